/*
 * Typed holder for a FrameLayout root wrapping one text view, both supplied by the caller; getRoot
 * returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    public FrameTextBinding(FrameLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    public final FrameLayout root;

    public final TextView text;

    @Override
    public View getRoot() {
        return this.root;
    }
}
