/*
 * Builds the FrameStackedDiaryBinding for the self screen by hand. It inflates self_fragment_main,
 * attaches it to the container if asked, and looks up the eight child views by ID, failing fast if
 * any is missing. MainFragment hands this object to BindingFragment as its inflater.
 */
package xxx.imrock.dw.app.self

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding2.FrameStackedDiaryBinding

object SelfFragmentMainInflater : (LayoutInflater, ViewGroup?, Boolean) -> FrameStackedDiaryBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FrameStackedDiaryBinding {
        // Inflating with attachToRoot false returns the inflated root itself rather than the
        // container, which the FrameLayout cast below relies on.
        val view = inflater.inflate(R.layout.self_fragment_main, container, false)
        // When attachToParent is true, container must not be null, or the !! throws
        // NullPointerException.
        if (attachToParent) container!!.addView(view)

        // Each lookup throws with the missing ID's resource name, so a layout that drops a view
        // fails here rather than at first use. The first fields are the settings button and the
        // favorites views, and the second fields are the up/back button and the writings views.
        val firstButton: Button = view.findViewById(R.id.bottom_nav_setting_btn)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bottom_nav_setting_btn)))
        val secondButton: Button = view.findViewById(R.id.bottom_nav_up_back_btn)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bottom_nav_up_back_btn)))
        val firstCount: TextView = view.findViewById(R.id.my_favorites_count_tv)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.my_favorites_count_tv)))
        val firstCard: StackedDiaryCardView = view.findViewById(R.id.my_favorites_doc)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.my_favorites_doc)))
        val secondCount: TextView = view.findViewById(R.id.my_writings_count_tv)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.my_writings_count_tv)))
        val secondCard: StackedDiaryCardView = view.findViewById(R.id.my_writings_doc)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.my_writings_doc)))
        val firstTitle: TextView = view.findViewById(R.id.title_my_favorites_tv)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_my_favorites_tv)))
        val secondTitle: TextView = view.findViewById(R.id.title_my_writings_tv)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_my_writings_tv)))

        // The root must be a FrameLayout, or this throws ClassCastException. Several arguments
        // share a type, so a swapped order would still compile, and the order must match the
        // binding's constructor.
        return FrameStackedDiaryBinding(
            view as FrameLayout,
            firstButton,
            secondButton,
            firstCount,
            firstCard,
            secondCount,
            secondCard,
            firstTitle,
            secondTitle
        )
    }
}
