/*
 * Pairs a FrameLayout root with its button, both supplied by the caller; nothing here inflates or
 * finds views, and getRoot returns the frame.
 */
package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
    public final Button button;

    public final FrameLayout root;

    public FrameButtonBinding(final FrameLayout root, final Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
