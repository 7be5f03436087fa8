/*
 * Handles a tap on the small write-entry view by navigating, with no arguments and the shared
 * transition options, to the same create destination the large entry opens.
 */
package app.journal.entry

import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.journal.R

/**
 * 负责处理 [CreateSmallEnterView] 的点击行为.
 */
class CreateSmallEnterContinuation(
    private val navController: NavController
) {

    suspend operator fun invoke(view: CreateSmallEnterView) {
        // 跳转创建页面
        navController.navigate(
            R.id.jou_create_ng,
            null,
            DiaryNavigator.transOptions
        )
    }
}
