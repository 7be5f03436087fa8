/*
 * Deserialises one month's total from the API and converts it to MonthSttData. The month number is
 * read from the last two characters of the normalised month string.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import app.self.MonthSttData
import app.self.YearMonthPatterns.looseYearMonthRegex
import app.self.YearMonthPatterns.yearMonthDotRegex
import app.model.link.Converter
import app.model.link.DateUtils
import app.log.Logger
import com.google.gson.annotations.SerializedName

/**
 * 统计数据的反序列化模型
 */
@Keep
data class ApiMonthSttData(
    @SerializedName("month") val yearMonthStr: String?,
    @SerializedName("total_count") val totalCount: Int?
) : Converter<MonthSttData> {
    /**
     * 将接口数据转为月度统计的数据模型
     * 月份字符串格式不符时尝试修正，月份解析失败则用零值
     */
    override fun convert(): MonthSttData {

        val yearMonth = when {
            // A missing month falls back to the first seven characters of today's dot-formatted
            // date.
            yearMonthStr == null -> DateUtils.todayDot().take(7)
            // If the string does not match, the first match of the loose pattern has every
            // non-digit replaced by a dot. With no match, "0000.00" is used.
            yearMonthStr matches yearMonthDotRegex -> yearMonthStr
            else -> (looseYearMonthRegex.find(yearMonthStr)?.value?.replace("\\D".toRegex(), ".")) ?: "0000.00"
        }
        val month = try {
            // Non-digit endings make toInt throw, so the month becomes zero; "0000.00" also gives
            // zero.
            yearMonth.takeLast(2).toInt()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            0
        }

        return MonthSttData(month, yearMonth, totalCount ?: 0)
    }
}
