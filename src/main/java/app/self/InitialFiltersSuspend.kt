/*
 * Fetches the journal filter list, parses it with Gson into DiaFiltersWrapper, and posts the
 * converted filters to the view model's filtersLiveData.
 */
package app.self

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiResponseHandler
import app.model.link.convertAll
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.imrock.dw.app.self.DiaFiltersWrapper

/**
 * 初始筛选项到界面
 */
internal class InitialFiltersSuspend(
  private val viewModel: MyWritingsViewModel
) {

  suspend operator fun invoke(): Boolean {
    val response = DiaryApiHolder.api.getJournalFilterList()
    return response
      .parseData<DiaFiltersWrapper>(TypeToken.get(DiaFiltersWrapper::class.java).type, Gson())
      .let {
        when (it) {
          is ApiResponseHandler.Result.Success -> {
            // A null filter list posts nothing, and an empty converted list falls back to
            // viewModel.insurance.
            it.data.apiDiaFilters?.let { r ->
              (viewModel.filtersLiveData as MutableLiveData).postValue(r.convertAll()
                .ifEmpty { viewModel.insurance })
            }
            // After a parsed Success, the result is still the response's own isSuccess(), while a
            // Failure rethrows its error.
            response.isSuccess()
          }
          is ApiResponseHandler.Result.Failure -> throw it.error
        }
      }
  }
}
