/*
 * Small search entrance tile. It inflates its layout into this ConstraintLayout, binds it through
 * TileItemBinding, and sets a minimum size of 80 by 147 dp converted to pixels. The binding is
 * assigned in init, so it can be used as soon as the view is constructed.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.TileItemBinding
import xxx.imrock.dw.app.journal.R

class SearchSmallEnterView(context: Context) : ConstraintLayout(context, null, 0, 0) {

    val binding: TileItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.jou_view_enter_search_small, this)
        binding = TileItemBinding.bind(this)
        minimumWidth = 80.dpToPx()
        minimumHeight = 147.dpToPx()
    }

}
