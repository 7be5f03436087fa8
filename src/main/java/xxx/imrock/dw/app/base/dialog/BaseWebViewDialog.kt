/*
 * Shows a web page inside a dialog fragment. onCreate chooses the URL, onViewCreated sets up the
 * WebView and loads it, and the pause, resume and destroy callbacks are passed on to the WebView.
 * The URL is written to the saved state so that a recreated dialog can load the same page.
 */
package xxx.imrock.dw.app.base.dialog

import android.os.Bundle
import android.view.View
import app.base.BindingDialogAnimationFragment
import app.ui.dialog.picker.WebDialogBinding
import app.base.dialog.WebDialogChromeClient
import app.base.onClick
import app.base.showToast
import kotlinx.coroutines.launch

class BaseWebViewDialog : BindingDialogAnimationFragment<WebDialogBinding>(WebDialogBinding::inflate) {
    /**
     * Stays unset when neither source gives a URL, so each reader checks isInitialized first.
     */
    lateinit var finalAvailableUrl: String
    private val webChromeClient: WebDialogChromeClient by lazy {
        WebDialogChromeClient(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments take priority over saved state. If both hold a URL, the argument is used, and
        // blank strings count as absent.
        val argsWebUrl = arguments?.getString("webUrl")
        val webUrlTmp = savedInstanceState?.getString("webUrl")
        if (!argsWebUrl.isNullOrBlank()) {
            finalAvailableUrl = argsWebUrl
        } else if (!webUrlTmp.isNullOrBlank()) {
            finalAvailableUrl = webUrlTmp
        } else {
            showToast(this, "web url is illegal!")
            // Execution still continues into super.onCreate after navigating up, with the URL left
            // unset.
            navController.navigateUp()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The WebView is stopped, its chrome client is cleared and it is destroyed before super,
        // while the binding can still be reached.
        binding.webView.also {
            it.stopLoading()
            it.webChromeClient = null
            it.destroy()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skipped when no URL was found, because reading an unset lateinit property throws.
        if (this::finalAvailableUrl.isInitialized) {
            outState.putString("webUrl", finalAvailableUrl)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.onClick(this) {
            navController.navigateUp()
        }

        launch {
            binding.webView.also {
                // DOM storage and the chrome client are set before loadUrl, so they apply to the
                // first load.
                it.settings.domStorageEnabled = true
                it.webChromeClient = webChromeClient
                if (this@BaseWebViewDialog::finalAvailableUrl.isInitialized) it.loadUrl(finalAvailableUrl)
            }
        }
    }
}
