/*
 * Requests the journal view from the API with no arguments and parses the response with Gson into
 * MyNotepadDetail.
 */
package app.notepad.detail

import app.journal.api.JournalApiProvider
import app.net.api.ApiResponseHandler.Result.Failure
import app.net.api.ApiResponseHandler.Result.Success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.imrock.dw.app.notepad.data.MyNotepadDetail

class DetailFetchCoroutine {
    suspend operator fun invoke(): MyNotepadDetail? {
        val response = JournalApiProvider.getApi().viewJournal()
        val json = object : TypeToken<MyNotepadDetail>() {}.getType()
        // A Failure is thrown rather than returned; DetailRequestCoroutine catches and logs it.
        return when (val result = response.parseData<MyNotepadDetail>(json, Gson())) {
            is Success -> result.data
            is Failure -> throw result.error
        }
    }
}
