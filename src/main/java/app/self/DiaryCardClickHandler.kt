package app.self

import app.base.DiaryNavigator
import app.diary.model.Diary
import xxx.imrock.dw.app.self.MyFavoritesFragment

/**
 * Callback for diary cards that opens the clicked diary.
 */
class DiaryCardClickHandler(private val fragment: MyFavoritesFragment) : (Diary) -> Unit {
	override fun invoke(curDiary: Diary) {
		// 点击跳转到日记详情界面
		DiaryNavigator.openRead(fragment.navController, curDiary.id)
	}
}
