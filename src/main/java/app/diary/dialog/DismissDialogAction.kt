/*
 * Button action that only dismisses its bottom sheet and ignores which button was tapped.
 */
package app.diary.dialog

import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissDialogAction(val dialog: BottomSheetDialog) : suspend (Button) -> Unit {

    override suspend fun invoke(button: Button) {
        dialog.dismiss()
    }

}
