/*
 * Ignores the resumed result and returns whatever refreshFilters() returns.
 */
package app.self

/**
 * 初始筛选项到界面
 */
internal class InitialFiltersContinuation(
  private val viewModel: MyWritingsViewModel
) {

  suspend fun resume(result: Any?): Any? = with(viewModel) {
    refreshFilters()
  }
}
