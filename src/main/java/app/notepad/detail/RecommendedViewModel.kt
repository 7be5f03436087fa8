/*
 * Holds the state for a paged list of notepads and a selected notepad, and loads both from the
 * journal API on the IO dispatcher. nextPageNotepads increments pageIndex before each request,
 * appends non-empty pages to items and publishes each page once through pagedResult. An empty,
 * null or failed page clears hasMore, and later calls then return false at once. applyMatchCurrent
 * refreshes the selected notepad's request state and copies it onto entries in items with the same
 * id. Failures in every request are logged and reported as false instead of thrown.
 */
package app.notepad.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.base.ConsumableValue
import app.journal.api.JournalApiProvider
import app.journal.model.Notepad
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.data.NotepadList

class RecommendedViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Starts at 0 and is incremented before each request, so the first page requested is 1.
     */
    var pageIndex = 0
    val items = ArrayList<Notepad>()
    val pagedResult = MutableLiveData<ConsumableValue<List<Notepad>>>()
    val selectedItem = MutableLiveData<Notepad>()
    val selectedItemLive: LiveData<Notepad> get() = selectedItem
    var loading = false
    /**
     * Cleared on the first empty, null or failed page and never set back to true here.
     */
    var hasMore = true
    var selectedPosition = 0
    suspend fun applyMatchCurrent(): Boolean {
        val item = selectedItem.value ?: return false
        val result: Boolean = try {
            withContext(Dispatchers.IO) {
                val jr = JournalApiProvider.getApi().requestJournal(
                    item.id
                )
                when (val id =
                    jr.parseData<JsonObject>(TypeToken.get(JsonObject::class.java).type, Gson())) {
                    is ApiResponseHandler.Result.Success -> {
                        // A missing request_state field counts as 0.
                        val requestState = id.data.get("request_state")?.asInt ?: 0
                        item?.let { it.mrStateId = requestState }
                        // Keeps entries in items with this notepadId in step with the selection.
                        // On the main thread, where the next page is appended to items.
                        withContext(Dispatchers.Main) {
                            items.forEach {
                                if (it.id == item.id) {
                                    it.mrStateId = requestState
                                }
                            }
                        }
                        jr.isSuccess()
                    }
                    is ApiResponseHandler.Result.Failure -> throw id.error
                }
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
        // Republishes the item only if the selection still has the same id after the request, so a
        // newer selection isn't overwritten.
        if (item.id == selectedItem.value?.id) {
            withContext(Dispatchers.Main) {
                selectedItem.value = item
            }
        }
        return result
    }
    suspend fun nextPageNotepads(): Boolean {
        if (!hasMore) {
            return false
        }
        loading = true
        ++pageIndex
        val listNotepads = try {
            withContext(Dispatchers.IO) {
                val jr = JournalApiProvider.getApi().canMatchList(pageIndex)
                 when (val id = jr.parseData<NotepadList>(TypeToken.get(NotepadList::class.java).type, Gson())) {
                    is ApiResponseHandler.Result.Success -> {
                        id.data.apiNotepads?.convertAll()
                    }
                    is ApiResponseHandler.Result.Failure -> throw id.error
                }
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            hasMore = false
            return false
        }

        if (null == listNotepads) {
            hasMore = false
            return false
        } else {
            if (listNotepads.isEmpty()) {
                hasMore = false
            } else {
                items.addAll(listNotepads)
            }
        }

        // Assigned directly rather than posted, so this must be called on the main thread; an
        // empty page is still published.
        pagedResult.value = ConsumableValue(listNotepads)
        loading = false
        return true
    }
    suspend fun turnOffMatchFeature(): Boolean {
        return try {
            val jr = withContext(Dispatchers.IO) {
                JournalApiProvider.getApi().switchMatch(0)
            }
            // Preprocessors run on the caller's context after the IO call returns, before success
            // is read.
            jr.runPreProcessors()
            jr.isSuccess()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
    }
}
