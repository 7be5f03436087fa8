/*
 * Inserts one image into the rich-text editor by running a Peacock.insertImgElement script call
 * with the image's width, height, url and id; any throwable is logged and not rethrown.
 */
package app.diary.dialog

import app.log.Logger
import xxx.imrock.dw.app.diary.EditorFragment
import xxx.imrock.libs.peacock.RichTextView

class InsertImageCoroutine(private val editorFragment: EditorFragment, private val image: RichTextView.Image) {
    fun run() {
        val editor = editorFragment.binding.richTextEditor
        try {
            val width = image.width
            val height = image.height
            val src = image.url
            val id = image.id
            editor.runScript("Peacock.insertImgElement($width, $height, '$src', '$id')")
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
    }
}
