package xxx.imrock.libs.peacock

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import app.common.util.log.Frog

@Suppress("unused", "UNUSED_PARAMETER")
class RichTextEditor : RichTextView {

  interface OnTextStylesListener {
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

  private val boldCommand = "Peacock.toggleBoldEditing()"

  private val italicCommand = "Peacock.toggleItalicEditing()"

  private val underlineCommand = "Peacock.toggleUnderlineEditing()"

  private val strikeThroughCommand = "Peacock.toggleStrikeThroughEditing()"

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
      // runScript defers the call by 100 ms while the page is still loading.
      runScript("Peacock.setContentEditable($editable)")
    } catch (throwable: Throwable) {
      Frog.error(throwable)
    }
  }

  fun setPlaceholder(placeholder: String) {
    try {
      // Backslashes are doubled before quotes are escaped, so the added escapes stay single; for
      // example it's becomes it\'s inside the single-quoted JS string.
      runScript("Peacock.setPlaceholder('${placeholder.replace("\\", "\\\\").replace("'", "\\'")}')")
    } catch (throwable: Throwable) {
      Frog.error(throwable)
    }
  }

  fun highlightImage(id: String) {
    try {
      runScript("Peacock.toggleImgElementHighlight('$id')")
    } catch (throwable: Throwable) {
      Frog.error(throwable)
    }
  }

  /**
   * These callbacks come from JavaScript and may run on a thread other than the UI thread, so
   * listeners must handle that.
   */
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
