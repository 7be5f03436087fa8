/*
 * Holds the state for a screen that lists a notepad's diaries, optionally narrowed to one day. The
 * picked date and the notepad are kept in the SavedStateHandle, while the diary list lives only in
 * LiveData. Each of the three loaders calls listDiariesByMatch on the IO dispatcher with the
 * current filter mode and normalized date, then switches to Main to publish results. Failures are
 * logged and turned into a false return rather than thrown.
 */
package app.notepad.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.diary.model.Diary
import app.journal.api.JournalApiProvider
import app.journal.model.Notepad
import app.log.Logger
import app.model.link.DateUtils
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.data.NotepadDiaries
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MergedDiariesViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    val dateFormat by lazy { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()) }
    /**
     * 1 lists without a date filter and 2 filters by ccDateStr; the ccDateStr setter keeps this in
     * step.
     */
    var filterMode = 1
    var pageIndex = 1

    val savedNotepad by lazy { savedStateHandle.getLiveData<Notepad>("notepad") }
    private val diariesData = MutableLiveData<List<Diary>>()
    val diaries: LiveData<List<Diary>> = diariesData

    var ccDateStr: String?
        get() = savedStateHandle["ccDateStr"]
        set(value) {
            savedStateHandle["ccDateStr"] = value
            // Null or blank selects mode 1; any other text selects mode 2, which hasDateFilter
            // reports.
            filterMode = if (value.isNullOrBlank()) 1 else 2
        }
    val notepad: Notepad get() = savedStateHandle.get<Notepad>("notepad") ?: Notepad.defaultNotepad
    val calendar: Calendar
        get() = Calendar.getInstance().apply {
            // Expects the yyyy.MM.dd pattern of dateFormat; a null ccDateStr makes the !! throw,
            // and that or any parse error is logged and falls back to the current time.
            val date = runCatching {
                dateFormat.parse(ccDateStr!!) ?: Date()
            }.getOrElse {
                Logger.logThrowable(it)
                Date()
            }
            time = date
        }
    val hasDateFilter get() = filterMode == 2

    /** 加载新的一页的期刊列表。 */
    suspend fun nextPageDiaries(): Boolean = runCatching {
        withContext(Dispatchers.IO) {
            // The page index is incremented before the request, so the first call after a refresh
            // asks for page 2, in the same filter mode (a picked day stays picked).
            pageIndex++
            val date = DateUtils.normalizeDashDate(ccDateStr)
            val r = JournalApiProvider.getApi().listDiariesByMatch(filterMode, pageIndex, date)
            when (val d = r.parseData<NotepadDiaries>(Gson())) {
                is Result.Success -> d.data.apiDiaries?.let { l ->
                    val ll = l.convertAll()
                    withContext(Dispatchers.Main) {
                        // A new list is built and assigned instead of mutating the old one, so
                        // observers receive a fresh value holding old items followed by the new
                        // page.
                        val oldData = diariesData.value?.toMutableList() ?: mutableListOf()
                        oldData.addAll(ll)
                        diariesData.value = oldData.toList()
                    }
                }

                is Result.Failure -> throw d.error
            }
            // The response becomes the block's value, and its isSuccess() is the method's result;
            // a Failure has already thrown and ends up in getOrElse.
            r
        }.run { isSuccess() }
    }.getOrElse {
        Logger.logThrowable(it)
        false
    }

    /** 重置页码，重新加载期刊信息和期刊列表。 */
    suspend fun refreshNotepadAndDiaries(): Boolean = runCatching {
        withContext(Dispatchers.IO) {
            // Resetting here means the next nextPageDiaries call, which increments first, requests
            // page 2.
            pageIndex = 1
            val date = DateUtils.normalizeDashDate(ccDateStr)
            val r = JournalApiProvider.getApi().listDiariesByMatch(filterMode, pageIndex, date)
            when (val d = r.parseData<NotepadDiaries>(Gson())) {
                is Result.Success -> {
                    d.data.apiNotepad?.convert()?.let { n ->
                        withContext(Dispatchers.Main) {
                            // Writing this key also updates savedNotepad, since getLiveData is
                            // backed by the same key; it is done on Main so the LiveData update
                            // happens on the main thread.
                            savedStateHandle["notepad"] = n
                        }
                    }
                    val diaries = d.data.apiDiaries
                    // When the response has no diary list, the current list is left as it is
                    // rather than cleared.
                    diaries?.let { apiDiaries ->
                        val newDiaries = apiDiaries.convertAll()
                        withContext(Dispatchers.Main) {
                            diariesData.value = newDiaries
                        }
                    }
                }

                is Result.Failure -> throw d.error
            }
            r
        }.run { isSuccess() }
    }.getOrElse {
        Logger.logThrowable(it)
        false
    }

    /** 仅刷新期刊数据。 */
    suspend fun refreshNotepadOnly(): Boolean = runCatching {
        withContext(Dispatchers.IO) {
            val date = DateUtils.normalizeDashDate(ccDateStr)
            // Always page 1 and pageIndex is untouched, so paging state survives; the diaries in
            // the response are ignored.
            val r = JournalApiProvider.getApi().listDiariesByMatch(filterMode, 1, date)
            when (val d = r.parseData<NotepadDiaries>(Gson())) {
                is Result.Success -> {
                    d.data.apiNotepad?.convert()?.let { n ->
                        withContext(Dispatchers.Main) {
                            savedStateHandle["notepad"] = n
                        }
                    }
                }

                is Result.Failure -> throw d.error
            }
            r
        }.run { isSuccess() }
    }.getOrElse {
        // Returns false instead of rethrowing.
        Logger.logThrowable(it)
        false
    }
}
