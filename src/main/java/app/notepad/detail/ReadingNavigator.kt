/*
 * Function object that opens the read screen for a chosen diary through the fragment's
 * navController, passing only the diary's id.
 */
package app.notepad.detail

import app.base.DiaryNavigator
import app.diary.model.Diary
import xxx.imrock.dw.app.notepad.MergedDiariesFragment

class ReadingNavigator(
    private val fragment: MergedDiariesFragment,
) : (Diary) -> Unit {
    override fun invoke(diary: Diary) {
        DiaryNavigator.openRead(fragment.navController, diary.id)
    }
}
