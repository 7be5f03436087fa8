package xxx.imrock.dw.app.diary

import androidx.annotation.Keep
import k.c.b.t.b
import k.d.b.a.b.b.c
import xxx.imrock.dw.data.remote.Convertible
import xxx.imrock.dw.data.remote.formatApiDate
import xxx.imrock.util.log.Logger

@Keep
data class ApiDaySttData(
    @field:b("date") val date: String?,
    @field:b("unread_count") val unreadCount: Int?,
    @field:b("total_count") val totalCount: Int?
) : Convertible<DaySttData> {
    override fun convert(): DaySttData {
        val apiDate = formatApiDate(date)
        // A failure reading the day from apiDate is logged and gives day 0, so one bad date never
        // aborts conversion; null counts become 0.
        val mDay = try {
            c.D0(apiDate, 2).toInt()
        } catch (e: Throwable) {
            Logger.d(e)
            0
        }
        return DaySttData(mDay, apiDate, totalCount ?: 0, unreadCount ?: 0)
    }
}
