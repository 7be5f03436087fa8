/*
 * Fetches a journal's details by id and parses them with Gson. On success it pushes the converted
 * journal into the view model's mutable state; a failure result is thrown.
 */
package app.journal.listeners

import app.journal.search.network.JournalApiProvider
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.imrock.dw.app.journal.model.JournalWrapper

suspend fun requestJournalDetail(
    detailViewModel: DetailViewModel
) {
    val response = JournalApiProvider.getJournalApi()
        .viewJournal(detailViewModel.journalId)
    val result: Result<JournalWrapper> =
        response.parseData(TypeToken.get(JournalWrapper::class.java).type, Gson())
    when (result) {
        is Result.Success -> {
            // A null apiJournal leaves the state unchanged.
            val journal = result.data.apiJournal?.let { it.convert() }
            journal?.let { detailViewModel.mutableState.value = it }
        }
        is Result.Failure -> {
            // Nothing here logs this error, so the caller must catch it.
            throw result.error
        }
    }
}
