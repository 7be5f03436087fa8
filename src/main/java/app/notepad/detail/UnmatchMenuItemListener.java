/*
 * When its own menu item is chosen, asks for confirmation in an AlertDialog. The negative button
 * uses the shared CancelDialogClickListener, and the positive button uses a
 * ConfirmUnmatchClickListener that launches the dismiss coroutine.
 */
package app.notepad.detail;

import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.MatchDismissFragment;

public final class UnmatchMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MatchDismissFragment fragment;
    public final int menuItemId;

    public UnmatchMenuItemListener(int i2, MatchDismissFragment matchDismissFragment) {
        this.menuItemId = i2;
        this.fragment = matchDismissFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i2 = this.menuItemId;
        MatchDismissFragment matchDismissFragment = this.fragment;
        Intrinsics.checkNotNullParameter(matchDismissFragment, "this$0");
        if (menuItem.getItemId() == i2) {
            // No work starts here: the unmatch runs only when the positive button is pressed, and
            // cancelling just closes the dialog. requireContext throws if the fragment is
            // detached.
            new AlertDialog.Builder(matchDismissFragment.requireContext()).setMessage("确定解除与该日记本的匹配？").setNegativeButton("取消", CancelDialogClickListener.instance).setPositiveButton("确定", new ConfirmUnmatchClickListener(matchDismissFragment)).show();
        }
        // true is returned for any item, whether or not it was handled.
        return true;
    }
}
