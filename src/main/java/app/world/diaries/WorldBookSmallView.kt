/*
 * Compact view that inflates a small book layout into itself, checks that its text and image views
 * exist, then sets a minimum width and height.
 */
package app.world.diaries

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import xxx.imrock.dw.app.world.R

class WorldBookSmallView @JvmOverloads constructor(context: Context) : ConstraintLayout(context, null, 0, 0) {

    init {
        // With this view as root, inflate attaches the layout's views as children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.worldly_book_view_small, this)

        // The inflated layout must contain both views, as a view binding would require
        val missingViewId = when {
            // Only the first missing id is reported, and the text view is checked before the image
            // view.
            findViewById<TextView>(R.id.messy_world_tv) == null -> R.id.messy_world_tv
            findViewById<ImageView>(R.id.world_book_small_iv) == null -> R.id.world_book_small_iv
            else -> null
        }
        if (missingViewId != null) {
            val resourceName = resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        minimumWidth = 80.dpToPx()
        minimumHeight = 147.dpToPx()
    }
}
