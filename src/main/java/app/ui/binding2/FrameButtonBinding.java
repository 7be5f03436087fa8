package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a FrameLayout root holding a single Button; getRoot returns that FrameLayout.
 */
public final class FrameButtonBinding implements ViewBinding {
    public FrameButtonBinding(FrameLayout root, Button button) {
        this.root = root;
        this.button = button;
    }

    public final FrameLayout root;

    public final Button button;

    @Override
    public View getRoot() {
        return this.root;
    }
}
