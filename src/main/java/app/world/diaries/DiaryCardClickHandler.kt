package app.world.diaries

import app.diary.model.Diary
import app.base.DiaryNavigator
import xxx.imrock.dw.app.world.DiariesFragment

class DiaryCardClickHandler(private val receiver: DiariesFragment) : (Diary) -> Unit {
    /**
     * Opens the clicked diary through the receiver fragment's navController.
     */
    override fun invoke(p: Diary) {
        DiaryNavigator.openRead(receiver.navController, p.id)
    }
}
