package xxx.imrock.dw.com.base

/**
 * Lets a plain function listen to a [ButtonToggleConsGroup].
 */
class CheckedListenerAdapter(private val onToggle: (ButtonToggleConsGroup, Int, Boolean) -> Unit) :
    ButtonToggleConsGroup.OnToggleListener {

    override fun onToggle(group: ButtonToggleConsGroup, checkedId: Int, isChecked: Boolean) =
        onToggle.invoke(group, checkedId, isChecked)
}
