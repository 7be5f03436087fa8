/*
 * Inflates the large notepad book layout into this ConstraintLayout and wraps its unread indicator
 * image and appearance text view in an ImageTitleBinding. The lookups stop at the first missing
 * view, and construction throws naming that view's resource. The binding is built only after both
 * views are known to be non-null. The view then sets a minimum size of 240 by 348 dp and asks to
 * match its parent.
 */
package app.notepad.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.ui.binding.ImageTitleBinding
import xxx.imrock.dw.app.notepad.R

class LargeBookView(context:Context):ConstraintLayout(context, null , 0 ,0){


    val binding:ImageTitleBinding


    init {

        LayoutInflater.from(context).inflate(R.layout.notepad_book_view_large,this)

        // the id of the view looked up last is reported when one is missing
        var viewId = R.id.has_match_unread_iv
        val hasMatchUnreadIv: ImageView? = findViewById(viewId)
        var largeAppearanceTv: TextView? = null
        if (hasMatchUnreadIv != null) {
            viewId = R.id.large_appearance_tv
            largeAppearanceTv = findViewById(viewId)
        }
        if (hasMatchUnreadIv == null || largeAppearanceTv == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
        }

        binding = ImageTitleBinding (this, hasMatchUnreadIv, largeAppearanceTv)

        setMinimumWidth(240.dpToPx())
        setMinimumHeight(348.dpToPx())

        // A parent that calls addView without its own params uses these, so the view fills the
        // parent in both directions.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

    }

}
