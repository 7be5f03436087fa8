/*
 * Reports a list row's position to a callback given at construction, reading the position at click
 * time so it reflects where the row is now.
 */
package app.media.picker.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.related.diff.ItemHolder;
import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    public final Function1 onItemClick;

    public final ItemHolder holder;

    public ItemClickListener(Function1 onItemClick, ItemHolder itemHolder) {
        this.onItemClick = onItemClick;
        holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        Function1 onItemClick = this.onItemClick;
        RecyclerView.ViewHolder viewHolder = holder;
        // Position of the holder inside its own adapter, or -1 when it is not bound
        int position = viewHolder.getBindingAdapterPosition();
        // The int is boxed for the untyped callback and may arrive as -1, so the callback has to
        // check it before indexing a list.
        onItemClick.invoke(position);
    }
}
