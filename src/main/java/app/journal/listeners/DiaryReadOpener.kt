/*
 * Opens the read screen for a tapped diary through the fragment's navController. Only the diary's
 * id is passed on, and the rest of the Diary is not read.
 */
package app.journal.listeners

import app.base.DiaryNavigator
import app.diary.model.Diary
import xxx.imrock.dw.app.journal.DiariesFragment

/**
 * Serves directly as a (Diary) -> Unit callback, opening the diary by its id.
 */
class DiaryReadOpener(
    private val fragment: DiariesFragment
) : (Diary) -> Unit {

    override fun invoke(diary: Diary) {
        val diaryId = diary.id
        DiaryNavigator.openRead(fragment.navController, diaryId)
    }

}
