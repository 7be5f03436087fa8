package app.diary.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.net.api.ApiResponseHandler.Result
import app.log.Logger
import app.diary.model.Comment
import xxx.imrock.dw.mod.diary.CommentWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteInputViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing "diaryId" argument becomes an empty id. It is read once and cached.
     */
    private val diaryId: String by lazy { savedStateHandle.get<String>("diaryId") ?: "" }
    fun getNoteContent(): String {
        // This is read on every call and is empty when absent.
        return savedStateHandle.get<String>("noteContent") ?: ""
    }

    /**
     * Runs on IO. A Result.Failure is thrown so it is logged like any other exception, and
     * the method then returns null instead of a comment.
     */
    suspend fun postCommentNote(): Comment? {
        return runCatching {
            withContext(Dispatchers.IO) {
                when (val result = DiaryApiProvider.getApi().postComment(diaryId, getNoteContent())
                        .parseData(TypeToken.get(CommentWrapper::class.java).type, Gson())) {
                    is Result.Success -> (result.data as CommentWrapper).data.convert()
                    is Result.Failure -> throw result.error
                }
            }
        }.onFailure { Logger.logThrowable(it) }.getOrNull()
    }
}
