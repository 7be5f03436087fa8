/*
 * Inflates the small notepad book layout and wraps three views in a DetailBinding: the unread
 * text, the notebook name text and the appearance image. Each lookup is nested inside the success
 * of the one before, so the exception names the first view that is missing. Unlike LargeBookView,
 * it sets no layout params of its own, so its size comes from the params its parent gives it.
 */
package app.notepad.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.ui.binding.DetailBinding
import xxx.imrock.dw.app.notepad.R

class SmallBookView(context: Context) : ConstraintLayout (context, null, 0, 0) {

    val binding:DetailBinding

    init {

        LayoutInflater.from(context).inflate(R.layout.notepad_book_view_small,this)

        // the id of the view looked up last is reported when one is missing
        var viewId = R.id.has_match_unread_tv
        val hasMatchUnreadTv: TextView? = findViewById(viewId)
        var notebookNameTv: TextView? = null
        var smallAppearanceIv: ImageView? = null
        if (hasMatchUnreadTv != null) {
            viewId = R.id.notebook_name_tv
            notebookNameTv = findViewById(viewId)
            if (notebookNameTv != null) {
                viewId = R.id.small_appearance_iv
                smallAppearanceIv = findViewById(viewId)
            }
        }
        if (hasMatchUnreadTv == null || notebookNameTv == null || smallAppearanceIv == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
        }

        binding = DetailBinding(this, hasMatchUnreadTv, notebookNameTv, smallAppearanceIv)

        // Sets a minimum of 80 by 147 dp, converted with dpToPx, which is smaller than
        // LargeBookView's 240 by 348 dp.
        setMinimumWidth(80.dpToPx())

        setMinimumHeight(147.dpToPx())


    }

}
