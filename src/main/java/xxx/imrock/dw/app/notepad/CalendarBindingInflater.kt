/*
 * Builds a GridPageBinding from the notepad calendar layout rather than from GridPageBinding's own
 * layout, which lets code written against that binding drive this layout. It inflates detached and
 * attaches by hand when asked. It then looks up each of the seven child views once, with a clear
 * error for a missing id, and passes them with the root to GridPageBinding's constructor.
 */
package xxx.imrock.dw.app.notepad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GridPageBinding
import xxx.imrock.dw.com.base.GridRecyclerView

/**
 * Being an object that implements the three-argument function type, it can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) -> GridPageBinding is expected, just like a generated
 * binding's inflate reference.
 */
object CalendarBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> GridPageBinding {
    /**
     * Takes the same parameters as a generated inflate(inflater, parent, attachToParent), so
     * callers use it the same way.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): GridPageBinding {
        // The view is inflated without attaching, so the returned view is the layout's own root.
        // The ConstraintLayout cast below depends on this. Attaching is done by hand.
        val root = inflater.inflate(R.layout.not_fragment_calendar, parent, false)
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent!!.addView(root)
        }
        // Each required view is looked up once. A missing id throws NullPointerException naming
        // the resource, so a layout mismatch fails at inflate time.
        val calDateCardGridRv =
            root.findViewById<GridRecyclerView>(R.id.cal_date_card_grid_rv)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cal_date_card_grid_rv)}")
        val topCancelSlideBtn =
            root.findViewById<Button>(R.id.top_cancel_slide_btn)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_cancel_slide_btn)}")
        val topClearPickedBtn =
            root.findViewById<Button>(R.id.top_clear_picked_btn)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_clear_picked_btn)}")
        val topCurrentYMTv =
            root.findViewById<TextView>(R.id.top_current_y_m_tv)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_current_y_m_tv)}")
        val topMonthBackwardBtn =
            root.findViewById<Button>(R.id.top_month_backward_btn)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_month_backward_btn)}")
        val topMonthForwardBtn =
            root.findViewById<Button>(R.id.top_month_forward_btn)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_month_forward_btn)}")
        // Looked up as plain View, so the layout element with this id may be any View subclass.
        val topNavToolBarBgV =
            root.findViewById<View>(R.id.top_nav_tool_bar_bg_v)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_nav_tool_bar_bg_v)}")

        // The argument order must match GridPageBinding's constructor. If the layout root is not a
        // ConstraintLayout, this throws ClassCastException.
        return GridPageBinding(
            root as ConstraintLayout,
            calDateCardGridRv,
            topCancelSlideBtn,
            topClearPickedBtn,
            topCurrentYMTv,
            topMonthBackwardBtn,
            topMonthForwardBtn,
            topNavToolBarBgV
        )
    }
}
