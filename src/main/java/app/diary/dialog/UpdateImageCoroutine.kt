/*
 * Points an image already in the rich-text editor at new data by running Peacock.updateImgElement
 * with its id, url, width and height; failures are logged and not rethrown.
 */
package app.diary.dialog

import app.log.Logger
import xxx.imrock.dw.app.diary.EditorFragment
import xxx.imrock.libs.peacock.RichTextView

class UpdateImageCoroutine(private val editorFragment: EditorFragment, private val image: RichTextView.Image) {
    fun run() {
        val editor = editorFragment.binding.richTextEditor
        try {
            editor.runScript("Peacock.updateImgElement('${image.id}', '${image.url}', " +
                    "${image.width}, ${image.height}" +
                    ")")
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
    }
}
