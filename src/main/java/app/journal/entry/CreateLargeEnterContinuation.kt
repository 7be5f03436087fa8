package app.journal.entry

import android.widget.ImageView
import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.journal.R

/**
 * 负责处理 [CreateLargeEnterView] 的点击行为.
 */
class CreateLargeEnterContinuation(
    private val navController: NavController
) {

    /**
     * 调用入口.
     */
    suspend operator fun invoke(view: ImageView) {
        // 跳转创建页面
        navController.navigate(
            R.id.jou_create_ng,
            null,
            DiaryNavigator.transOptions
        )
    }
}
