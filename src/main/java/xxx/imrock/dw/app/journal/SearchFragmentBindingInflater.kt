/*
 * Inflates the search layout and binds its sixteen views into JouFragmentSearchBinding, looking
 * each one up by id in a fixed order. Each lookup runs only if the one before it found its view.
 * The binding is built only when all of them are found. Otherwise control falls out of the nesting
 * with missingId still holding the id that failed, and that id becomes an exception. The object is
 * the function type handed to BindingFragment, so the fragment never inflates the layout itself.
 */
package xxx.imrock.dw.app.journal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import xxx.imrock.dw.app.journal.R
import xxx.imrock.dw.app.journal.databinding.JouFragmentSearchBinding

/**
 * A stateless singleton, so every fragment instance shares this one inflater.
 */
object SearchFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> JouFragmentSearchBinding {
    /**
     * viewGroup may be null only when attachToParent is false.
     */
    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): JouFragmentSearchBinding {
        // The parent is passed for layout params, but attachment is always deferred, so root is
        // the layout's own root view rather than the parent.
        val root = inflater.inflate(
            R.layout.jou_fragment_search,
            viewGroup,
            false
        )
        // When attachment is requested, the view is added by hand. A null viewGroup here makes the
        // !! throw NullPointerException.
        if (attachToParent) {
            viewGroup!!.addView(root)
        }
        // Looks up every required view; the id of the first missing one is reported.
        var missingId = R.id.journal_code_input_et
        // missingId is set before each findViewById, so whenever a lookup returns null the
        // variable already names that view.
        val journalCodeInputEt = root.findViewById<EditText>(missingId)
        if (journalCodeInputEt != null) {
            missingId = R.id.js_cancel_or_go_back_btn
            val jsCancelOrGoBackBtn = root.findViewById<Button>(missingId)
            if (jsCancelOrGoBackBtn != null) {
                missingId = R.id.js_finish_to_join_btn
                val jsFinishToJoinBtn = root.findViewById<Button>(missingId)
                if (jsFinishToJoinBtn != null) {
                    missingId = R.id.js_top_bar_background
                    val jsTopBarBackground = root.findViewById<View>(missingId)
                    if (jsTopBarBackground != null) {
                        missingId = R.id.page_action_tip_tv
                        val pageActionTipTv = root.findViewById<TextView>(missingId)
                        if (pageActionTipTv != null) {
                            missingId = R.id.result_j_cover_back_v
                            val resultJCoverBackV = root.findViewById<View>(missingId)
                            if (resultJCoverBackV != null) {
                                missingId = R.id.result_j_cover_fl
                                // For example, if result_j_cover_fl is absent, the chain stops
                                // here and missingId stays R.id.result_j_cover_fl.
                                val resultJCoverFl = root.findViewById<FrameLayout>(missingId)
                                if (resultJCoverFl != null) {
                                    missingId = R.id.result_j_hint_tv
                                    val resultJHintTv = root.findViewById<TextView>(missingId)
                                    if (resultJHintTv != null) {
                                        missingId = R.id.result_j_m_count_tv
                                        val resultJMCountTv = root.findViewById<TextView>(missingId)
                                        if (resultJMCountTv != null) {
                                            missingId = R.id.result_j_m_names_ll
                                            val resultJMNamesLl = root.findViewById<LinearLayout>(missingId)
                                            if (resultJMNamesLl != null) {
                                                missingId = R.id.result_j_name_tv
                                                val resultJNameTv = root.findViewById<TextView>(missingId)
                                                if (resultJNameTv != null) {
                                                    missingId = R.id.result_j_sn_input_et
                                                    val resultJSnInputEt = root.findViewById<EditText>(missingId)
                                                    if (resultJSnInputEt != null) {
                                                        missingId = R.id.result_scroll_v
                                                        // This view and the next are looked up as
                                                        // ScrollView, so they are typed for the fragment's
                                                        // visibility and translation changes.
                                                        val resultScrollV = root.findViewById<ScrollView>(missingId)
                                                        if (resultScrollV != null) {
                                                            missingId = R.id.search_scroll_v
                                                            val searchScrollV = root.findViewById<ScrollView>(missingId)
                                                            if (searchScrollV != null) {
                                                                missingId = R.id.search_the_journal_btn
                                                                val searchTheJournalBtn = root.findViewById<Button>(missingId)
                                                                if (searchTheJournalBtn != null) {
                                                                    // The argument order must match the binding
                                                                    // constructor's parameter order. The root is cast to
                                                                    // ConstraintLayout, so a layout with a different
                                                                    // root type throws ClassCastException.
                                                                    return JouFragmentSearchBinding(
                                                                        root as ConstraintLayout,
                                                                        journalCodeInputEt,
                                                                        jsCancelOrGoBackBtn,
                                                                        jsFinishToJoinBtn,
                                                                        jsTopBarBackground,
                                                                        pageActionTipTv,
                                                                        resultJCoverBackV,
                                                                        resultJCoverFl,
                                                                        resultJHintTv,
                                                                        resultJMCountTv,
                                                                        resultJMNamesLl,
                                                                        resultJNameTv,
                                                                        resultJSnInputEt,
                                                                        resultScrollV,
                                                                        searchScrollV,
                                                                        searchTheJournalBtn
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
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the failed id, which is more
        // readable than the raw integer.
        val resourceName = root.resources.getResourceName(missingId)
        // Reached only when some lookup returned null; no partial binding is ever returned.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
