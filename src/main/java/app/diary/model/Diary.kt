/*
 * Diary carries one diary entry with a default for every field and crosses Android component
 * boundaries as a Parcelable. writeToParcel writes all nineteen fields in declaration order, with
 * booleans as 1 or 0. CREATOR.createFromParcel reads them back by position into the primary
 * constructor, so both lists must change together or every later value shifts. EMPTY is one
 * all-default instance shared by every caller.
 */
package app.diary.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 日记实体 - Parcelable
 */
data class Diary(
    val id: String             = "",
    val content: String        = "",
    val cover: String          = "",
    val dateStr: String        = "",
    val isMine: Boolean        = false,
    var isFavor: Boolean       = false,  // 是否收藏
    val isPublic: Boolean      = false,  // 是否公开
    val weatherId: Int         = 1,
    val moodId: Int            = 1,
    val readCount: Int         = 0,
    val commentCount: Int      = 0,
    val mixCount: Int          = 0,
    val illegalInfo: String    = "",
    val canOperate: Boolean    = true,
    val bookId: String         = "",
    val bookName: String       = "",
    val bookTypeId: Int        = 1,
    val bookThemeId: Int       = 1,
    var myAttitudeId: Int      = 0
) : Parcelable {

    // 一个类型是Parcelable的伴生对象，必须是一个类型是Parcelable.Creator的变量
    companion object CREATOR : Parcelable.Creator<Diary> {

        /**
         * Arguments are positional and mirror writeToParcel exactly. Each !! throws if a string
         * slot held null, and any nonzero int decodes to true.
         */
        override fun createFromParcel(parcel: Parcel): Diary = Diary(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        /**
         * Slots start null; the framework fills them when it unparcels an array of Diary.
         */
        override fun newArray(size: Int): Array<Diary?> = arrayOfNulls(size)

        // ===== 空日记对象 =====
        val EMPTY = Diary()
    }

    // 返回0
    override fun describeContents(): Int = 0

    // Object -> Parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(content)
        out.writeString(cover)
        out.writeString(dateStr)
        // Flags go out as 1 or 0 because createFromParcel tests each one with != 0.
        out.writeInt(if (isMine) 1 else 0)
        out.writeInt(if (isFavor) 1 else 0)
        out.writeInt(if (isPublic) 1 else 0)
        out.writeInt(weatherId)
        out.writeInt(moodId)
        out.writeInt(readCount)
        out.writeInt(commentCount)
        out.writeInt(mixCount)
        out.writeString(illegalInfo)
        out.writeInt(if (canOperate) 1 else 0)
        out.writeString(bookId)
        out.writeString(bookName)
        out.writeInt(bookTypeId)
        out.writeInt(bookThemeId)
        // myAttitudeId is the last value written. A new field belongs after it here and as the
        // last constructor argument in createFromParcel.
        out.writeInt(myAttitudeId)
    }

}
