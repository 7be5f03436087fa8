package xxx.imrock.dw.app.base

import android.os.Bundle
import android.view.View

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import xxx.imrock.dw.base.databinding.BaseDialogWebviewBinding
import xxx.imrock.dw.common.ui.BaseBindingDialog
import xxx.imrock.dw.common.ui.DialogWebChromeClient
import xxx.imrock.dw.ext.clicks
import xxx.imrock.dw.ext.throttleFirst
import xxx.imrock.dw.ext.toast

class BaseWebViewDialog :
    BaseBindingDialog<BaseDialogWebviewBinding>(ViewBindingInflater) {

    private val navControllerLazy: Lazy<DialogWebChromeClient> = lazy {

        return@lazy DialogWebChromeClient(this)
    }

    private lateinit var finalAvailableUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {

        // The argument URL wins. The saved URL is used only when the argument is null or blank.
        val transUrl = arguments?.getString("webUrl")
        val savedUrl = savedInstanceState?.getString("webUrl")

        if (transUrl.isNullOrBlank()) {

            if (savedUrl.isNullOrBlank()) {

                requireActivity().toast("web url is illegal!")
                // finalAvailableUrl stays unassigned on this path.
                getNavController().j()
            } else {

                finalAvailableUrl = savedUrl
            }
        } else {

            finalAvailableUrl = transUrl
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // This guard covers the blank-URL path, where the field is never assigned and reading it
        // would throw.
        if (::finalAvailableUrl.isInitialized) outState.putString("webUrl", finalAvailableUrl)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bwTopCloseBtn.clicks()
            .throttleFirst(800)
            .onEach {

                getNavController().j()
            }
            .launchIn(this)

        launch {

            binding.bwContentWb.apply {

                settings.domStorageEnabled = true
                webChromeClient = navControllerLazy.value
                loadUrl(finalAvailableUrl)
            }
        }
    }

    override fun onResume() {

        super.onResume()
        // Resumes the WebView's paused work together with the dialog.
        binding.bwContentWb.onResume()
    }

    override fun onPause() {

        // The WebView is paused before the dialog's own pause handling.
        binding.bwContentWb.onPause()
        super.onPause()
    }

    /**
     * Stop loading and release the WebView before the view is destroyed.
     */
    override fun onDestroyView() {

        binding.bwContentWb.also {

            it.stopLoading()
            // Detached before destroy so the WebView no longer references the client, which holds
            // this dialog.
            it.webChromeClient = null
            it.destroy()
        }

        super.onDestroyView()
    }
}
