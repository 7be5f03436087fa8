package app.self

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.log.Logger
import com.google.gson.Gson
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.self.MonthSttDataListWrapper

/**
 * View model of the monthly calendar
 */
class MonthlyCalViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * Read once on first access; a missing "journalId" becomes an empty string.
     */
    val journalId: String by lazy { savedState.get<String>("journalId") ?: "" }

    /**
     * The current year as text
     */
    val yearText: LiveData<String> by lazy {
        // Registers the current calendar year under "currentYear" if no value is saved yet; later
        // writes to that key update this text.
        Transformations.map(
            savedState.getLiveData(
                "currentYear",
                Calendar.getInstance().get(Calendar.YEAR)
            )
        ) { year -> year.toString() }
    }

    /**
     * Reads the same "currentYear" key as yearText, with the same calendar-year fallback; a write
     * goes to that key, so yearText follows.
     */
    var currentYear: Int
        get() = savedState.get<Int>("currentYear") ?: Calendar.getInstance().get(Calendar.YEAR)
        set(value) = savedState.set("currentYear", value)

    /**
     * Monthly statistics of the current year
     */
    val monthSttList: LiveData<List<MonthSttData>> = MutableLiveData()

    /**
     * Note: you need to check return value and do something.
     *
     * @return `true` if the response for the monthly statistics of current year is successful.
     */
    suspend fun getMonthSttDataOfCurrentYear(): Boolean {
        // Any exception, including a parse failure, is caught here so that callers only see false.
        val resultWrapper = kotlin.runCatching {

            withContext(Dispatchers.IO) {

                // Prepare result map
                val resultMap = mutableMapOf<Int, MonthSttData>()
                (1..12).forEach { month ->
                    resultMap[month] = MonthSttData(month, "${currentYear}.${month}", 0)
                }

                // Request API
                val resp = DiaryApiHolder.api.getMonthCalendar(journalId, currentYear.toString())

                // Only months present in the response replace the zero entries; a null list keeps
                // all twelve at zero. The map keeps insertion order, so the posted list runs
                // January to December.
                resp.parseData(MonthSttDataListWrapper::class.java, Gson()).onSuccess {
                    val apiMonthSttDataList = it.apiMonthSttDataList
                    apiMonthSttDataList?.map { t -> t.convert() }?.forEach { mss ->
                        resultMap[mss.month] = mss
                    }
                }.onFailure {
                    // Rethrown so runCatching records it; monthSttList is then not posted.
                    throw it
                }

                (monthSttList as MutableLiveData<List<MonthSttData>>).postValue(resultMap.values.toList())

                // The response is returned so its own success flag becomes the result.
                return@withContext resp
            }.isSuccess()
        }

        if (resultWrapper.isFailure) resultWrapper.exceptionOrNull()?.let { Logger.logThrowable(it) }

        return resultWrapper.getOrDefault(false)
    }

}
