/*
 * Holds one journal's diary list for a screen and pages it from the journal API. The journal id,
 * the fetched journal and the chosen date are kept in the SavedStateHandle.
 * refreshJournalAndDiaries resets to page 1 and replaces both the list and the journal,
 * nextPageDiaries appends the following page, and refreshJournalOnly re-reads page 1 just to
 * update the journal. Requests and parsing run on Dispatchers.IO, and each write a request makes
 * switches to Dispatchers.Main. Errors are logged and returned as false instead of thrown.
 */
package app.journal.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.diary.model.Diary
import app.journal.Journal
import app.journal.search.network.JournalApiProvider
import app.log.Logger
import app.model.link.DateUtils
import app.model.link.convertAll
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import xxx.imrock.dw.app.journal.model.DiariesInJouWrapper

class DiariesViewModel(private val savedState: SavedStateHandle) : ViewModel() {
    private val diaries = MutableLiveData<List<Diary>>()

    val diariesLive:LiveData<List<Diary>> = diaries

    val dateFormat by lazy { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()) }

    /**
     * A missing id becomes an empty string, which is still sent with every request.
     */
    val journalId: String by lazy { savedState["journalId"] ?: "" }

    val liveJournal: LiveData<Journal> by lazy { savedState.getLiveData("journal") }

    var currentDateStr: String?
        get() = savedState["ccDateStr"]
        set(value){
            savedState["ccDateStr"] = value
            filterType = if(value.isNullOrBlank()) 1 else 2
        }

    // 2 when a specific date was set, else 1 (also after the saved date is restored)
    var filterType: Int = if (savedState.get<String>("ccDateStr").isNullOrBlank()) 1 else 2

    val isDateMode: Boolean get() = filterType == 2

    /**
     * Parses currentDateStr as yyyy.MM.dd; a null string (thrown by !!) or an unparsable one is
     * logged by safeCall, and the calendar falls back to the current time.
     */
    fun getCurrentCalendar():Calendar{
        return Calendar.getInstance().apply {
            time = safeCall {
                dateFormat.parse(currentDateStr!!) ?: Date()
            }?: Date()
        }
    }
    var page = 1

    /**
     * Turns any throwable from action into a logged null so callers can substitute a default.
     */
    private fun safeCall(action:()-> Date):Date? {
        try{
            return action()
        }catch (throwable:Throwable){
            Logger.logThrowable(throwable)
        }
        return null
    }


    suspend fun nextPageDiaries():Boolean{
        try{
            // The page advances before the request and goes back if the request fails.
            page += 1
            // Paging always asks with filterType 1 and leaves it at 1, so isDateMode reads false
            // afterwards even while a date is still saved.
            if(filterType != 1)
                filterType = 1
            val s = DateUtils.normalizeDashDate(currentDateStr)
            return withContext(Dispatchers.IO){
                val resp = JournalApiProvider.getJournalApi().listDiaryByJournal(filterType,
                    page, s, journalId)
                val wrapper = resp.parseData(DiariesInJouWrapper::class.java, Gson())
                    .getOrThrow()
                // When apiDiaries is null the list is left unchanged, but the page stays advanced.
                wrapper.apiDiaries?.let { apiDiaries->
                    val diaries = apiDiaries.convertAll()
                    withContext(Dispatchers.Main){
                        // The read and write of the LiveData happen on Main because setValue must
                        // run there; the new page is appended after the items already shown.
                        val merged = this@DiariesViewModel.diaries.value
                            ?.toMutableList() ?: mutableListOf()
                        merged.addAll(diaries)
                        this@DiariesViewModel.diaries.value = merged.toList()
                    }
                }
                // A non-success response returns false without undoing the page increment; only a
                // thrown error does. For example, page 3 becomes 4, and an exception sets it back
                // to 3.
                resp.isSuccess()
            }
        }catch (t:Throwable){
            Logger.logThrowable(t)
            page -= 1
            return false
        }
    }

    suspend fun refreshJournalAndDiaries():Boolean{
        try{
            // The reset to page 1 is not restored if the request fails.
            page = 1
            return withContext(Dispatchers.IO){
                val s = DateUtils.normalizeDashDate(currentDateStr)
                val resp = JournalApiProvider.getJournalApi().listDiaryByJournal(filterType, page, s, journalId)
                val wrapper = resp.parseData(DiariesInJouWrapper::class.java, Gson())
                    .getOrThrow()
                wrapper.apiJournal?.convert()?.let { 
                    withContext(Dispatchers.Main){
                        // Writing this key updates liveJournal, which comes from
                        // getLiveData("journal").
                        savedState["journal"] = it
                    }
                }
                wrapper.apiDiaries?.let { 
                    val diaries = it.convertAll()
                    withContext(Dispatchers.Main){
                        // Replaces the whole list, discarding pages loaded earlier.
                        this@DiariesViewModel.diaries.value = diaries
                    }
                }
                resp.isSuccess()
            }
        }catch (t:Throwable){
            Logger.logThrowable(t)
            return false
        }
    }

    /**
     * 仅刷新日记本元数据（journal LiveData），不覆盖日记列表。
     */
    suspend fun refreshJournalOnly(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val s = DateUtils.normalizeDashDate(currentDateStr)
                // Always requests page 1 and leaves the page field and the diary list untouched.
                val resp = JournalApiProvider.getJournalApi().listDiaryByJournal(
                    filterType, 1, s, journalId
                )
                val wrapper = resp.parseData(DiariesInJouWrapper::class.java, Gson()).getOrThrow()

                wrapper.apiJournal?.convert()?.let {
                    withContext(Dispatchers.Main) {
                        savedState["journal"] = it
                    }
                }
                resp.isSuccess()
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
    }
}
