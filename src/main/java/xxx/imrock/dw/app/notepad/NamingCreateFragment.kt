/*
 * Lets the user type a name for a new notepad and confirm it. The window's soft-input mode is set
 * in onCreate, before the view is built. In onViewCreated, the back button first closes an open
 * keyboard and navigates up only when no keyboard is shown. The confirm button starts
 * NamingInitCoroutine on the main dispatcher. A text watcher keeps the confirm button enabled only
 * while the entered text is not blank.
 */
package xxx.imrock.dw.app.notepad

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.onClick
import app.notepad.detail.NamingInitCoroutine
import xxx.imrock.dw.app.base.SoftInputKeyboard
import app.ui.binding.InputPanelBinding

class NamingCreateFragment : BindingFragment<InputPanelBinding>(
    NamingCreateFragmentBindingFactory
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize mode shrinks the window when the keyboard opens, so the scrollable content stays
        // reachable, and the hidden state keeps the keyboard closed when the window gets focus.
        // Both flags apply to the whole activity window, not just this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let { b ->
            b.button.onClick(this) {
                // Hide the soft keyboard if it is shown, otherwise navigate back
                if (SoftInputKeyboard.isKeyboardShown) {
                    // hideSoftInputFromWindow needs the window token of the focused view, so
                    // nothing happens when no view has focus or the service is unavailable, and no
                    // navigation follows in that case.
                    val activity = requireActivity()
                    activity.currentFocus?.let { focus ->
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
                            hideSoftInputFromWindow(focus.windowToken, 0)
                        }
                    }
                } else navController.navigateUp()
            }
            b.confirmButton.onClick(this) {
                // The coroutine runs on the main thread and receives this fragment.
                launch(Dispatchers.Main) {
                    NamingInitCoroutine(this@NamingCreateFragment)()
                }
            }
            b.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                // The watcher runs only on edits, so the button's state before the first keystroke
                // comes from the layout. For example, "  " disables the button and " a" enables
                // it.
                override fun afterTextChanged(s: Editable?) {
                    binding!!.confirmButton.isEnabled = !(s == null || s.isBlank())
                }
            })
        }
    }
}
