/*
 * Base for the weather and mood pickers. It inflates a layout of toggle buttons into this group.
 * It turns a checked button's view id into that button's 1-based place in buttonIds.
 */
package app.diary.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xxx.imrock.dw.com.base.ButtonToggleConsGroup

/**
 * A page of the editor's weather/mood panel: the 12 buttons of [layout]; [liveCheckedId] holds the
 * id (1-12) of the checked one.
 */
abstract class IconPicker(context: Context, attrs: AttributeSet?, @LayoutRes layout: Int, private val buttonIds: List<Int>) :
    ButtonToggleConsGroup(context, attrs) {

    /**
     * Empty until a button is checked.
     */
    private val checkedNumber = MutableLiveData<Int>()
    protected val liveCheckedId: LiveData<Int> get() = checkedNumber

    init {
        // a ViewPager2 page must fill the pager
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(layout, this, true)
        isSelectionRequired = true
        // Checking the third id in buttonIds posts 3; an id not in the list makes indexOf return
        // -1, so 0 is posted.
        addListener { _, checkedId, isChecked ->
            if (isChecked) checkedNumber.value = buttonIds.indexOf(checkedId) + 1
        }
    }

    /**
     * Takes a view id, not a number from 1 to 12.
     */
    fun checkButton(id: Int) = check(id)
}
