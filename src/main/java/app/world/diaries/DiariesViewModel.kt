/*
 * Holds the world diary list and fills it from the diaries service: initOrRefresh replaces the
 * list with today's diaries, and getNextDiaries appends the page after the last loaded diary. Both
 * run the request and the parsing on the IO dispatcher, publish through postValue, and report the
 * outcome as a Boolean instead of throwing.
 */
package app.world.diaries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.diary.model.Diary
import app.model.link.DateUtils
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.mod.diary.DiariesWrapper

class DiariesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Exposed read-only; only this class writes to it, by casting it back to MutableLiveData.
     */
    val diaries: LiveData<List<Diary>> = MutableLiveData()

    suspend fun initOrRefresh(): Boolean {
        return runCatching {
            withContext(Dispatchers.IO) {
                val today = DateUtils.todayDash()
                val jsonBody = DiariesApiProvider.api.fetchDiariesByWorld(today)
                // A parse failure is thrown so the outer runCatching logs it and returns false; on
                // success, a null diary list leaves the current value untouched.
                when (val result =
                    jsonBody.parseData<DiariesWrapper>(object : TypeToken<DiariesWrapper>() {}.type, Gson())) {
                    is Result.Success -> {
                        (result.data as DiariesWrapper).apiDiaries?.let { apiDiaries ->
                            (diaries as MutableLiveData).postValue(
                                apiDiaries.convertAll()
                            )
                        }
                        // The returned flag is the response body's own success check, read
                        // separately from the parse result.
                        jsonBody.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }
        }.getOrElse {
            // Any exception, whether from the network call, the parsing or a thrown failure, is
            // logged and reported as false.
            Logger.logThrowable(it)
            false
        }

    }

    suspend fun getNextDiaries(): Boolean {
        return runCatching {
            withContext(Dispatchers.IO) {
                // Pages by sending an empty date and the last loaded id as the cursor. With
                // no list it sends an empty cursor.
                val jsonBody = DiariesApiProvider.api.fetchDiariesByWorld(
                    "",
                    lastDiaryCode = diaries.value?.lastOrNull()?.id ?: ""
                )
                when (val result =
                    jsonBody.parseData<DiariesWrapper>(object : TypeToken<DiariesWrapper>() {}.type, Gson())) {
                    is Result.Success -> {
                        (result.data as DiariesWrapper).apiDiaries?.let { apiDiaries ->
                            (diaries as MutableLiveData).postValue(
                                diaries.value.orEmpty().toMutableList().apply {
                                    // Builds a new list from the current value plus the new page,
                                    // so observers get a new instance rather than a mutated one.
                                    addAll(apiDiaries.convertAll())
                                }.toList()
                            )
                        }
                        jsonBody.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }
        }.getOrElse {
            Logger.logThrowable(it)
            false
        }
    }
}
