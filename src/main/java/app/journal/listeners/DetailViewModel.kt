/*
 * Holds the journal shown on a detail screen and sends admin and member edits for it to the
 * journal API on the IO dispatcher. Each suspend method runs one request, calls runPreProcessors
 * on the response and returns its isSuccess result. On success, the method patches the Journal
 * held in mutableState through copy; if no Journal has been posted yet, the request is still sent
 * but nothing is patched. Any exception is logged and returned as false.
 */
package app.journal.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journal.Journal
import app.journal.search.network.JournalApiProvider
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Reads the "journalId" key once, on first access; a missing key gives an empty id, which
     * every request then sends.
     */
    private val journalIdLazy = lazy { savedStateHandle.get<String>("journalId").orEmpty() }

    val journalId : String
       get() = journalIdLazy.value

    /**
     * Internal so code in this module can post the loaded Journal; screens observe it read-only
     * through state.
     */
    internal val mutableState = MutableLiveData<Journal>()

    val state : LiveData<Journal> = mutableState

    suspend fun adminModifyTheme(themeIdNew : Int) = try {
        withContext(Dispatchers.IO) { JournalApiProvider.getJournalApi().modifyJournal(
            journalId, //id
            "cover_type", //attr
            themeIdNew.toString() //value
        ).also { it.runPreProcessors() }.isSuccess() }.also {
            // This runs after withContext has returned to the caller's dispatcher, and
            // LiveData.value may only be set on the main thread, so callers should be on it.
            if (it)
                mutableState.value?.also { j -> mutableState.value = j.copy(themeId = themeIdNew) }
        }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        false
    }

    suspend fun adminModifyName(journalNameNew: String) = try {
        withContext(Dispatchers.IO) { JournalApiProvider.getJournalApi().modifyJournal(
            journalId, //id
            "journal_name", //attr
            journalNameNew //value
        ).also { it.runPreProcessors() }.isSuccess() }.also {
            if (it)
                mutableState.value?.also { j -> mutableState.value = j.copy(name = journalNameNew) }
        }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        false
    }

    suspend fun adminModifyDesc(descNew: String): Boolean = try {
        withContext(Dispatchers.IO) { JournalApiProvider.getJournalApi().modifyJournal(
            journalId, //id
            "desc", //attr
            descNew //value
        ).also { it.runPreProcessors() }.isSuccess() }.also {
            if (it)
                mutableState.value?.also { j -> mutableState.value = j.copy(desc = descNew) }
        }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        false
    }

    /**
     * This is the only request that leaves the stored Journal unchanged.
     */
    suspend fun quitOutCurrentJournal() = try {
        withContext(Dispatchers.IO) { JournalApiProvider.getJournalApi().quitJournal(journalId).also { it.runPreProcessors() }.isSuccess() }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        false
    }

    suspend fun updateMemberName(memberNameNew: String) = try {
        withContext(Dispatchers.IO) { JournalApiProvider.getJournalApi().changeNickname(
            journalId,
            memberNameNew
        ).also { it.runPreProcessors() }.isSuccess() }.also {
            if (it)
                // toMutableList builds a new list, so the previous Journal's members are not
                // altered in place.
                mutableState.value?.also { j -> mutableState.value = j.copy(
                    //If isSelf, change the nickname
                    members = j.members.toMutableList().also { l ->
                        l.indexOfFirst { m -> m.isSelf }.takeIf{ v -> v != -1 }?.also {
                            // Replacing the member at the same index keeps the order: for [A,
                            // B(self)], index 1 is rebuilt with the new name and B's isAdmin and
                            // isSelf. With no self member, the list stays as it is.
                            val member = l.removeAt(it)
                            l.add(
                                it,
                                Journal.Member(
                                    name = memberNameNew, //Modifies name
                                    isAdmin = member.isAdmin,
                                    isSelf = member.isSelf
                                )
                            )
                        }
                    }
                ) }
        }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        false
    }

}
