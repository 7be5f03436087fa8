/*
 * Wraps one detailed diary together with the journal it belongs to.
 */
package xxx.imrock.dw.data.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.journal.model.ApiJournal
import xxx.imrock.dw.mod.diary.ApiDiary

/**
 * Both parts are nullable, so callers must check each one before converting it.
 */
@Keep
data class DiaryWithJouWrapper(
    @SerializedName("detail_diary") val apiDiary: ApiDiary?,
    @SerializedName("simple_journal") val apiJournal: ApiJournal?
)
