/*
 * Editable variant of the rich-text WebView. It binds a bridge object whose methods pass
 * image-deletion and text-style events from the page to optional listeners, and it supplies an
 * edit-mode init script that names those bridge methods. Commands such as setEditable,
 * setPlaceholder and highlightImage go through runScript, which keeps retrying until the page has
 * loaded. Exceptions thrown while building or posting a script are logged rather than rethrown.
 */
package xxx.imrock.libs.peacock

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import app.log.Logger

@Suppress("unused", "UNUSED_PARAMETER")
class RichTextEditor : RichTextView {

  fun interface OnTextStylesListener {
    fun onTextStyles(styles: String?)

    companion object {
      const val DEFAULT_VALUE = 0
    }
  }

  interface OnImageDeletedListener {
    fun onImageDeleted(id: String?)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.webViewStyle)


  var onImageDeletedListener: OnImageDeletedListener? = null
  var onTextStylesListener: OnTextStylesListener? = null

  val boldScript = "Peacock.toggleBoldEditing()"

  val italicScript = "Peacock.toggleItalicEditing()"

  val underlineScript = "Peacock.toggleUnderlineEditing()"

  val strikeThroughScript = "Peacock.toggleStrikeThroughEditing()"

  /**
   * This replaces the base registration, so EditorJsInterface is the only object bound under
   * jsInterfaceName; it still provides onClickImg through its superclass.
   */
  override fun addJavascriptInterfaces() =
      addJavascriptInterface(EditorJsInterface(), jsInterfaceName)

  // All whitespace (including line breaks) is collapsed to single spaces
  override fun getInitJavascript() = """Peacock.initForEditMode('android',
      'RtBox.blur();$jsInterfaceName.onClickImg',
      '$jsInterfaceName.onImgDeleted',
      '$jsInterfaceName.onTextStyles')
    """.trimIndent().replace("\\s".toRegex(), " ")


  fun setEditable(editable: Boolean) {
    try {
      runScript("Peacock.setContentEditable($editable)")
    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
    }
  }

  fun setPlaceholder(placeholder: String) {
    try {
      // Backslashes are escaped before quotes so that the backslashes added for quotes are not
      // doubled; this keeps the text inside a single-quoted JS literal, so it's becomes it\'s.
      runScript("Peacock.setPlaceholder('${placeholder.replace("\\", "\\\\").replace("'", "\\'")}')")
    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
    }
  }

  /** The highlight toggles, so a second call takes it off again. */
  fun deselectImage(id: String) = highlightImage(id)

  fun highlightImage(id: String) {
    try {
      runScript("Peacock.toggleImgElementHighlight('$id')")
    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
    }
  }

  inner class EditorJsInterface : ImageClickJsInterface() {
    @JavascriptInterface
    fun onImgDeleted(id: String?) {
      onImageDeletedListener?.onImageDeleted(id)
    }

    @JavascriptInterface
    fun onTextStyles(styles: String?) {
      onTextStylesListener?.onTextStyles(styles)
    }
  }
}
