/*
 * Keeps the journal-creation form in a SavedStateHandle and sends it to the create-journal API,
 * reducing the outcome to a Boolean success flag.
 */
package app.journal.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journal.search.network.JournalApiProvider
import app.log.Logger
import app.net.api.ApiResponseHandler.JsonBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 日记本创建数据处理
 *
 */
class CreateViewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Lazily backed by the saved "themeId" entry, which defaults to 1 when nothing was stored.
     */
    val liveThemeId: LiveData<Int> by lazy { savedStateHandle.getLiveData("themeId", 1) }

    fun getThemeId(): Int {
        return liveThemeId.value ?: 1
    }

    /**
     * 网络请求创建日记本
     *
     */
    suspend fun requestToCreate(): Boolean {
        // Any throwable, from the network call or the preprocessors, is logged and returned as
        // false instead of rethrown.
        return try {
            val responseWrapper: JsonBody = withContext(Dispatchers.IO) {
                // Missing name entries are sent as empty strings.
                JournalApiProvider.getJournalApi()
                    .createJournal(
                        journalName = savedStateHandle["journalName"] ?: "",
                        coverType = getThemeId(),
                        memberName = savedStateHandle["writerName"] ?: ""
                    )
            }
            responseWrapper.runPreProcessors()
            responseWrapper.isSuccess()
        } catch (er: Throwable) {
            Logger.logThrowable(er)
            false
        }
    }

}
