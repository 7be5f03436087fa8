package app.base.dialog

import android.webkit.WebChromeClient
import android.webkit.WebView
import xxx.imrock.dw.app.base.dialog.BaseWebViewDialog

class WebDialogChromeClient(private val dialog: BaseWebViewDialog) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is skipped and the header keeps its text. The binding must already be set,
        // or this throws.
        title?.let {
            dialog.binding.titleText.text = it
        }
    }
}
