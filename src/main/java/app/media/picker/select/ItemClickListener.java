package app.media.picker.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.related.diff.ItemHolder;
import h.o.b.l_2;

/**
 * Reports a click on its holder's item to onItemClick, together with the item position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final l_2 onItemClick;

    public final ItemHolder holder;

    public ItemClickListener(l_2 onItemClick, ItemHolder itemHolder) {
        this.onItemClick = onItemClick;
        holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        l_2 onItemClick = this.onItemClick;
        RecyclerView.c0 viewHolder = holder;
        // Position of the holder inside its own adapter, or -1 when it is not bound
        RecyclerView.e_2 boundAdapter = viewHolder.t;
        // Stays -1 unless every check passes: the holder has an adapter and an owning view with an
        // adapter, the position is valid, and both adapters are the same object.
        int position = -1;
        if (boundAdapter != null) {
            RecyclerView ownerView = viewHolder.s;
            if (ownerView != null) {
                RecyclerView.e_2 adapter = ownerView.getAdapter();
                if (adapter != null) {
                    int globalPosition = viewHolder.s.I(viewHolder);
                    if (globalPosition != -1 && viewHolder.t == adapter) {
                        position = globalPosition;
                    }
                }
            }
        }
        // -1 is still delivered, so onItemClick must handle it rather than index with it.
        onItemClick.o(position);
    }
}
