/*
 * Holds the calendar month being shown. It builds one DaySttData placeholder per day of that
 * month, merges in the per-day data that the journal API returns for the month, and publishes the
 * list through days. Callers set the public year and month fields, then call reloadMonth, which
 * moves the shared Calendar to the first of that month, saves the year-month text and loads. The
 * Calendar is shared mutable state: loadDaySttData walks its day-of-month across the month and
 * leaves it on the last day.
 */
package app.notepad.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journal.api.JournalApiProvider
import app.journal.model.DaySttData
import app.model.link.convertAll
import app.log.Logger
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.model.DaySttDataListWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarViewModel(
    private val savedStateHandle: SavedStateHandle,
) :
    ViewModel() {

    /**
     * Falls back to theme 1, with a warning, when the saved state has no npThemeId.
     */
    val themeId: Int =
        savedStateHandle.get<Int>("npThemeId") ?: run {
            Logger.warn("default notepad theme id 1 will be used!")
            1
        }

    val initDate: String? = savedStateHandle["initDate"]

    private val dayFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    }

    private val monthFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy.MM", Locale.getDefault())
    }

    private val apiMonthFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM", Locale.getDefault())
    }

    // Starts at the saved year-month, else the initial date, else today.
    private val calendarLazy: Calendar by lazy {
        // A saved yyyy.MM value gets ".01" appended so dayFormat can parse it. If that value is
        // missing, initDate is used instead, and any null or parse failure falls back to the
        // current time.
        Calendar.getInstance().apply {
            time = try {
                (savedStateHandle.get<String>("sYearMonth")?.plus(".01")
                    ?: initDate)?.let {
                    dayFormat.parse(it)
                } ?: Date()
            } catch (t: Throwable) {
                Date()
            }
        }
    }

    val calendar: Calendar
        get() = calendarLazy

    // region 年月日
    var year: Int = calendar.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so March gives 2 here and 3 here after adding one; reloadMonth
     * subtracts the one again.
     */
    var month: Int = calendar.get(Calendar.MONTH) + 1

    /**
     * The initial value is used only while the key is unset; reloadMonth writes this key, and that
     * write updates observers.
     */
    val liveYearMonthString: LiveData<String> by lazy {
        savedStateHandle.getLiveData("sYearMonth", yearMonthText)
    }

    val yearMonthText: String
        get() = monthFormat.format(calendar.time)
    // endregion

    // region days
    private val daysLiveData = MutableLiveData<List<DaySttData>>()
    val days: LiveData<List<DaySttData>> = daysLiveData
    // endregion

    suspend fun reloadMonth(): Boolean {
        // Setting day 1 first matters because loadDaySttData leaves the calendar on the last day.
        // From day 31, a move to a 30-day month would otherwise roll the date into the following
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)
        savedStateHandle["sYearMonth"] = yearMonthText
        return loadDaySttData()
    }

    suspend fun loadDaySttData(): Boolean {
        // The actual maximum follows the month and year, so February gives 28 or 29.
        val dayMaxNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The LinkedHashMap keeps days in 1..n order for the published list, and keying by day
        // lets API entries replace their placeholders.
        val days: MutableMap<Int, DaySttData> = LinkedHashMap()
        for (d in 1..dayMaxNum) {
            this.calendar.set(Calendar.DAY_OF_MONTH, d)
            val dayText = dayFormat.format(calendar.time)
            days[d] = DaySttData(day = d, dateStr = dayText)
        }
        // The loop leaves the calendar on the month's last day, which is still in the month being
        // loaded.
        val loadedMonth = apiMonthFormat.format(calendar.time)
        val isSuccess = try {
            withContext(Dispatchers.IO) {
                val response =
                    JournalApiProvider.getApi().personCalendarData(loadedMonth)
                when (val result = response.parseData<DaySttDataListWrapper>(
                    object : TypeToken<DaySttDataListWrapper>() {}.type,
                    Gson(),
                )) {
                    is Result.Success -> {
                        // A null list keeps all placeholders; converted entries overwrite the
                        // placeholder with the same day.
                        result.data.apiDaySttDataList?.convertAll()?.let {
                            days.putAll(it.associateBy { it.day })
                        }
                        // The block returns the response so that isSuccess() is read from it; a
                        // Failure result throws and is caught below.
                        response
                    }
                    is Result.Failure -> throw result.error
                }
            }.isSuccess()
        } catch (t: Throwable) {
            // On any error the placeholders are still published below, so the month's days show
            // without data.
            Logger.logThrowable(t)
            false
        }
        // LiveData value must be set on the main thread. A load that a later month move overtook
        // publishes nothing, so the month shown is the one asked for last.
        withContext(Dispatchers.Main) {
            if (apiMonthFormat.format(calendar.time) == loadedMonth) daysLiveData.value = days.values.toList()
        }
        // The return value reports the fetch even when a newer month move has suppressed
        // publishing.
        return isSuccess
    }
}
