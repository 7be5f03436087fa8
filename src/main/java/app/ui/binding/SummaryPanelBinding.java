/*
 * Keeps a ConstraintLayout root, two buttons and a SummaryDisplayView for direct access; getRoot
 * returns the root as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.widget.SummaryDisplayView;

public final class SummaryPanelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final SummaryDisplayView summaryView;

    /**
     * firstButton and secondButton share a type, so swapping them compiles. summaryView is the
     * fifth argument, coming after a plain View.
     */
    public SummaryPanelBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            View view,
            SummaryDisplayView summaryView) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.summaryView = summaryView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
