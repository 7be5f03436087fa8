/*
 * Loads collected diaries page by page from the diary API and publishes the combined list as
 * LiveData. refresh starts again at page 1 and replaces the list, while loadMore appends the next
 * page. Both run the request on the IO dispatcher and return true only when the response reports
 * success. The page counter advances only on success, and any error is logged and turned into
 * false rather than thrown.
 */
package app.self

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.diary.model.Diary
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.mod.diary.DiariesWrapper

class MyFavoritesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private var page = 1

    private val diariesData: MutableLiveData<List<Diary>> = MutableLiveData()

    val diaries: LiveData<List<Diary>> = diariesData

    suspend fun loadMore(): Boolean = try {
        withContext(Dispatchers.IO) {
            val response = DiaryApiHolder.api.listCollectedDiaries(page)
            when (val result = response.parseData(DiariesWrapper::class.java, Gson())) {
                is Result.Success -> {
                    (result.data as DiariesWrapper).apiDiaries?.let { apiDiaries ->
                        val diaries = apiDiaries.convertAll()
                        if (diaries.isNotEmpty()) {
                            val list = diariesData.value?.toMutableList() ?: ArrayList()
                            list.addAll(diaries)
                            // postValue is used because this runs off the main thread; for
                            // example, 20 shown plus 20 new posts a list of 40.
                            diariesData.postValue(list.toList())
                        }
                    }
                    response.isSuccess()
                }
                is Result.Failure -> throw result.error
            }
        }.also { success -> if (success) page++ }
    } catch (t: Throwable) {
        Logger.logThrowable(t)
        false
    }

    suspend fun refresh(): Boolean = try {
        // The page resets before the request, so a failed refresh leaves page at 1 even if later
        // pages had loaded.
        page = 1
        withContext(Dispatchers.IO) {
            val response = DiaryApiHolder.api.listCollectedDiaries(page)
            when (val result = response.parseData(DiariesWrapper::class.java, Gson())) {
                is Result.Success -> {
                    (result.data as DiariesWrapper).apiDiaries?.let { apiDiaries ->
                        diariesData.postValue(apiDiaries.convertAll())
                    }
                    response.isSuccess()
                }
                is Result.Failure -> throw result.error
            }
        }.also { success -> if (success) page++ }
    } catch (t: Throwable) {
        Logger.logThrowable(t)
        false
    }
}
