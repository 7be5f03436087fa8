/*
 * Turns one day entry from the server into a DaySttData, taking the day number from the last two
 * characters of the normalized date.
 */
package xxx.imrock.dw.app.notepad.model

import androidx.annotation.Keep
import app.journal.model.DaySttData
import app.log.Logger
import app.model.link.Converter
import app.model.link.DateUtils
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDaySttData(
    @SerializedName("date")
    val date: String?,
    @SerializedName("has_diary")
    val hasOwnDiaryId: Int?
) : Converter<DaySttData> {
    override fun convert(): DaySttData {
        val dateStr = DateUtils.normalizeDotDate(date)
        return DaySttData(
            try {
                // With a normalized date such as "2024.03.07", "07" parses to 7. An ending that is
                // not numeric throws, which is logged, and the day becomes 0.
                dateStr.takeLast(2).toInt()
            } catch (t: Throwable) {
                Logger.logThrowable(t)
                0
            },
            dateStr,
            hasOwnDiaryId == 1
        )
    }
}
