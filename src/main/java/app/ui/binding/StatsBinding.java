/*
 * Keeps a root View and three TextViews for direct access; getRoot returns the root as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class StatsBinding implements ViewBinding {
    public final View root;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    /**
     * The three TextView parameters look alike to the compiler, so only this order ties each text
     * to its view.
     */
    public StatsBinding(
            View root,
            TextView firstTextView,
            TextView secondTextView,
            TextView thirdTextView) {
        this.root = root;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
