package app.notepad.detail;

import android.view.MenuItem;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.RecommendedFragment;

/**
 * Menu handler that launches ShowMoreActionsCoroutine when its own item is clicked.
 */
public final class RecommendedMenuItemListener implements f.b.e.r0.a {
    public final RecommendedFragment fragment;
    public final int menuItemId;

    public RecommendedMenuItemListener(int i2, RecommendedFragment recommendedFragment) {
        this.menuItemId = i2;
        this.fragment = recommendedFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i2 = this.menuItemId;
        RecommendedFragment recommendedFragment = this.fragment;
        RecommendedFragment.Companion companion = RecommendedFragment.companion;
        Intrinsics.e(recommendedFragment, "this$0");
        // Other item ids start nothing, but true is still returned.
        if (menuItem.getItemId() == i2) {
            // launch with the default context and start (mask 3)
            g.f.b.a.a.i.a.y0(recommendedFragment, null, null, new ShowMoreActionsCoroutine(recommendedFragment, null), 3, null);
        }
        // Every menu click is reported as handled.
        return true;
    }
}
