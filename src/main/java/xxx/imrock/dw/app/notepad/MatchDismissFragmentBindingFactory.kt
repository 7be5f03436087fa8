/*
 * Inflates the match-dismiss layout and looks up its four required child views to build a
 * SummaryPanelBinding. MatchDismissFragment passes it to its base class and calls it as a function
 * with an inflater, an optional parent and an attach flag. The views are checked in a fixed order,
 * and the first missing one ends the call with a NullPointerException that names its resource id.
 * A layout edit that drops or renames one of these ids therefore fails when the view is inflated,
 * not later when the fragment touches the view.
 */
package xxx.imrock.dw.app.notepad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SummaryPanelBinding
import xxx.imrock.dw.app.notepad.widget.SummaryDisplayView

internal object MatchDismissFragmentBindingFactory: (
    LayoutInflater, ViewGroup?, Boolean
) -> SummaryPanelBinding {
    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): SummaryPanelBinding {
        // Passing false returns the inflated root itself rather than the parent, and the container
        // only supplies layout params.
        val view = inflater.inflate(
            R.layout.not_fragment_match_dismiss, container, false
        )
        // Attaching is done by hand, so a true flag with a null container throws here.
        if (attachToParent) {
            container!!.addView(view)
        }
        val firstButton = view.findViewById<Button>(R.id.bottom_back_nav_btn)
        if (firstButton == null) {
            // getResourceName returns the full package:type/entry form, which makes the message
            // point at the exact id.
            val missingId = view.resources.getResourceName(R.id.bottom_back_nav_btn)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val secondButton = view.findViewById<Button>(R.id.bottom_more_act_btn)
        if (secondButton == null) {
            val missingId = view.resources.getResourceName(R.id.bottom_more_act_btn)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val bottomToolBarBackground = view.findViewById<View>(R.id.bottom_tool_bar_bg_v)
        if (bottomToolBarBackground == null) {
            val missingId = view.resources.getResourceName(R.id.bottom_tool_bar_bg_v)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val summaryView = view.findViewById<SummaryDisplayView>(R.id.match_applicant_info_sdv)
        if (summaryView == null) {
            val missingId = view.resources.getResourceName(R.id.match_applicant_info_sdv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
        return SummaryPanelBinding(
            view as ConstraintLayout,
            firstButton,
            secondButton,
            bottomToolBarBackground,
            summaryView
        )
    }
}
