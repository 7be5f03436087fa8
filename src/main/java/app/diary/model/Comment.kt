package app.diary.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//评论
@Parcelize
data class Comment(
    val id:String="",
    val floor:String="#",
    val isMine:Boolean=false,//是否是我发布的评论
    val content:String="",
    val dateStr:String=""
): Parcelable
