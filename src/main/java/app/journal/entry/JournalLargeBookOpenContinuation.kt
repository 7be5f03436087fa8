/*
 * Opens a journal's detail page when the cover's button is tapped. It reaches the page through a
 * deep link rather than a destination id.
 */
package app.journal.entry

import android.net.Uri
import android.widget.Button
import androidx.navigation.NavController
import app.base.DiaryNavigator
import app.journal.Journal

/**
 * 负责处理 [JournalLargeBookView] 的点击行为, 打开日记本详情页面.
 *
 * @property journal 当前日记本
 */
class JournalLargeBookOpenContinuation(
    private val navController: NavController,
    private val journal: Journal
) {

    /**
     * Navigation throws IllegalArgumentException if no destination in the graph declares a deep
     * link that matches this URI.
     */
    suspend operator fun invoke(button: Button) {
        // 通过 deep link 跳转日记本详情
        navController.navigate(
            Uri.parse("mybj://app.journal/detail?id=${journal.id}"),
            DiaryNavigator.slideOptions
        )
    }
}
