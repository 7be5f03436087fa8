/*
 * Opens a journal when the image on its large cover is tapped, navigating into the journal graph
 * with a slide animation.
 */
package app.journal.entry

import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.base.DiaryNavigator
import app.journal.Journal
import xxx.imrock.dw.app.journal.R

/**
 * 负责处理 [JournalLargeBookView] 中图片的点击行为, 打开日记本.
 */
class JournalLargeBookNavContinuation(
    private val navController: NavController,
    private val journal: Journal
) {

    /**
     * The id travels under the key journalId, so the destination has to read it with exactly that
     * name.
     */
    suspend operator fun invoke(view: ImageView) {
        // 跳转日记本, 传入日记本 id
        navController.navigate(
            R.id.jou_nav_graph,
            bundleOf(
                "journalId" to journal.id
            ),
            DiaryNavigator.slideOptions
        )
    }
}
