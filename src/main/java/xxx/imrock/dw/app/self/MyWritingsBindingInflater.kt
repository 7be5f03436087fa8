/*
 * Inflates the my-writings screen layout and binds its eleven required child views into a
 * ConstraintListPanelBinding. invoke inflates without attaching, adds the root to the parent only
 * on request, then hands the root to bind. bind looks up each view in a fixed order and builds the
 * binding only when every lookup succeeds. The shared id variable always holds the id of the last
 * lookup, so a failure can name the missing view.
 */
package xxx.imrock.dw.app.self

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ConstraintListPanelBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Implementing Function3 lets this object be passed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) -> ConstraintListPanelBinding function is expected, as the BindingFragment constructor
 * does.
 */
object MyWritingsBindingInflater :
    Function3<
        @ParameterName(name = "inflater") LayoutInflater,
        @ParameterName(name = "parent") ViewGroup?,
        @ParameterName(name = "attachToParent") Boolean,
        ConstraintListPanelBinding>
{
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ConstraintListPanelBinding {
        // With attachToRoot false, inflate returns the layout's own root instead of parent, so
        // bind always receives the layout root and attaching is handled separately below.
        val root = inflater.inflate(R.layout.self_fragment_my_writings, parent, false)

        if (attachToParent) {
            // If attachToParent is true but parent is null, the !! throws NullPointerException
            // before any binding happens.
            parent!!.addView(root)
        }

        return bind(root)
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, or the cast in the constructor call
     * throws ClassCastException after all lookups succeed.
     */
    fun bind(rootView: View): ConstraintListPanelBinding {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id. For example, if smw_diary_list_rv is absent, the four earlier lookups
        // succeed, id is left as R.id.smw_diary_list_rv, and the thrown message names that
        // resource.
        var id: Int
        val root = rootView
        id = R.id.smw_bottom_back_nav_btn

        val firstButton = root.findViewById<Button>(id)
        if (firstButton != null) {
            id = R.id.smw_bottom_bar_bg_view

            val firstFrame = root.findViewById<View>(id)
            if (firstFrame != null) {
                id = R.id.smw_bottom_calendar_btn

                val secondButton = root.findViewById<Button>(id)
                if (secondButton != null) {
                    id = R.id.smw_count_in_journal_tv

                    val firstText = root.findViewById<TextView>(id)
                    if (firstText != null) {
                        id = R.id.smw_diary_list_rv

                        val firstRecycler = root.findViewById<RecyclerView>(id)
                        if (firstRecycler != null) {
                            id = R.id.smw_jou_name_filter_ll

                            val linearLayout = root.findViewById<LinearLayout>(id)
                            if (linearLayout != null) {
                                id = R.id.smw_journal_name_rv

                                val secondRecycler = root.findViewById<RecyclerView>(id)
                                if (secondRecycler != null) {
                                    id = R.id.smw_journal_name_tv

                                    val secondText = root.findViewById<TextView>(id)
                                    if (secondText != null) {
                                        id = R.id.smw_refresh_load_more_srl

                                        val refreshLayout =
                                            root.findViewById<SmartRefreshLayout>(id)
                                        if (refreshLayout != null) {
                                            id = R.id.smw_top_bar_bg_view

                                            val secondFrame = root.findViewById<View>(id)
                                            if (secondFrame != null) {
                                                // Arguments are positional, so their order must
                                                // match the ConstraintListPanelBinding constructor
                                                // parameters exactly.
                                                return ConstraintListPanelBinding(
                                                    root as ConstraintLayout,
                                                    firstButton,
                                                    firstFrame,
                                                    secondButton,
                                                    firstText,
                                                    firstRecycler,
                                                    linearLayout,
                                                    secondRecycler,
                                                    secondText,
                                                    refreshLayout,
                                                    secondFrame,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the numeric id into a
        // readable package:type/name string for the message.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(
                id)}")
    }
}
