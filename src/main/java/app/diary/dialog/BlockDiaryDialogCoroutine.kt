/*
 * Blocks the diary via the view model and navigates up only on true.
 */
package app.diary.dialog

import xxx.imrock.dw.app.diary.ReadingFragment

class BlockDiaryDialogCoroutine(val fragment: ReadingFragment) {
    suspend operator fun invoke() {
        fragment.vm.blockDiary()
            .takeIf { it }?.let { fragment.navController.navigateUp() }
    }
}
