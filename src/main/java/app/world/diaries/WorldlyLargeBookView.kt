/*
 * A constraint layout that inflates the large book layout into itself, keeps its view binding, and
 * sets a minimum size of 240 by 348 dp and match-parent layout params.
 */
package app.world.diaries

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.core.main.ui.world.databinding.WorldlyBookViewLargeBinding
import xxx.imrock.dw.app.world.R

class WorldlyLargeBookView @JvmOverloads constructor(context: Context) :
    ConstraintLayout(context, null, 0, 0) {
    val binding: WorldlyBookViewLargeBinding

    init {
        // Inflating with this as the root attaches the children, which bind then looks up.
        LayoutInflater.from(context).inflate(R.layout.worldly_book_view_large, this)
        binding = WorldlyBookViewLargeBinding.bind(this)
        minimumWidth = 240.dpToPx()
        minimumHeight = 348.dpToPx()
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
