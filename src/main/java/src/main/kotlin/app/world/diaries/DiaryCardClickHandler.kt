package app.world.diaries

import app.diary.model.Diary
import app.base.DiaryNavigator
import kotlin.jvm.internal.FunctionReference
import xxx.imrock.dw.app.world.DiariesFragment

class DiaryCardClickHandler(receiver: DiariesFragment) :
    FunctionReference(
        1,
        receiver,
        DiariesFragment::class.java,
        "onDiaryCardClicked",
        "onDiaryCardClicked(Lxxx/imrock/dw/mod/diary/Diary;)V",
        0
    ),
    (Diary) -> Unit {
    /**
     * Ignores the reference metadata and opens the clicked diary through the receiver fragment's
     * navController.
     */
    override fun invoke(p: Diary) {
        val fragment = this.receiver as DiariesFragment
        DiaryNavigator.openRead(fragment.navController, p.id)
    }
}
