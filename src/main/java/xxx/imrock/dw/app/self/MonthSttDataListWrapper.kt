package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import g.e.b.t.b_2

@Keep
data class MonthSttDataListWrapper(@b_2("month_list") val apiMonthSttDataList: List<ApiMonthSttData>?)
