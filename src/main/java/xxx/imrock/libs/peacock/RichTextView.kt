/*
 * WebView that loads a bundled rich-text HTML page and drives it through a JavaScript object named
 * Peacock. The constructor enables JavaScript, registers the bridge and starts loading the asset.
 * The first time the chrome client reports 100% progress, it sets pageLoaded and runs the init
 * script once; until then runScript defers each script by retrying it every 100 ms. Image clicks
 * come back through the bridge to onImageClickListener, and navigation to any other URL goes to an
 * external activity. Image and RichText are parcelable data holders.
 */
package xxx.imrock.libs.peacock

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import app.log.Logger

open class RichTextView : WebView {

  var onImageClickListener: OnImageClickListener? = null

  /**
   * Only PeacockChromeClient sets this to true, and it is never reset; runScript reads it to
   * decide whether to run a script now or retry it.
   */
  private var pageLoaded: Boolean = false
  val jsInterfaceName = "AndPeacockJavascriptInterface"
  companion object {
    const val DEFAULT_FLAG: Int = 0
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    WebView.setWebContentsDebuggingEnabled(false)

    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false

    webChromeClient = PeacockChromeClient()
    webViewClient = PeacockWebViewClient()

    settings.javaScriptEnabled = true

    // This is called from the base constructor, so an override runs before the subclass's own
    // fields are initialized and must not depend on them.
    addJavascriptInterfaces()

    loadUrl("file:///android_asset/rich-text.html")
  }

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.webViewStyle)


  /**
   * There is no cap on retries, and the callback only receives a result once the script actually
   * runs.
   */
  fun runScript(script: String, callback: ValueCallback<String>? = null) {
    if (pageLoaded) {
      // Run immediately, not 0 ms later.
      evaluateJavascript(script, callback)
    } else {
      // Page is not ready yet, try again later
      postDelayed({ runScript(script, callback) }, 100L)
    }
  }

  open fun getInitJavascript(): String = """Peacock.initForViewMode('android', '$jsInterfaceName.onClickImg');"""

  open fun addJavascriptInterfaces() {
    addJavascriptInterface(ImageClickJsInterface(), jsInterfaceName)
  }

  @Keep
  data class Image(val id: String = "",
                   var url: String = "",
                   val src: String = "",
                   val width: Int = 0,
                   val height: Int = 0) : Parcelable {

    /**
     * All five fields are compared, while hashCode uses only id; equal images always share an id,
     * so the hash contract holds.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as Image

      if (id != other.id) return false
      if (url != other.url) return false
      if (src != other.src) return false
      if (width != other.width) return false
      if (height != other.height) return false

      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun describeContents(): Int {
      return 0
    }

    /**
     * The write order here must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
      writeString(id)
      writeString(url)
      writeString(src)
      writeInt(width)
      writeInt(height)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
        // The !! relies on writeToParcel having written each of these non-null strings.
        override fun createFromParcel(source: Parcel): Image = Image(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt()
        )
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
      }
    }
  }

  @Keep
  data class RichText(val rawTxt: String = "",
                      val images: List<RichTextView.Image> = listOf(),
                      val clean: String = "",
                      val dirty: String = "") : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
      writeString(rawTxt)
      // The count goes before the images so that createFromParcel knows how many Image records to
      // read; two images write 2, then two five-field blocks.
      writeInt(images.size)
      images.forEach { it.writeToParcel(dest, flags) }
      writeString(clean)
      writeString(dirty)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RichText> = object : Parcelable.Creator<RichText> {
        override fun createFromParcel(source: Parcel): RichText {
          return RichText(
              rawTxt = source.readString()!!,
              images = (0 until source.readInt()).map { RichTextView.Image.CREATOR.createFromParcel(source) },
              clean = source.readString()!!,
              dirty = source.readString()!!
          )
        }

        override fun newArray(size: Int): Array<RichText?> = arrayOfNulls(size)
      }
    }
  }

  open inner class ImageClickJsInterface {
    /**
     * Get trigged when clicked on a image of the page. This method may be called on a thread other
     * than the UI thread
     *
     * @param id ID of the image in the page
     */
    @JavascriptInterface
    fun onClickImg(id: String?) {
      onImageClickListener?.onImageClick(id)
    }
  }

  /**
   * @param html Rich text HTML to show in the page
   */
  fun setRichTextHtmlStr(html: String) {
    try {
      // Backslashes are escaped first, then quotes and line terminators, because a raw newline or
      // U+2028/U+2029 would end a single-quoted JS string; a'b followed by a newline becomes
      // a\'b\n.
      runScript("Peacock.setRichTextHtmlStr('${html.replace("\\", "\\\\").replace("'", "\\'")
          .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")}');")
    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
    }
  }

  inner class PeacockWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      // Only the bundled page itself loads in this view; returning true for any other URL stops
      // the WebView from navigating there.
      return if (request?.url?.toString() == "file:///android_asset/rich-text.html") {
        false
      } else {
        // Any other link is opened outside of this view
        context?.applicationContext?.startActivity(
            Intent(Intent.ACTION_VIEW, request?.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
      }
    }
  }

  inner class PeacockChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
      // Progress can report 100 more than once; the pageLoaded check makes the init script run a
      // single time.
      if (newProgress == 100) {
        if (!pageLoaded) {
          pageLoaded = true
          // The init script runs here before any pending runScript retry, because those retries
          // only see pageLoaded on their next 100 ms tick.
          evaluateJavascript(getInitJavascript(), null)
        }
      }
    }
  }

  fun interface OnImageClickListener {
    fun onImageClick(id: String?)

    companion object {
      const val DEFAULT_VALUE = 0
    }
  }
}
