/*
 * A ViewHolder that exposes its item view under its concrete View type, with no casting.
 */
package app.related.diff

import android.view.View

import androidx.recyclerview.widget.RecyclerView

//持有具体类型View的ViewHolder
open class TypedViewHolder<T: View>(typedView: T): RecyclerView.ViewHolder(typedView) {
    val view: T = typedView
}
