/*
 * Shows a web page in a dialog whose URL comes from the "webUrl" argument or, after recreation,
 * from saved state. onCreate resolves the URL before the base class runs, onViewCreated wires the
 * close button and loads the page, and the lifecycle callbacks forward resume and pause to the
 * WebView and tear it down together with the view.
 */
package xxx.imrock.dw.app.base

import android.os.Bundle
import android.view.View

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import app.base.BindingDialogFragment as BaseBindingDialog
import app.base.clicks
import app.base.dialog.WebDialogChromeClient as DialogWebChromeClient
import app.base.showToast
import app.base.throttleFirst
import app.ui.dialog.picker.WebDialogBinding as BaseDialogWebviewBinding

class BaseWebViewDialog :
    BaseBindingDialog<BaseDialogWebviewBinding>(ViewBindingInflater) {

    private val chromeClientLazy: Lazy<DialogWebChromeClient> = lazy {

        return@lazy DialogWebChromeClient(this)
    }

    /**
     * Left uninitialized when neither source holds a non-blank URL, which is why
     * onSaveInstanceState checks it before saving.
     */
    private lateinit var finalAvailableUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {

        val transUrl = arguments?.getString("webUrl")
        val savedUrl = savedInstanceState?.getString("webUrl")

        // Arguments take priority; a null or blank argument falls back to the saved value, and if
        // both are blank the dialog shows a toast and navigates up.
        if (transUrl.isNullOrBlank()) {

            if (savedUrl.isNullOrBlank()) {

                showToast(this, "web url is illegal!")
                navController.navigateUp()
            } else {

                finalAvailableUrl = savedUrl
            }
        } else {

            finalAvailableUrl = transUrl
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {

        if (::finalAvailableUrl.isInitialized) outState.putString("webUrl", finalAvailableUrl)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.clicks()
            .throttleFirst(800)
            .onEach {

                navController.navigateUp()
            }
            .launchIn(this)

        launch {

            binding.webView.apply {

                settings.domStorageEnabled = true
                webChromeClient = chromeClientLazy.value
                loadUrl(finalAvailableUrl)
            }
        }
    }

    override fun onResume() {

        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {

        binding.webView.onPause()
        super.onPause()
    }

    /**
     * Stop loading and release the WebView before the view is destroyed.
     */
    override fun onDestroyView() {

        // The chrome client is detached before destroy so the WebView no longer holds the lazily
        // created client, which keeps a reference to this dialog.
        binding.webView.also {

            it.stopLoading()
            it.webChromeClient = null
            it.destroy()
        }

        super.onDestroyView()
    }
}
