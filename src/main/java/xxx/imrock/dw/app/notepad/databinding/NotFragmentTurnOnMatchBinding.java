package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two buttons inside a FrameLayout root.
 */
public final class DualButtonBinding implements ViewBinding {
    public final FrameLayout root;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * Both arguments after root are Button, so their order alone decides which field gets which
     * view.
     */
    public DualButtonBinding(
            FrameLayout root,
            Button firstButton,
            Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
