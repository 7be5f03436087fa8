package app.listeners;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import xxx.imrock.dw.app.MainActivity;
import xxx.imrock.dw.app.base.SoftInputKeyboard;

/**
 * Every check below must pass before anything is shown, so posting this repeatedly is harmless.
 */
public final class KeyboardPopupRunnable implements Runnable {

    public final MainActivity activity;

    @Override
    public final void run() {
        SoftInputKeyboard.HeightProvider provider = (SoftInputKeyboard.HeightProvider) activity.heightProvider.getValue();
        // Only show the popup while resumed and once the parent view is attached to a window
        if (((LifecycleRegistry) provider.lifecycle).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                && !provider.isShowing()) {
            View parentView = (View) provider.parentViewDelegate.getValue();
            // Showing a popup against a view with no window token fails, so wait until it is
            // attached.
            if (parentView.getWindowToken() != null) {
                View anchor = (View) provider.parentViewDelegate.getValue();
                provider.showAtLocation(anchor, 0, 0, 0);
            }
        }
    }

    public KeyboardPopupRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
