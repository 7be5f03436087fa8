/*
 * Click handler for diary cards: it opens the read screen for the clicked diary through the
 * fragment's navController, passing only the diary id.
 */
package app.self

import app.base.DiaryNavigator
import app.diary.model.Diary
import xxx.imrock.dw.app.self.MyWritingsFragment

internal class DiaryCardClickAdapter(
  private val fragment: MyWritingsFragment
) : (Diary) -> Unit {

  override fun invoke(diary: Diary): Unit = with(fragment) {
    DiaryNavigator.openRead(navController, diary.id)
  }
}
