/*
 * Keeps a list of diary filters and a selected index, and derives the selected filter from both
 * through a mediator. It loads the user's diaries from the self-diary list API on the IO
 * dispatcher, using the selected journal id and the month keyword. A fresh load replaces the list,
 * a previous page is put in front of it and a next page is added after it, and each result is
 * posted to filterDiaries. Each loader returns the response's success flag, and any thrown error
 * is logged and turned into false.
 */
package app.self

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.diary.model.Diary
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.mod.diary.DiariesWrapper

/**
 * A SavedStateHandle is passed in, but nothing in this class reads it.
 */
class MyWritingsViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // initial source data
    var diaries: List<DiaFilter>? = null
    /**
     * The index into filtersLiveData starts at 0, and currentFilter reads the filter at this
     * index.
     */
    val selectedIndex = MutableLiveData(0)
    /**
     * The type is read-only LiveData, so outside code can only observe it, while writers must cast
     * it to MutableLiveData, as the loaders do for filterDiaries.
     */
    val filtersLiveData: LiveData<List<DiaFilter>> = MutableLiveData()
    /**
     * A change to either source below calls its observer with this mediator and this ViewModel.
     */
    val selectedFilterLiveData: LiveData<DiaFilter> = MediatorLiveData<DiaFilter>().apply {
        addSource(filtersLiveData, FilterListSourceObserver(this, this@MyWritingsViewModel))
        addSource(selectedIndex, SelectedIndexSourceObserver(this, this@MyWritingsViewModel))
    }

    //current user self mode diaries data
    val filterDiaries: LiveData<List<Diary>> = MutableLiveData()
    /**
     * A null index counts as 0, and getOrNull turns an out-of-range index into null: index 3 on a
     * two-item list gives null.
     */
    val currentFilter: DiaFilter?
        get() = filtersLiveData.value?.getOrNull(selectedIndex.value ?: 0)
    /**
     * This reads the mediator's value, not currentFilter, so it is whatever the observers last
     * set, or "" when nothing has been set yet.
     */
    val currentJournalId: String
        get() = selectedFilterLiveData.value?.journalId ?: ""
    /**
     * This is sent as the month parameter on every list request, and it is empty until
     * loadYearMonth sets it.
     */
    var filterKeyword = ""

    /** The seeded filter list, standing in when the server answers none. */
    val insurance: List<DiaFilter>
        get() = diaries ?: emptyList()

    /**
     * When no filter is selected, this falls back to a default-constructed DiaFilter.
     */
    fun currentValue(): DiaFilter = currentFilter ?: DiaFilter()

    /** Pull to refresh: the diaries newer than the first one shown. */
    suspend fun refresh(): Boolean = getPrevDiariesInCurrentFilter()

    /**
     * Next page: the diaries after the last one shown.
     */
    suspend fun loadMore(): Boolean = getNextDiariesInCurrentFilter()

    /** The journal or the month changed: the list starts over. */
    suspend fun reloadDiaries(): Boolean = initOrRefreshByFilterChanged()

    /** 按选定的年月刷新日记列表: the list starts over with the diaries of the month [pickedYm]. */
    suspend fun loadYearMonth(pickedYm: String): Boolean {
        // If neither regex finds a year-month, the keyword becomes "0000-00".
        // 格式不符时取匹配到的部分，并把非数字字符换成 "-"
        filterKeyword = pickedYm.takeIf { it.matches(YearMonthPatterns.yearMonthDashRegex) }
            ?: YearMonthPatterns.looseYearMonthRegex.find(pickedYm)?.value?.replace("\\D".toRegex(), "-")
            ?: "0000-00"
        // The keyword is assigned first, so the reload request already carries the new month.
        return reloadDiaries()
    }

    /**
     * Loads the page before the first loaded diary, using its id as first_diary_code, or an empty one when
     * nothing is loaded.
     */
    suspend fun getPrevDiariesInCurrentFilter() =
        try {
            // The request and the parsing run off the main thread, which is why results are posted
            // with postValue.
            withContext(Dispatchers.IO) {
                // When nothing is loaded, the first code is "" and the last code is always "".
                val response = DiaryApiHolder.api.listSelfDiaries(
                    journalCode = currentJournalId,
                    firstDiaryCode = filterDiaries.value?.firstOrNull()?.id ?: "",
                    lastDiaryCode = "",
                    month = filterKeyword
                )
                val gson = Gson()
                val typeOfT = TypeToken.get(DiariesWrapper::class.java).type
                // A Failure is rethrown so that the single catch block below logs it.
                when (val result = response.parseData<DiariesWrapper>(typeOfT, gson)) {
                    is Result.Success -> {
                        // If apiDiaries is null, the list stays unchanged, yet the call can still
                        // return true.
                        result.data.apiDiaries?.let { apiDiaries ->
                            val newDiaries = apiDiaries.convertAll()
                            // The current list is copied before merging, or an empty list is used
                            // when nothing is loaded: loaded [a, b] plus new [x, y] gives [x, y,
                            // a, b].
                            val merged = (filterDiaries.value ?: emptyList()).toMutableList()
                            // older entries go in front of the loaded ones
                            merged.addAll(0, newDiaries)
                            (filterDiaries as MutableLiveData).postValue(merged.toList())
                        }
                        // The result comes from the response's own success flag, not from whether
                        // any diaries arrived.
                        response.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }
        } catch (t: Throwable) {
            // Both transport failures and a Failure result end here and are reported as false.
            Logger.logThrowable(t)
            false
        }

    /**
     * Both codes are empty, so the first page for the journal and month is fetched and replaces
     * the whole list.
     */
    suspend fun initOrRefreshByFilterChanged(): Boolean =
        try {
            withContext(Dispatchers.IO) {
                val response = DiaryApiHolder.api.listSelfDiaries(
                    journalCode = currentJournalId,
                    firstDiaryCode = "",
                    lastDiaryCode = "",
                    month = filterKeyword
                )
                val gson = Gson()
                val typeOfT = TypeToken.get(DiariesWrapper::class.java).type
                when (val result = response.parseData<DiariesWrapper>(typeOfT, gson)) {
                    is Result.Success -> {
                        // A null apiDiaries keeps the previous filter's diaries on screen.
                        result.data.apiDiaries?.let { apiDiaries ->
                            (filterDiaries as MutableLiveData).postValue(apiDiaries.convertAll())
                        }
                        response.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }

    /**
     * Appends the page after the last loaded diary.
     */
    suspend fun getNextDiariesInCurrentFilter(): Boolean =
        try {
            withContext(Dispatchers.IO) {
                // Uses the last loaded diary's id as last_diary_code, and the new page is appended after it.
                val response = DiaryApiHolder.api.listSelfDiaries(
                    journalCode = currentJournalId,
                    firstDiaryCode = "",
                    lastDiaryCode = filterDiaries.value?.lastOrNull()?.id ?: "",
                    month = filterKeyword
                )
                val gson = Gson()
                val typeOfT = TypeToken.get(DiariesWrapper::class.java).type
                when (val result = response.parseData<DiariesWrapper>(typeOfT, gson)) {
                    is Result.Success -> {
                        result.data.apiDiaries?.let { apiDiaries ->
                            val newDiaries = apiDiaries.convertAll()
                            val merged = (filterDiaries.value ?: emptyList()).toMutableList()
                            // Loaded [a, b] plus new [c, d] gives [a, b, c, d].
                            merged.addAll(newDiaries)
                            (filterDiaries as MutableLiveData).postValue(merged.toList())
                        }
                        response.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }

    /**
     * The filters are loaded by InitialFiltersSuspend on the IO dispatcher, and its Boolean result
     * is returned; a thrown error is logged and turned into false.
     */
    suspend fun refreshFilters(): Boolean =
        try {
            withContext(Dispatchers.IO) {
                InitialFiltersSuspend(this@MyWritingsViewModel)()
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
}
