package app.base.dialog

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.base.BindingDialogFragment
import app.ui.dialog.picker.WebDialogBinding

class WebDialogChromeClient(private val dialog: BindingDialogFragment<WebDialogBinding>) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is skipped and the header keeps its text. The binding must already be set,
        // or this throws.
        title?.let {
            dialog.binding.titleText.text = it
        }
    }
}
