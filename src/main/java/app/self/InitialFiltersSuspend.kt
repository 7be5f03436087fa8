package app.self

import app.net.api.ApiResponseHandler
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
      .parseData(TypeToken.get(DiaFiltersWrapper::class.java).type, Gson())
      .let {
        // Parse failures are rethrown, never returned as false.
        when (it) {
          is ApiResponseHandler.Result.Success -> {
            // A null list leaves the LiveData unchanged; an empty one is replaced by insurance.
            it.data.apiDiaFilters?.let { r ->
              viewModel.diariesLiveData.value = r.toMutableList()
                .ifEmpty { viewModel.insurance }
            }
            // Even after parsing succeeds, the response's own success flag decides the result.
            response.isSuccess()
          }
          is ApiResponseHandler.Result.Failure -> throw it.error
        }
      }
  }
}
