/*
 * A tap on a book image opens the share screen. invoke ignores the tapped view and always sends
 * this journal's name and code through the held navController.
 */
package app.journal.entry

import android.widget.ImageView
import androidx.navigation.NavController
import app.base.DiaryNavigator
import app.journal.Journal

/**
 * 负责处理 [JournalLargeBookView] 中图片的点击行为.
 *
 * @property journal 当前日记本
 */
class JournalLargeBookShareContinuation(
    private val navController: NavController,
    private val journal: Journal
) {

    /**
     * Opens sharing with the journal's name and invite code. No navigation options are passed from
     * here.
     */
    suspend operator fun invoke(view: ImageView) {
        DiaryNavigator.openShare(navController, journal.name, journal.code)
    }
}
