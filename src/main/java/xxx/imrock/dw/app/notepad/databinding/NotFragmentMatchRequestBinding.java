package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.widget.SummaryDisplayView;

/**
 * Holds the editable summary panel views, with three buttons around the summary display.
 */
public final class SummaryEditPanelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final SummaryDisplayView summaryView;

    public final Button thirdButton;

    /**
     * Parameter order differs from field order: a plain View sits between firstButton and
     * secondButton. Positional callers must follow this signature, not the field list.
     */
    public SummaryEditPanelBinding(
            ConstraintLayout root,
            Button firstButton,
            View view,
            Button secondButton,
            SummaryDisplayView summaryView,
            Button thirdButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.summaryView = summaryView;
        this.thirdButton = thirdButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
