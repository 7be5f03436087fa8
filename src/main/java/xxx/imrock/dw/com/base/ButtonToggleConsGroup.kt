/*
 * Keeps single selection among the MaterialButtons added directly to this ConstraintLayout.
 * onViewAdded makes each one checkable and subscribes it to one shared listener. Apart from
 * removal, that listener is the only place checkedButtonId changes, and it alone calls
 * notifyToggle. check and clearChecked only set isChecked on a button, so every change runs
 * through the same listener.
 */
package xxx.imrock.dw.com.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * A ConstraintLayout whose checkable [MaterialButton] children form one group: at most one is
 * checked. Checking a button unchecks the one checked before; clicking the checked button unchecks
 * it, unless [isSelectionRequired]. Every change is reported to the listeners in [toggleListeners].
 */
open class ButtonToggleConsGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface OnToggleListener {
        fun onToggle(group: ButtonToggleConsGroup, checkedId: Int, isChecked: Boolean)
    }

    /** The listeners told of every check and uncheck. */
    val toggleListeners: MutableList<OnToggleListener> = mutableListOf()

    /** The id of the checked button, -1 when none is. */
    var checkedButtonId: Int = View.NO_ID
        private set

    /**
     * When true, an attempt to uncheck the checked button is reverted; clearChecked lifts this for
     * its own uncheck.
     */
    var isSelectionRequired: Boolean = false

    private val checkedChangeListener = MaterialButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            val previous = checkedButtonId
            // The new id is stored before the old button is unchecked. The old button's uncheck
            // then no longer matches checkedButtonId, so it takes the last branch and is reported
            // as unchecked rather than re-checked. Example: with A checked, checking B reports B
            // true, then A false.
            checkedButtonId = button.id
            if (previous != View.NO_ID && previous != button.id) {
                findViewById<MaterialButton>(previous)?.isChecked = false
            }
            notifyToggle(button.id, true)
        } else if (button.id == checkedButtonId) {
            if (isSelectionRequired) {
                // MaterialButton does not broadcast a change made inside its own listener
                button.isChecked = true
            } else {
                checkedButtonId = View.NO_ID
                notifyToggle(button.id, false)
            }
        } else {
            // Reached by a button that is no longer the tracked one, such as the previous button
            // unchecked above.
            notifyToggle(button.id, false)
        }
    }

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        if (view is MaterialButton) {
            // Buttons are tracked by id through checkedButtonId and findViewById, and NO_ID
            // already means none, so each button gets a real id.
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            view.isCheckable = true
            view.addOnCheckedChangeListener(checkedChangeListener)
            if (view.isChecked) check(view.id)
        }
    }

    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        if (view is MaterialButton) {
            view.removeOnCheckedChangeListener(checkedChangeListener)
            // Removing the checked button clears the selection without telling the listeners.
            if (view.id == checkedButtonId) checkedButtonId = View.NO_ID
        }
    }

    fun addListener(listener: OnToggleListener) {
        toggleListeners.add(listener)
    }

    fun removeListener(listener: OnToggleListener) {
        toggleListeners.remove(listener)
    }

    /** Checks the button with [id]; nothing happens when it is already checked. */
    fun check(id: Int) {
        if (id == View.NO_ID) {
            clearChecked()
        } else {
            findViewById<MaterialButton>(id)?.isChecked = true
        }
    }

    fun clearChecked() {
        if (checkedButtonId != View.NO_ID) {
            // Selection-required is switched off for this one uncheck so the listener accepts it,
            // then restored.
            val required = isSelectionRequired
            isSelectionRequired = false
            findViewById<MaterialButton>(checkedButtonId)?.isChecked = false
            isSelectionRequired = required
        }
    }

    private fun notifyToggle(id: Int, isChecked: Boolean) {
        // A copy is iterated, so a listener may add or remove listeners during its callback.
        toggleListeners.toList().forEach { it.onToggle(this, id, isChecked) }
    }
}

/**
 * Lets a plain function listen to a [ButtonToggleConsGroup].
 */
class CheckedListenerAdapter(
    private val listener: (ButtonToggleConsGroup, Int, Boolean) -> Unit
) : ButtonToggleConsGroup.OnToggleListener {
    override fun onToggle(group: ButtonToggleConsGroup, checkedId: Int, isChecked: Boolean) =
        listener(group, checkedId, isChecked)
}
