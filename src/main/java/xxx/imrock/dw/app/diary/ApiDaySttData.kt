/*
 * Converts one Gson-parsed day statistics record into the app's day summary, reading the day
 * number from the last two characters of the normalized date.
 */
package xxx.imrock.dw.app.diary

import androidx.annotation.Keep
import app.journal.DaySummary as DaySttData
import app.log.Logger
import app.model.link.Converter as Convertible
import app.model.link.DateUtils.normalizeDotDate
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDaySttData(
    @field:SerializedName("date") val date: String?,
    @field:SerializedName("unread_count") val unreadCount: Int?,
    @field:SerializedName("total_count") val totalCount: Int?
) : Convertible<DaySttData> {
    override fun convert(): DaySttData {
        val apiDate = normalizeDotDate(date)
        // A tail that is not numeric is logged and gives day 0, and null counts become 0 below.
        val mDay = try {
            apiDate.takeLast(2).toInt()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            0
        }
        return DaySttData(mDay, apiDate, totalCount ?: 0, unreadCount ?: 0)
    }
}
