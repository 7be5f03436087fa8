/*
 * Loads a diary's HTML content into the editor fragment's rich text editor, logging any failure
 * instead of throwing it.
 */
package app.diary.dialog

import app.diary.model.Diary
import app.log.Logger
import xxx.imrock.dw.app.diary.EditorFragment

internal class EditorContentUpdateAction(private val fragment: EditorFragment, private val diary: Diary) {

    suspend operator fun invoke() {
        try {
            fragment.binding.richTextEditor.setRichTextHtmlStr(diary.content)
        } catch (t: Throwable) {
            Logger.logThrowable(t)
        }
    }
}
