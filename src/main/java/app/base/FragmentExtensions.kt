/*
 * Fragment helpers for navigation, toasts, a delayed shared loading dialog and LiveData tied to
 * the navigation back stack. The loading dialog lives under one tag in the child fragment manager.
 * A pending show is tracked per fragment so that a later dismiss can cancel it.
 */
package app.base

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.base.dialog.BaseLoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.WeakHashMap

private const val LOADING_DIALOG_TAG = "global_loading_dialog"
/**
 * Weak keys let a destroyed fragment's entry disappear; each fragment has at most one pending
 * show.
 */
private val pendingLoadingDialogs = WeakHashMap<Fragment, Job>()

val Fragment.viewLifecycleScope: CoroutineScope get() = viewLifecycleOwner.lifecycleScope

fun Fragment.navigateBack() {
    findNavController().navigateUp()
}

fun showToast(fragment: Fragment, text: String) {
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}

/**
 * Shows [BaseLoadingDialog] after [delay] ms, unless [dismissGlobalLoadingDialog] comes first.
 */
fun Fragment.showGlobalLoadingDialog(delay: Long = 0L, maxShowingMillis: Long = 3000L, dismissOnTouch: Boolean = false) {
    // A new call restarts the delay: show(500), then show(500) 300 ms later, makes the dialog
    // appear about 800 ms after the first call.
    pendingLoadingDialogs.remove(this)?.cancel()
    pendingLoadingDialogs[this] = lifecycleScope.launch {
        delay(delay)
        // Skips when the dialog is already up, and when state has been saved, since show commits a
        // transaction that would then throw.
        if (childFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) == null && !childFragmentManager.isStateSaved) {
            BaseLoadingDialog().apply {
                arguments = bundleOf("maxShowingMillis" to maxShowingMillis, "dismissOnTouch" to dismissOnTouch)
            }.show(childFragmentManager, LOADING_DIALOG_TAG)
        }
    }
}

fun Fragment.dismissGlobalLoadingDialog() {
    // Cancelling the pending job means a delayed dialog that has not yet appeared never appears.
    pendingLoadingDialogs.remove(this)?.cancel()
    (childFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}

/**
 * The value kept under [key] in the saved state of the top back stack entry (where a screen hands
 * a result back to the one below it), as LiveData; null when there is no entry.
 */
fun <T> Fragment.savedStateLiveData(key: String): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/**
 * initialValue is used only when the handle has no value under key yet.
 */
fun <T> Fragment.savedStateLiveData(key: String, initialValue: T): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key, initialValue)

/**
 * Observes like [LiveData.observe], but hands [block] only the values that are not null.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner) { value -> value?.let(block) }
