/*
 * Base classes for fragments, full-screen dialogs and bottom sheets that each own a generated view
 * binding and a main-thread coroutine scope. The subclass passes its binding's static inflate
 * method, onCreateView stores the result, and binding can be read only between onCreateView and
 * onDestroyView. Each scope is a MainScope cancelled in onDestroy, which comes after
 * onDestroyView. So coroutines launched here can outlive the view and must not touch binding once
 * it is gone.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import xxx.imrock.dw.app.base.R
import kotlin.coroutines.CoroutineContext

/**
 * Same shape as a generated binding's inflate(inflater, parent, attachToParent), so Foo::inflate
 * can be passed directly.
 */
typealias BindingInflater<VB> = (LayoutInflater, ViewGroup?, Boolean) -> VB

/**
 * Inflates its [ViewBinding] in onCreateView and drops it in onDestroyView; a [CoroutineScope] on
 * the main thread, cancelled on destroy, like [BaseActivity].
 */
abstract class BindingFragment<VB : ViewBinding>(private val inflate: BindingInflater<VB>) : Fragment(), CoroutineScope {

    /**
     * MainScope gives a SupervisorJob on the main dispatcher, so one failed child does not cancel
     * the others.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var _binding: VB? = null
    /**
     * Throws NullPointerException before onCreateView and after onDestroyView.
     */
    val binding: VB get() = _binding!!
    /**
     * Throws if the fragment is not hosted inside a NavHostFragment.
     */
    val navController: NavController get() = findNavController()

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that a fragment kept on the back stack does not hold on to its old view tree.
        _binding = null
    }

    override fun onDestroy() {
        // Cancels every coroutine of this scope before the base class finishes destroying the
        // fragment.
        cancel()
        super.onDestroy()
    }
}

/**
 * Full-screen dialog destination holding a [ViewBinding]; a [CoroutineScope] like [BindingFragment].
 */
abstract class BindingDialogFragment<VB : ViewBinding>(private val inflate: BindingInflater<VB>) : DialogFragment(), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var _binding: VB? = null
    val binding: VB get() = _binding!!
    val navController: NavController get() = findNavController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.BaseExpandedDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}

/**
 * [BindingDialogFragment] whose window slides in and out.
 */
abstract class BindingDialogAnimationFragment<VB : ViewBinding>(inflate: BindingInflater<VB>) : BindingDialogFragment<VB>(inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once the view exists; when the fragment is not shown as a dialog, dialog is null and
        // nothing changes.
        dialog?.window?.attributes?.windowAnimations = R.style.BaseDialogSlideAnimation
    }
}

/**
 * Bottom sheet holding a [ViewBinding], expanded once shown.
 */
abstract class BindingBottomSheetDialogFragment<VB : ViewBinding>(private val inflate: BindingInflater<VB>) :
    BottomSheetDialogFragment(), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var _binding: VB? = null
    val binding: VB get() = _binding!!
    val navController: NavController get() = findNavController()

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
