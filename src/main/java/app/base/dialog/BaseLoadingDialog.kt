/*
 * Shows a loading dialog that fades in and out, can close on a tap, and dismisses itself after a
 * time limit read from its arguments. A main-thread coroutine scope tied to the fragment runs the
 * timer and is cancelled in onDestroy, so a pending timer stops once the fragment is destroyed.
 */
package app.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.base.onClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.base.R
import kotlin.coroutines.CoroutineContext

class BaseLoadingDialog : DialogFragment(), CoroutineScope {
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseExpandedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.base_dialog_loading, container, false)
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.BaseDialogFadeAnimation
        // Tap-to-dismiss is off unless the arguments set dismissOnTouch to true, and a missing
        // bundle counts as false.
        if (arguments?.getBoolean("dismissOnTouch") ?: false) view.onClick(this) {
            dismiss()
        }
        // Without arguments the dialog closes itself after three seconds
        val maxShowingMillis = arguments?.getLong("maxShowingMillis", 3 * 1000L) ?: 3 * 1000L
        // A maxShowingMillis of zero or less makes delay return at once, so the dialog closes
        // right away.
        launch {
            delay(maxShowingMillis)
            dismiss()
        }
    }
}
