/*
 * Keeps direct references to a panel's views so callers skip repeated lookups. getRoot returns the
 * FrameLayout root as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class InputPanelBinding implements ViewBinding {
    public final FrameLayout root;

    public final Button button;

    public final ScrollView scrollView;

    public final EditText editText;

    public final Button confirmButton;

    /**
     * button and confirmButton share the Button type, so a swapped call compiles and wires each
     * handler to the other view. Arguments must follow this order.
     */
    public InputPanelBinding(
            FrameLayout root,
            Button button,
            ScrollView scrollView,
            EditText editText,
            Button confirmButton) {
        this.root = root;
        this.button = button;
        this.scrollView = scrollView;
        this.editText = editText;
        this.confirmButton = confirmButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
