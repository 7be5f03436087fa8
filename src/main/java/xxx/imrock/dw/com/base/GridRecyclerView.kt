/*
 * Extends RecyclerView so a GridLayoutAnimationController can stagger child animations by grid
 * position. When an adapter and a GridLayoutManager are set, each child's layout params get grid
 * animation parameters holding its row and column. Otherwise the base RecyclerView handling is
 * used.
 */
package xxx.imrock.dw.com.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams?, index: Int,
                                                 count: Int) {
        // The span count needs a GridLayoutManager, and params must exist to hold the animation
        // parameters.
        if (adapter != null && layoutManager is GridLayoutManager && params != null) {
            var animParams: GridLayoutAnimationController.AnimationParameters? =
                params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            // Parameters are created once and stored on the params, so later layout passes update
            // the same object.
            if (animParams == null) {
                animParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animParams
            }

            val n = (layoutManager as GridLayoutManager).spanCount
            val animationParams = animParams.apply {
                this.count = count
                this.index = index
                this.columnsCount = n
                // Ceiling division, so a partly filled last row still counts as a row.
                rowsCount = (count + n - 1) / n
            }

            // Grid position is derived by counting back from the last item
            val invertedIndex = count - 1 - index
            // With count 10 and 3 columns (4 rows), index 9 maps to column 2, row 3, and index 7 maps
            // to column 0, row 3.
            animationParams.column = n - 1 - invertedIndex % n
            animationParams.row = animParams.rowsCount - 1 - invertedIndex / n

        } else super.attachLayoutAnimationParameters(child, params, index, count)
    }

}
