package xxx.imrock.dw.app.diary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ScrollView
import kotlinx.coroutines.launch
import app.base.BindingDialogAnimationFragment
import app.base.onClick
import app.base.showSoftInput
import app.base.showToast
import app.diary.dialog.ReportSendCoroutine
import xxx.imrock.dw.app.diary.databinding.DiaFragmentReportBinding
import xxx.imrock.dw.app.ext.contentHeight

class ReportFragment : BindingDialogAnimationFragment<DiaFragmentReportBinding>(
    DiaFragmentReportBinding::inflate
) {

    /**
     * Read once on first use; null when there are no arguments or no "diaryId" key.
     */
    val diaryId by lazy {
        arguments?.getString("diaryId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or blank id never reaches the form; the screen shows a toast and closes instead.
        if (!diaryId.isNullOrBlank()) {
            // The keyboard starts hidden and the window resizes around it, so the scroll view
            // shrinks rather than being covered.
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        } else {
            showToast(this, "diary id is illegal!")
            navController.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.reportCancelBtn.onClick(this) {
            cancelReport()
        }

        binding.reportSendBtn.onClick(this) {
            sendReport()
        }

        // 输入内容 文字改变
        binding.reportContentInputEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Send stays enabled only while the text holds a non-whitespace character.
                binding.reportSendBtn.isEnabled = !(editable.isNullOrBlank())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The input needs the scroll view's height, so wait for its layout if it has none yet
        with(binding.reportContentScrollV) {
            if (isLaidOut) {
                binding.reportContentInputEt.minHeight = contentHeight
                showSoftInput(binding.reportContentInputEt)
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, this@ReportFragment))
            }
        }
    }

    /**
     * Nested rather than inner, so the fragment is passed in explicitly.
     */
    class LayoutListener(
        private val view: ScrollView,
        private val fragment: ReportFragment
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first because global layout fires on every layout pass, and this setup must
            // run only once.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.binding.reportContentInputEt.minHeight = view.contentHeight
            showSoftInput(fragment.binding.reportContentInputEt)
        }
    }

    private fun cancelReport() = launch {
        navController.popBackStack()
    }

    private fun sendReport() = launch {
        ReportSendCoroutine(this@ReportFragment).run()
    }

    fun submitReport() = launch {
        // Disabled before leaving, so a repeated tap finds the button inactive.
        binding.reportSendBtn.isEnabled = false
        navController.popBackStack()
    }

}
