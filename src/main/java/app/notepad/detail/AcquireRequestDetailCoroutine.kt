/*
 * Loads a match request's detail from the journal API, using the fragment's request id, and parses
 * it with Gson into a RequestDetail.
 */
package app.notepad.detail

import app.journal.api.JournalApiProvider
import app.net.api.ApiResponseHandler.Result.Failure
import app.net.api.ApiResponseHandler.Result.Success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.imrock.dw.app.notepad.MatchRequestFragment

class AcquireRequestDetailCoroutine(
    private val fragment: MatchRequestFragment,
) {
    suspend operator fun invoke(): MatchRequestFragment.RequestDetail {
        val response = JournalApiProvider.getApi().requestView(
            fragment.requestIdLazy.value
        )
        val json = object : TypeToken<MatchRequestFragment.RequestDetail>() {}.getType()
        // The parsed body is returned unchanged, with no conversion step, and the return type is
        // non-null; a Failure result is thrown as its error for the caller to handle.
        return when (val result = response.parseData<MatchRequestFragment.RequestDetail>(json, Gson())) {
            is Success -> result.data
            is Failure -> throw result.error
        }
    }
}
