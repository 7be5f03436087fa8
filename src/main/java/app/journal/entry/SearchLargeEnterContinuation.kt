package app.journal.entry

import android.widget.ImageView
import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.journal.R

/**
 * 负责处理 [SearchLargeEnterView] 的点击行为.
 */
class SearchLargeEnterContinuation(
    private val navController: NavController
) {

    /**
     * 调用入口.
     */
    suspend operator fun invoke(view: ImageView) {
        // 跳转搜索页面
        navController.navigate(
            R.id.jou_search_ng,
            null,
            DiaryNavigator.transOptions
        )
    }
}
