/*
 * Holds the state of a diary reading screen and loads it from the diary API. Each request runs on
 * the IO dispatcher, is parsed with Gson into a Result, and has its data published to LiveData on
 * the main thread. The current diary and attitude list live in the SavedStateHandle, so they
 * survive process recreation. A failure is logged and reported as false rather than thrown.
 * declareAttitude does nothing until refreshDetailAndComment has run once, and comment paging
 * continues from the id of the last loaded comment.
 */
package app.diary.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.model.Attitude
import app.diary.model.Comment
import app.diary.model.Diary
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.diary.ApiDiaryDetail
import xxx.imrock.dw.mod.diary.AttitudesWrapper
import xxx.imrock.dw.mod.diary.CommentsWrapper

class ReadingViewModel(
    private val savedState: SavedStateHandle
) : ViewModel() {

    internal val mutableDiary: MutableLiveData<Diary> = MutableLiveData()
    private val commentCount: MutableLiveData<Int> = MutableLiveData()
    private val mutableComments: MutableLiveData<List<Comment>> = MutableLiveData()
    private val declaredAttitude: MutableLiveData<Int> = MutableLiveData()
    /**
     * Read once from the saved-state key on first access, so a later change to that key is not
     * seen.
     */
    val diaryId: String by lazy {
        savedState.get<String>("diaryId") ?: ""
    }
    /**
     * Counts attempts, not successes, because refreshDetailAndComment increments it before making
     * any request.
     */
    var refreshCount: Int = 0
        private set

    val diary: LiveData<Diary> = mutableDiary
    /**
     * Backed by the saved-state key itself, so each write to "attitudeList" in declareAttitude and
     * refreshDiaryDetail reaches observers directly.
     */
    val attitudes: LiveData<List<Attitude>> = savedState.getLiveData("attitudeList")
    val commentCountData: LiveData<Int> = commentCount
    val comments: LiveData<List<Comment>> = mutableComments
    val isFavor: MutableLiveData<Boolean> = MutableLiveData()
    val isPublic: MutableLiveData<Boolean> = MutableLiveData()
    val declaredAttitudeData: LiveData<Int> = declaredAttitude

    /**
     * Falls back to Diary.EMPTY when no diary has been saved yet.
     */
    fun getCurrentDiary(): Diary = savedState.get<Diary>("currentDiary") ?: Diary.EMPTY

    internal fun saveCurrentDiary(diary: Diary) {
        savedState["currentDiary"] = diary
    }

    fun declareAttitude(id: Int) = viewModelScope.launch {
        // Ignored until the detail has been loaded at least once
        if (refreshCount < 1) return@launch
        // Snapshot taken before the request; on success its attitude id is changed in place and
        // saved back.
        val current = getCurrentDiary()
        val success = try {
            val newAttitudes = withContext(Dispatchers.IO) {
                val response = DiaryApiProvider.api.setAttitude(diaryId, id)
                val wrapper = response!!.parseData(AttitudesWrapper::class.java, Gson())
                when (wrapper) {
                    is Result.Success -> {
                        wrapper.data.list?.convertAll()
                    }
                    is Result.Failure -> {
                        throw wrapper.error
                    }
                }
            }
            // A null list from the server is stored as an empty list, so observers still get a
            // value.
            savedState["attitudeList"] = (newAttitudes ?: emptyList<Attitude>())
            true
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
        if (success) {
            // Declaring the same attitude again withdraws it
            current.myAttitudeId = if (id == current.myAttitudeId) 0 else id
            declaredAttitude.value = current.myAttitudeId
            saveCurrentDiary(current)
        }
    }

    suspend fun blockDiary() = try {
        val response = withContext(Dispatchers.IO) {
            DiaryApiProvider.api.blockDiary(diaryId, 1)
        }
        // Preprocessors run before the success check; a null response throws here and ends as
        // false.
        response!!.runPreProcessors()
        response.isSuccess()
    } catch (e: Throwable) {
        Logger.logThrowable(e)
        false
    }

    suspend fun deleteDiary() = try {
        val response = withContext(Dispatchers.IO) {
            DiaryApiProvider.api.removeDiary(diaryId)
        }
        response!!.runPreProcessors()
        response.isSuccess()
    } catch (e: Throwable) {
        Logger.logThrowable(e)
        false
    }

    suspend fun getNextPageComments() = try {
        // With no comments loaded, paging starts from "0", the same id refreshComment uses for the
        // first page; otherwise it uses the id of the last comment held.
        val lastId = mutableComments.value?.lastOrNull()?.id ?: "0"
        val response = withContext(Dispatchers.IO) {
            val response = DiaryApiProvider.api.getMemoList(diaryId, lastId)!!
            val wrapper = response.parseData(CommentsWrapper::class.java, Gson())
            when (wrapper) {
                is Result.Success -> {
                    val newData = wrapper.data.list.convertAll()
                    // An empty page leaves the list untouched, but the call still returns the
                    // response's success flag.
                    if (!newData.isEmpty()) {
                        val newList = mutableComments.value?.toMutableList() ?: mutableListOf()
                        newList.addAll(newData)
                        // postValue is used because this block runs on the IO dispatcher, where
                        // setValue is not allowed.
                        mutableComments.postValue(newList.toList())
                    }
                    response
                }
                is Result.Failure -> {
                    throw wrapper.error
                }
            }
        }
        response.isSuccess()
    } catch (e: Throwable) {
        Logger.logThrowable(e)
        false
    }

    suspend fun refreshComment(): Boolean {
        try {
            val comments = withContext(Dispatchers.IO) {
                val response = DiaryApiProvider.api.getMemoList(diaryId, "0")
                val wrapper = response!!.parseData(CommentsWrapper::class.java, Gson())
                when (wrapper) {
                    is Result.Success -> {
                        wrapper.data.list.convertAll()
                    }
                    is Result.Failure -> {
                        throw wrapper.error
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Replaces the whole list, discarding any pages appended by getNextPageComments.
                mutableComments.value = comments
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            return false
        }
        return true
    }

    suspend fun refreshDetailAndComment(): Boolean {
        refreshCount++
        val refreshDiary = refreshDiaryDetail()
        // Both requests always run, with a half-second pause between them, even when the detail
        // request fails.
        delay(500L)
        val refreshComment = refreshComment()
        // True only when the detail and the comments were both refreshed.
        return refreshDiary && refreshComment
    }

    suspend fun refreshDiaryDetail(): Boolean {
        try {
            val detail = withContext(Dispatchers.IO) {
                val response = DiaryApiProvider.api.viewDiary(diaryId)
                val wrapper = response!!.parseData(ApiDiaryDetail::class.java, Gson())
                when (wrapper) {
                    is Result.Success -> {
                        wrapper.data.convert()
                    }
                    is Result.Failure -> {
                        throw wrapper.error
                    }
                }
            }
            withContext(Dispatchers.Main) {
                val newDiary = detail.diary
                // Saved before the LiveData updates, so getCurrentDiary already returns the new
                // diary when observers run.
                saveCurrentDiary(newDiary)
                mutableDiary.value = newDiary
                commentCount.value = newDiary.commentCount
                isFavor.value = newDiary.isFavor
                isPublic.value = newDiary.isPublic
                declaredAttitude.value = newDiary.myAttitudeId
                savedState["attitudeList"] = detail.attitudes
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            return false
        }
        return true
    }

    /**
     * Only the local count changes and no request is made; for example, a count of 4 with offset
     * -1 becomes 3.
     */
    fun updateCommentCount(offset: Int) {
        val current = getCurrentDiary()
        val newCurrent = current
            .copy(commentCount = current.commentCount + offset)
        commentCount.value = newCurrent.commentCount
        saveCurrentDiary(newCurrent)
    }

    suspend fun toggleFavorite() = ToggleFavoriteAction(this)()

    /**
     * Started in viewModelScope, so the caller does not wait for it, unlike toggleFavorite, which
     * suspends the caller.
     */
    fun makeDiaryPublic() = viewModelScope.launch { MakeVisibilityPublicAction(this@ReadingViewModel)() }
}
