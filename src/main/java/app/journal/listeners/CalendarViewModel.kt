/*
 * Keeps a journal calendar's current month and its per-day summaries, restoring the month from
 * saved state. The calendar starts at the saved year-month, or else initDate, or else now.
 * loadYearMonth moves the calendar to the year and month fields, saves that month and fetches the
 * month's day data from the journal API on the IO dispatcher. Every day of the month first gets a
 * placeholder summary, and server results replace them. The list is published on the main thread,
 * and only if the calendar still shows the month that was requested.
 */
package app.journal.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journal.DaySummary
import app.journal.search.network.JournalApiProvider
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.journal.model.DaySttDataListWrapper

class CalendarViewModel(private val savedStateHandle: SavedStateHandle): ViewModel() {
    val journalId: String? = savedStateHandle.get("journalId")

    /**
     * When the saved state has no theme id, a warning is logged and 1 is used.
     */
    val themeId: Int = savedStateHandle.get("jouThemeId") ?: run {
        Logger.warn("default jou theme id 1 will be used!")
        1
    }

    val initDate: String? = savedStateHandle.get("initDate")

    /**
     * Each of these lazy properties builds its own SimpleDateFormat on first use, because each
     * DateFormatProvider is a factory lambda.
     */
    private val formatGloYmd by lazy(DateFormatProvider.dotDateFormat)

    private val formatGloYm by lazy(DateFormatProvider.dotYearMonthFormat)

    private val formatApiYm by lazy(DateFormatProvider.dashYearMonthFormat)

    val calendar: Calendar by lazy {
        Calendar.getInstance().apply {
            try {
                // A saved value in yyyy.MM form gets ".01" added so the day pattern can parse it;
                // the fallback is not reached on a parse error, because the throw skips it and the
                // catch below uses now.
                time = savedStateHandle.get<String>("sYearMonth")
                    ?.plus(".01")
                    ?.let(formatGloYmd::parse)
                    ?: initDate
                    ?.let(formatGloYmd::parse)
                    ?: Date()
            } catch (tr: Throwable) {
                time = Date()
            }
        }
    }

    /**
     * Both are read only once, at construction; month is made 1-based, so Calendar.MONTH 0 becomes
     * 1.
     */
    var year: Int = calendar.get(Calendar.YEAR)

    var month: Int = calendar.get(Calendar.MONTH) + 1

    /**
     * The initial value is used only when the saved state has no "sYearMonth" key yet.
     */
    private val savedYearMonth by lazy {
        savedStateHandle.getLiveData("sYearMonth", formattedYearMonth)
    }

    val formattedYearMonth: String get() = formatGloYm.format(calendar.time)

    val formattedYearMonthLive: LiveData<String> get() = savedYearMonth

    private val daySttDataList: MutableLiveData<List<DaySummary>> = MutableLiveData()

    val daySttDataListLive: LiveData<List<DaySummary>> = daySttDataList

    suspend fun getDaySttDataOfCurrentYearMonth(): Boolean {
        if (journalId.isNullOrBlank()) return false
        // This is 28 to 31, so the map gets one entry per day of the month.
        val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val daySummaryOfMonth = mutableMapOf<Int, DaySummary>()

        for (i in 1..maxDayOfMonth) {
            // This leaves the calendar on the last day, but year and month stay the same, so
            // loadedMonth below still names the month being loaded.
            calendar.set(Calendar.DAY_OF_MONTH, i)
            val day = DaySummary(i, formatGloYmd.format(calendar.time))
            daySummaryOfMonth[i] = day
        }

        val loadedMonth = formatApiYm.format(calendar.time)
        val isRequestSuccess = try {
            val response = withContext(Dispatchers.IO) {
                val response = JournalApiProvider
                    .getJournalApi()
                    .getCalendarData(
                        journalId,
                        loadedMonth
                    )
                val type: Type = object : TypeToken<DaySttDataListWrapper>() {}.type

                val wrapper: DaySttDataListWrapper = when (val result = response.parseData<DaySttDataListWrapper>(type, Gson())) {
                    is ApiResponseHandler.Result.Success -> result.data
                    is ApiResponseHandler.Result.Failure -> throw result.error
                }

                // Server summaries replace placeholders by day number; if two share a day,
                // associateBy keeps the last one.
                wrapper.apiDaySttDataList
                    ?.convertAll()
                    ?.associateBy { it.day }
                    ?.forEach { (day, summary) -> daySummaryOfMonth[day] = summary }

                response
            }

            // A parse failure or any other throw is logged and gives false, but the placeholders
            // are still published below.
            response.isSuccess()
        } catch (tr: Throwable) {
            Logger.logThrowable(tr)
            false
        }

        // A load that a later month move overtook publishes nothing, so the month shown is the one
        // asked for last.
        withContext(Dispatchers.Main) {
            if (formatApiYm.format(calendar.time) == loadedMonth)
                DaysListPublisher(this@CalendarViewModel, daySummaryOfMonth).publish()
        }

        return isRequestSuccess
    }

    /**
     * The day is set to 1 before the month so that a day such as 31 cannot roll over into the next
     * month when the new month is shorter.
     */
    suspend fun loadYearMonth(): Boolean {
        calendar.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
            set(Calendar.YEAR, year)
        }
        // Writing the key persists the month and also updates formattedYearMonthLive, which is
        // backed by the same key.
        savedStateHandle["sYearMonth"] = formattedYearMonth
        return getDaySttDataOfCurrentYearMonth()
    }

    /**
     * The map keeps insertion order, so the published copy lists days from 1 upward.
     */
    internal class DaysListPublisher(
        private val viewModel: CalendarViewModel,
        private val daySummaries: MutableMap<Int, DaySummary>
    ) {
        fun publish() {
            viewModel.daySttDataList.value = ArrayList(daySummaries.values)
        }
    }
}
