package app.base.dialog

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.dialog.picker.WebDialogBinding
import xxx.imrock.dw.app.base.dialog.BaseWebViewDialog

class WebDialogChromeClient(private val dialog: BaseWebViewDialog) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is skipped and the header keeps its text. The binding must already be set
        // and be a WebDialogBinding, or this throws.
        title?.let {
            (dialog.binding!! as WebDialogBinding).title.text = it
        }
    }
}
