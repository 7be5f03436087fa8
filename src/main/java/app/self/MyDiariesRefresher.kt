/*
 * Fetches the user's diary overview on the IO dispatcher and pushes its counts and diary lists
 * into MyDiariesViewModel's LiveData. Any failure, including a parsed Failure result, is logged,
 * and the LiveData keeps its old values.
 */
package app.self

import androidx.lifecycle.MutableLiveData
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.self.MyDiaryWrapper

class MyDiariesRefresher(private val viewModel: MyDiariesViewModel) {

    suspend fun refresh() {
        try {
            withContext(Dispatchers.IO) {
                val body = DiaryApiHolder.api.getUserView()
                when (val result = body.parseData(MyDiaryWrapper::class.java, Gson())) {
                    is Result.Success -> {
                        result.data.myDiariesData?.apply {
                            // postValue is used because this runs off the main thread. The cast
                            // relies on the view model creating the counts as MutableLiveData.
                            // Null fields are skipped.
                            myFavoritesCount?.let { (viewModel.favoritesCount as MutableLiveData<Int>).postValue(it.toInt()) }
                            myWritingsCount?.let { (viewModel.writingsCount as MutableLiveData<Int>).postValue(it.toInt()) }
                            myFavorites?.let { viewModel.favoritesSource.postValue(it.convertAll()) }
                            myWritings?.let { viewModel.writingsSource.postValue(it.convertAll()) }
                        }
                    }
                    is Result.Failure -> throw result.error
                }
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
        }
    }
}
