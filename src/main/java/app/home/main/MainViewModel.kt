/*
 * Loads the home screen data from one GET endpoint and splits it into three LiveData streams: the
 * journal list, the user's notepad and a new-message flag. The screen observes the read-only
 * views, while refreshMainHomeData writes the private mutable ones from an IO thread, which is why
 * every update goes through postValue. Failures are logged rather than thrown, except
 * cancellation.
 */
package app.home.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.journal.Journal
import app.log.Logger
import app.net.api.ApiClient
import app.net.api.ApiResponseHandler.JsonBody
import app.net.api.ApiResponseHandler.Result
import app.journal.model.Notepad
import app.model.link.convertAll

import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

import xxx.imrock.dw.app.home.MainHomeData

/**
 * 首页的数据加载逻辑
 */
class MainViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The Retrofit service is built on first use, on the shared ApiClient client, and parses
     * responses with Gson.
     */
    private val api: HomeApi by lazy {
        val client = ApiClient.client
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.app.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(HomeApi::class.java)
    }

    private val journalsData: MutableLiveData<List<Journal>> = MutableLiveData()
    val journals: LiveData<List<Journal>> = journalsData

    private val hasNewMsgData: MutableLiveData<Boolean> = MutableLiveData()
    val hasNewMsg: LiveData<Boolean> = hasNewMsgData

    private val notepadData: MutableLiveData<Notepad> = MutableLiveData()
    val notepad: LiveData<Notepad> = notepadData

    /**
     * On success this returns the parsed MainHomeData; on any other error it returns whatever
     * Logger.logThrowable returns, so callers must check the type.
     */
    suspend fun refreshMainHomeData(): Any = try {
        withContext(Dispatchers.IO) {
            val result = api.getCommonJournals().parseData<MainHomeData>(Gson())
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // A missing journal list or notepad leaves the previous value in place rather
                    // than clearing it.
                    data.apiJournals?.let {
                        journalsData.postValue(it.convertAll())
                    }
                    data.apiNotepad?.convert()?.let {
                        notepadData.postValue(it)
                    }
                    // A missing total counts as zero: null or 0 gives false, while 3 gives true.
                    hasNewMsgData.postValue((data.newMsgNumTotal ?: 0) > 0)
                    data
                }
                is Result.Failure -> throw result.error
            }
        }
    } catch (e: Throwable) {
        // A cancelled caller (the screen closed) gets no result: its cancellation goes on.
        if (e is CancellationException) throw e
        Logger.logThrowable(e)
    }

    interface HomeApi {
        @GET("/journal/commonlist")
        suspend fun getCommonJournals(): JsonBody
    }
}
