/*
 * Opens a notepad under the name typed into the fragment's edit text and, on success, leaves the
 * creation screen. The API call, its pre-processors and the success check all run on the IO
 * dispatcher. Any throwable thrown there is logged and counts as failure. Only after success is
 * the soft keyboard hidden and the scroll awaited, and only then does navigation follow.
 */
package app.notepad.detail

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import app.base.awaitScroll
import app.journal.api.JournalApiProvider
import app.log.Logger
import app.net.api.ApiResponseHandler.JsonBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.notepad.NamingCreateFragment
import xxx.imrock.dw.app.notepad.R

class NamingInitCoroutine(private val fragment: NamingCreateFragment) {
    suspend operator fun invoke() {
        val notepadName: String = fragment.binding.editText.text.toString()
        val isInitSuccess: Boolean = try {
            withContext(Dispatchers.IO) {
                val resp: JsonBody = JournalApiProvider.getApi().openJournal(notepadName);
                resp.runPreProcessors()
                resp.isSuccess()
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
        if (isInitSuccess) {
            // The keyboard is hidden and the scroll view's scroll awaited only while the keyboard
            // is shown; otherwise navigation follows at once.
            if (SoftInputKeyboard.isKeyboardShown) {
                val activity: Activity = fragment.requireActivity();
                val focusView: View? = activity.getCurrentFocus();
                if (focusView != null) {
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        ?.let { it as? InputMethodManager }?.hideSoftInputFromWindow(
                            focusView.windowToken, 0
                        );
                }
                val scrollView: ScrollView = fragment.binding.scrollView;
                awaitScroll(scrollView);
            }
            // Reached only on success, so a failed open leaves the user on this screen.
            fragment.navController.navigate(R.id.notActionCreate2MergedDiaries, null, null, null);
        }
    }
}
