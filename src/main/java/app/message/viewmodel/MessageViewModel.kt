package app.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.net.api.ApiResponseHandler.JsonBody
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query
import xxx.imrock.dw.app.news.MessagesWrapper

/**
 * Holds the message list and the next page to request. loadMoreMessages appends to the list, while
 * refreshWholeList replaces it.
 */
class MessageViewModel : ViewModel() {

    /**
     * Passing the provider object to lazy builds the Retrofit service on first use, once per view
     * model.
     */
    private val serviceLazy = lazy(ApiServiceProvider)
    private var page = 1

    private val mutableMessages: MutableLiveData<List<MessageItem>> = MutableLiveData()

    val messages: LiveData<List<MessageItem>> = mutableMessages

    suspend fun loadMoreMessages(): Boolean {
        try {
            return withContext(Dispatchers.IO) {
                val body = serviceLazy.value.fetchNotices(page)
                when (val result = body.parseData<MessagesWrapper>(
                    TypeToken.get(MessagesWrapper::class.java).type,
                    Gson()
                )) {
                    is Result.Success -> {
                        // An empty or missing page leaves the list untouched, but page still
                        // advances whenever body.isSuccess() is true.
                        result.data.apiMessages?.toList()?.takeUnless { it.isEmpty() }?.let {
                            // A new list is built and posted, so the list already held by
                            // observers is not mutated.
                            val set = mutableMessages.value?.toMutableList() ?: mutableListOf()
                            set.addAll(it)
                            // postValue is used because this runs on the IO dispatcher.
                            mutableMessages.postValue(set.toList())
                        }
                        body.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }.also { success ->
                if (success) {
                    // Only a true result advances the page.
                    page += 1
                }
            }
        } catch (t: Throwable) {
            // Any error, including a parse Failure thrown above, is logged and reported as false,
            // and page stays as it was.
            Logger.logThrowable(t)
            return false
        }
    }

    suspend fun refreshWholeList(): Boolean {
        // Reset happens before the request, so a failed refresh leaves page at 1 and a successful
        // one moves it to 2.
        page = 1
        try {
            return withContext(Dispatchers.IO) {
                val body = serviceLazy.value.fetchNotices(page)
                when (val result = body.parseData<MessagesWrapper>(
                    TypeToken.get(MessagesWrapper::class.java).type,
                    Gson()
                )) {
                    is Result.Success -> {
                        // Unlike loading more, an empty list here replaces the current one, and
                        // only null keeps it.
                        result.data.apiMessages?.toList()?.let {
                            mutableMessages.postValue(it)
                        }
                        body.isSuccess()
                    }
                    is Result.Failure -> throw result.error
                }
            }.also { success ->
                if (success) {
                    page += 1
                }
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            return false
        }
    }

    interface MessageApi {
        @GET("/notice/receivelist")
        suspend fun fetchNotices(@Query("page") page: Int): JsonBody
    }
}
