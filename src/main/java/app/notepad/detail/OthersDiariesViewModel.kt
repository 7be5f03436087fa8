/*
 * Loads a notepad's diaries page by page and publishes them, wrapped in ConsumableValue, through
 * LiveData. The notepad id is read once, lazily, from the saved state. The notepad itself is
 * stored in the saved state, so notepadLiveData follows it. Each call to invoke fetches the
 * current page on the IO dispatcher and parses it. It then updates LiveData on the main dispatcher
 * and moves the page number on only when the response reports success. A type of 1 replaces the
 * list; any other type appends to it.
 */
package app.notepad.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.base.ConsumableValue
import app.diary.model.Diary
import app.journal.api.JournalApiProvider
import app.journal.model.Notepad
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.JsonBody
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.data.NotepadDiaries

class OthersDiariesViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    var hasMore: Boolean = true;
    /**
     * Page number of the next request; starts at 1.
     */
    private var page: Int = 1;

    private val diariesLiveData: MutableLiveData<ConsumableValue<List<Diary>>> = MutableLiveData();
    val diaries: LiveData<ConsumableValue<List<Diary>>> get() = diariesLiveData;
    val notepadLiveData: LiveData<Notepad?> = savedStateHandle.getLiveData<Notepad?>("notepad");
    val notepadBoxLiveData: LiveData<ConsumableValue<Notepad?>> = Transformations.map(notepadLiveData) {
        ConsumableValue(it);
    }
    private val notepadIdLazy: Lazy<String> = lazy {
        savedStateHandle.get<String?>("notepadId").orEmpty();
    };

    /**
     * Returns false after logging when parsing fails or anything throws; page is then not
     * advanced, so the same page is requested next time.
     */
    suspend operator fun invoke(type: Int): Boolean {
        try {
            // Requests below 2 start again from the first page.
            if (type < 0x2) page = 0x1;
            val apiResp: JsonBody = withContext(Dispatchers.IO) {
                JournalApiProvider.getApi().listDiariesByJournal(getNotepadId(), page);
            };
            val parsedResp: Result<NotepadDiaries> =
                apiResp.parseData(TypeToken.get(NotepadDiaries::class.java).type, Gson());
            val notepadDiaries: NotepadDiaries = when (parsedResp) {
                is Result.Success -> parsedResp.data
                is Result.Failure -> throw parsedResp.error;
            };
            withContext(Dispatchers.Main) {
                // Type 1 replaces the list and stores the notepad. For example, with page reset to
                // 1, a successful call shows page 1 alone and leaves page at 2.
                if (type == 0x1) {
                    notepadDiaries.apiNotepad?.convert()
                        ?.let { savedStateHandle.set("notepad", it); };
                    val newDiaries: List<Diary>? = notepadDiaries.apiDiaries?.convertAll();
                    if (newDiaries != null) diariesLiveData.setValue(ConsumableValue(newDiaries));
                } else {
                    val newDiaries: List<Diary>? = notepadDiaries.apiDiaries?.convertAll();
                    // An empty or missing page appends nothing and keeps the current value, so
                    // observers get no new event.
                    if (newDiaries.isNullOrEmpty()) return@withContext;
                    val mutableDiaries: MutableList<Diary> = getDiaryList().toMutableList();
                    mutableDiaries.addAll(newDiaries);
                    diariesLiveData.value = ConsumableValue(mutableDiaries.toList());
                }
            }
            val isSuccess: Boolean = apiResp.isSuccess()
            if (isSuccess) page++;
            return isSuccess
        } catch (e: Throwable) {
            Logger.logThrowable(e);
            return false;
        }
    }

    fun getDiaryList(): List<Diary> {
        // Empty list when nothing has been published yet.
        return diariesLiveData.value?.value ?: listOf();
    }

    /** True while the page being delivered is the first one (the page number moves on after it). */
    val isFirstPage: Boolean get() = page == 1

    fun getNotepadId(): String {
        return notepadIdLazy.value;
    }
}
