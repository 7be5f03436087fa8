/*
 * Shows the keyboard height-measuring popup from the activity's HeightProvider. It does so only
 * when the activity's lifecycle is at least RESUMED, the popup is not already showing and the
 * parent view has a window token.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import xxx.imrock.dw.app.MainActivity;
import xxx.imrock.dw.app.base.SoftInputKeyboard;

public final class KeyboardPopupRunnable implements Runnable {

    public final MainActivity activity;

    @Override
    public final void run() {
        SoftInputKeyboard.HeightProvider provider = activity.heightProvider.getValue();
        // Only show the popup while resumed and once the parent view is attached to a window
        if (provider.lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                && !provider.isShowing()) {
            View parentView = provider.parentViewDelegate.getValue();
            // A view without a window token is not attached to a window. Showing a popup on it
            // would throw a BadTokenException, so the run is skipped and nothing happens.
            if (parentView.getWindowToken() != null) {
                // NO_GRAVITY with offsets 0,0 places the popup at the window's top-left corner.
                provider.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    public KeyboardPopupRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
