/*
 * Turns one per-day server record into a DaySummary. The date is normalized first, and the day of
 * the month is read from its last two characters.
 */
package xxx.imrock.dw.app.journal.model

import androidx.annotation.Keep
import app.journal.DaySummary
import app.log.Logger
import app.model.link.Converter
import app.model.link.DateUtils
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDaySttData(
    @SerializedName("date")
    val date: String?,
    @SerializedName("unread_count")
    val unreadCount: Int?,
    @SerializedName("total_count")
    val totalCount: Int?
) : Converter<DaySummary> {

    override fun convert(): DaySummary {
        val tempDate = DateUtils.normalizeDotDate(date)
        // 日期末尾两位为当月的日
        val tempDay = try {
            // For example, a normalized date ending in "05" gives day 5. A non-numeric tail
            // throws, is logged, and gives day 0 instead of failing the conversion.
            tempDate.takeLast(2).toInt()
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            0
        }

        return DaySummary(tempDay, tempDate, totalCount ?: 0, unreadCount ?: 0)
    }
}
