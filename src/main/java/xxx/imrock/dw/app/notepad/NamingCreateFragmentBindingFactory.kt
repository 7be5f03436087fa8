/*
 * Inflates the naming-create layout and looks up its four required child views to build an
 * InputPanelBinding for NamingCreateFragment. The inflater, optional parent and attach flag arrive
 * as the arguments of a plain function call. Each lookup is checked in the fixed order back
 * button, scroll view, edit text, confirm button. The first missing view aborts with a
 * NullPointerException naming its full resource id.
 */
package xxx.imrock.dw.app.notepad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import app.ui.binding.InputPanelBinding

internal object NamingCreateFragmentBindingFactory: (
    LayoutInflater, ViewGroup?, Boolean
) -> InputPanelBinding {
    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): InputPanelBinding {
        // The view is inflated without attaching, so the returned view is always the layout root;
        // the container only supplies layout params.
        val view = inflater.inflate(
            R.layout.not_fragment_naming_create, container, false
        )
        // When the caller asks for attachment, the view is added here, which requires a non-null
        // container.
        if (attachToParent) {
            container!!.addView(view)
        }
        val button = view.findViewById<Button>(R.id.bottom_nav_back_btn)
        if (button == null) {
            val missingId = view.resources.getResourceName(R.id.bottom_nav_back_btn)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val scrollView = view.findViewById<ScrollView>(R.id.content_scroll_v)
        if (scrollView == null) {
            val missingId = view.resources.getResourceName(R.id.content_scroll_v)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val editText = view.findViewById<EditText>(R.id.notepad_name_et)
        if (editText == null) {
            val missingId = view.resources.getResourceName(R.id.notepad_name_et)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // This is the button whose enabled state NamingCreateFragment's text watcher toggles.
        val confirmButton = view.findViewById<Button>(R.id.open_create_btn)
        if (confirmButton == null) {
            val missingId = view.resources.getResourceName(R.id.open_create_btn)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root must be a FrameLayout, or the cast throws a ClassCastException.
        return InputPanelBinding(
            view as FrameLayout, button, scrollView, editText, confirmButton
        )
    }
}
