/*
 * Pairs one menu item id with the recommended fragment for a PopupMenu. The id check lets the
 * listener be attached to a whole menu while reacting to only that item.
 */
package app.notepad.detail;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.RecommendedFragment;

/**
 * Menu handler that starts turnOffMatch when its own item is clicked.
 */
public final class RecommendedMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final RecommendedFragment fragment;
    public final int menuItemId;

    /**
     * The constructor takes the item id first, then the fragment.
     */
    public RecommendedMenuItemListener(int i2, RecommendedFragment recommendedFragment) {
        this.menuItemId = i2;
        this.fragment = recommendedFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i2 = this.menuItemId;
        RecommendedFragment recommendedFragment = this.fragment;
        Intrinsics.checkNotNullParameter(recommendedFragment, "this$0");
        if (menuItem.getItemId() == i2) {
            // turnOffMatch launches on the fragment's lifecycle scope itself
            TurnOffMatchCoroutineKt.turnOffMatch(recommendedFragment);
        }
        // Returns true for every item, including ones it did not act on, so the click counts as
        // consumed either way.
        return true;
    }
}
