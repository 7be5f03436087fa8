package xxx.imrock.dw.com.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * A ConstraintLayout whose MaterialButton children act as one toggle group: at most one is
 * checked, a click on the checked one unchecks it. Listeners hear every change of a button.
 */
open class ButtonToggleConsGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    interface OnToggleListener {
        fun onToggle(group: ButtonToggleConsGroup, checkedId: Int, isChecked: Boolean)
    }

    /**
     * The listeners, in the order they were added.
     */
    val selectedItems: MutableList<OnToggleListener> = mutableListOf()

    /**
     * Id of the checked button, -1 when none is.
     */
    var checkedButtonId: Int = View.NO_ID
        private set

    fun addListener(listener: OnToggleListener) {
        selectedItems.add(listener)
    }

    fun removeListener(listener: OnToggleListener) {
        selectedItems.remove(listener)
    }

    fun check(@IdRes id: Int) {
        findViewById<MaterialButton>(id)?.isChecked = true
    }

    fun clearChecked() {
        if (checkedButtonId != View.NO_ID) findViewById<MaterialButton>(checkedButtonId)?.isChecked = false
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        if (view is MaterialButton) {
            view.isCheckable = true
            view.addOnCheckedChangeListener { button, isChecked -> onButtonChecked(button, isChecked) }
        }
    }

    private fun onButtonChecked(button: MaterialButton, isChecked: Boolean) {
        if (isChecked) {
            val last = checkedButtonId
            checkedButtonId = button.id
            if (last != View.NO_ID && last != button.id) findViewById<MaterialButton>(last)?.isChecked = false
        } else if (checkedButtonId == button.id) {
            checkedButtonId = View.NO_ID
        }
        selectedItems.toList().forEach { it.onToggle(this, button.id, isChecked) }
    }
}
