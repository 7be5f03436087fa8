/*
 * Makes Robolectric's WebView behave as if the rich-text page's script ran. loadUrl reports full
 * progress. evaluateJavascript records each script, parses its arguments with args, and dispatches
 * on the Peacock method name to change the page or produce an answer. The shared state is the html
 * string and the ordered set of active style tags: toggle edits the styles, type wraps text in
 * them, and richText turns the html into getRichText's JSON. User actions that the page reports go
 * through the JavaScript interface registered under NAME, so the app must have added that
 * interface first.
 */
package xxx.imrock.dw.app.diary

import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.gson.Gson
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import xxx.imrock.libs.peacock.RichTextEditor
import xxx.imrock.libs.peacock.RichTextView

/**
 * Plays the WebView's script engine running assets/rich-text.html (Robolectric's WebView runs no
 * script): it finishes loading the page, keeps the page's html, answers the Peacock calls the app
 * evaluates as the page's script does, and lets the test act on the page as the user (type, paste,
 * tap an image, move the caret).
 */
@Implements(WebView::class)
class PeacockPage : ShadowWebView() {

    /**
     * The whole page content as one string. Every edit either appends to it or rewrites it, and
     * getRichText derives all of its fields from it.
     */
    var html = ""
        private set
    /**
     * Kept in insertion order, so type nests the tags in the order they were switched on. Being a
     * set, it holds each tag at most once.
     */
    private val styles = linkedSetOf<String>()
    /**
     * Every evaluated script, in order, including scripts with no Peacock method that this page
     * knows.
     */
    val scripts = mutableListOf<String>()
    private val web get() = realView as WebView

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // Posted rather than called, so the chrome client hears of 100% progress on a later looper
        // turn, after loadUrl has returned.
        web.post { webChromeClient?.onProgressChanged(web, 100) }
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        scripts += script
        val a = args(script)
        // The method name is the text between "Peacock." and the next "(". Any name not listed
        // below answers "null".
        val answer = when (script.substringAfter("Peacock.").substringBefore("(")) {
            "getRichText" -> richText()
            "toggleBoldEditing" -> toggle("b")
            "toggleItalicEditing" -> toggle("i")
            "toggleUnderlineEditing" -> toggle("u")
            "toggleStrikeThroughEditing" -> toggle("strike")
            "setRichTextHtmlStr" -> { html = a[0]; "null" }
            "insertImgElement" -> { html += """<img id="${a[3]}" src="${a[2]}" width="${a[0]}" height="${a[1]}">"""; "null" }
            "updateImgElement" -> { html = html.replace(Regex("""(<img id="${a[0]}" src=")[^"]*"""), "$1${a[1]}"); "null" }
            "deleteImgElement" -> { deleteImage(a[0]); "null" }
            "insertHrElement" -> { html += "<hr>"; "null" }
            "insertText" -> { type(a[0]); "null" }
            else -> "null"
        }
        // Posted, so the callback receives the answer after evaluateJavascript returns, as an
        // asynchronous script result would arrive.
        if (callback != null) web.post { callback.onReceiveValue(answer) }
    }

    /** The user types at the caret, in the styles switched on. */
    fun type(text: String) {
        // fold wraps the first tag innermost. For example, with b and then i switched on, "x"
        // becomes "<i><b>x</b></i>".
        html += styles.fold(text) { t, tag -> "<$tag>$t</$tag>" }
    }

    /** The user selects all and deletes it. */
    fun clear() {
        html = ""
    }

    /** The user pastes html at the caret. */
    fun paste(pasted: String) {
        html += pasted
    }

    /** The user deletes an image (backspace); the page reports it, as it does for deleteImgElement. */
    fun deleteImage(id: String) {
        // Removes every img tag with this id, then reports the deletion through the editor
        // interface, as the deleteImgElement branch does too.
        html = html.replace(Regex("""<img id="$id"[^>]*>"""), "")
        (getJavascriptInterface(NAME) as RichTextEditor.EditorJsInterface).onImgDeleted(id)
    }

    /** (id, url) of the page's images. */
    fun images(): List<Pair<String, String>> =
        Regex("""<img id="([^"]*)" src="([^"]*)"""").findAll(html).map { it.groupValues[1] to it.groupValues[2] }.toList()

    fun tapImage(id: String) = (getJavascriptInterface(NAME) as RichTextView.ImageClickJsInterface).onClickImg(id)

    /** The caret moved into text with these styles. */
    fun caretIn(vararg styleNames: String) =
        (getJavascriptInterface(NAME) as RichTextEditor.EditorJsInterface).onTextStyles(styleNames.joinToString(","))

    /** Switches the style and answers whether it is on now. */
    private fun toggle(tag: String): String = (if (styles.remove(tag)) false else styles.add(tag)).toString()

    /**
     * Builds the JSON the app reads back: the text with every tag stripped, each image with both
     * url and src set to its url and zero sizes, and the same html as both clean and dirty.
     */
    private fun richText(): String = Gson().toJson(mapOf(
        "rawTxt" to html.replace(Regex("<[^>]*>"), ""),
        "images" to images().map { (id, url) -> mapOf("id" to id, "url" to url, "src" to url, "width" to 0, "height" to 0) },
        "clean" to html,
        "dirty" to html))

    /**
     * Scans the text after the first "(" for single-quoted strings or bare integers and returns
     * them in order. Integers are kept as written; strings have their backslash escapes undone.
     * For example, insertText('it\'s', 3) gives "it's" and "3".
     */
    private fun args(script: String): List<String> =
        Regex("""'((?:\\.|[^'\\])*)'|(-?\d+)""").findAll(script.substringAfter("(")).map { m ->
            m.groups[2]?.value ?: m.groupValues[1].replace(Regex("""\\(u[0-9a-fA-F]{4}|.)""")) {
                val e = it.groupValues[1]
                when {
                    e == "n" -> "\n"
                    e == "r" -> "\r"
                    // A backslash-u escape with four hex digits becomes that character. n and r
                    // become newline and carriage return, and any other escaped character stands
                    // for itself.
                    e.length == 5 -> e.substring(1).toInt(16).toChar().toString()
                    else -> e
                }
            }
        }.toList()

    companion object {
        const val NAME = "AndPeacockJavascriptInterface"
    }
}
