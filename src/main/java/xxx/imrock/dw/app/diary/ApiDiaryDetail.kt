/*
 * Gson-mapped diary detail response that turns into the app's DiaryDetail model.
 */
package xxx.imrock.dw.app.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.diary.ApiAttitude
import xxx.imrock.dw.mod.diary.ApiDiary
import app.diary.model.Diary
import app.model.link.Converter
import app.model.link.convertAll
import app.diary.dialog.DiaryDetail

/**
 * 日记详情
 *
 */
@Keep
data class ApiDiaryDetail(
    @SerializedName("detaila_diary")
    val apiDiary: ApiDiary?,

    @SerializedName("attitude_list")
    val apiAttitudes: List<ApiAttitude>?
) : Converter<DiaryDetail> {

    /**
     * A missing diary becomes Diary.EMPTY and a missing attitude list becomes an empty list, so
     * neither value is null in the result.
     */
    override fun convert(): DiaryDetail {
        return DiaryDetail(
            apiDiary?.convert() ?: Diary.EMPTY,
            apiAttitudes?.convertAll() ?: emptyList(),
        )
    }
}
