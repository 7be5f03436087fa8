/*
 * Typed holder for a ConstraintLayout root with two text views; the caller supplies the views, and
 * getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextPairBinding implements ViewBinding {
    public ConstraintTextPairBinding(ConstraintLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public final ConstraintLayout root;

    public final TextView firstText;

    public final TextView secondText;

    @Override
    public View getRoot() {
        return this.root;
    }
}
