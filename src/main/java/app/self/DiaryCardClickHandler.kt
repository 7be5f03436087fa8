/*
 * Click callback for a diary card that uses the fragment's nav controller to open the read screen
 * for that diary's id.
 */
package app.self

import app.base.DiaryNavigator
import app.diary.model.Diary
import app.base.BindingFragment

class DiaryCardClickHandler(private val fragment: BindingFragment<*>) : (Diary) -> Unit {
	override fun invoke(curDiary: Diary) {
		// 点击跳转到日记详情界面
		DiaryNavigator.openRead(fragment.navController, curDiary.id)
	}
}
