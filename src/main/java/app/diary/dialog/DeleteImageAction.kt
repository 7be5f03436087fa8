/*
 * Removes one image from the editor's rich text by running a script with its escaped id, then
 * dismisses the bottom sheet.
 */
package app.diary.dialog

import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import xxx.imrock.dw.app.diary.EditorFragment
import app.log.Logger

internal class DeleteImageAction(val fragment: EditorFragment, val imageId: String, val dialog: BottomSheetDialog) : suspend (Button) -> Unit {

    override suspend fun invoke(button: Button) {
        val editor = fragment.binding.richTextEditor
        try {
            // Escape the id so it stays inside the single-quoted JavaScript string
            val quotedId = imageId.replace("\\", "\\\\").replace("'", "\\'")
            val script = "Peacock.deleteImgElement('$quotedId')"
            editor.runScript(script)
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }

        // Placed after the try, so a script failure is only logged and the sheet still closes.
        dialog.dismiss()
    }

}
