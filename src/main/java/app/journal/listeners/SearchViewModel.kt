/*
 * Finds a journal by invite code, then joins it under a nickname, with each API call running on
 * the IO dispatcher. searchJournal stores the found journal in the journal LiveData, and
 * joinInJournal reads its id from there, so a search must succeed first. Both methods log any
 * exception and return a fallback.
 */
package app.journal.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journal.Journal
import app.journal.search.network.JournalApiProvider
import app.log.Logger
import app.net.api.ApiResponseHandler
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.journal.model.JournalWrapper

class SearchViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Set by searchJournal through postValue, so the new value reaches the main thread only after
     * that method returns.
     */
    val journal = MutableLiveData<Journal>()

    /**
     * Returns false if no journal is stored yet, because the !! then throws inside the try. Also
     * returns false when the call or runPreProcessors throws.
     */
    suspend fun joinInJournal(nickname: String): Boolean {
        return try {
            val response = withContext(Dispatchers.IO) {
                JournalApiProvider.getJournalApi()
                    .joinJournal(journalCode = journal.value!!.id, memberName = nickname)
            }
            response.runPreProcessors()
            response.isSuccess()
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    suspend fun searchJournal(inviteCode: String): Journal? {
        return try {
            withContext(Dispatchers.IO) {
                val responseBody =
                    JournalApiProvider.getJournalApi().searchJournal(inviteCode = inviteCode)
                // A null apiJournal yields null and leaves journal unchanged. A Failure is
                // rethrown so the catch below logs it and returns null.
                when (val result = responseBody.parseData<JournalWrapper>(Gson())) {
                    is ApiResponseHandler.Result.Success -> result.data.apiJournal?.convert()
                        .also { it?.run { journal.postValue(it) } }
                    is ApiResponseHandler.Result.Failure -> throw (result.error)
                }
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            null
        }
    }

}
