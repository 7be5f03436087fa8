/*
 * Holds the search screen's views under a FrameLayout root: a back button, a query input, a clear
 * button, a results container around a RecyclerView, and an empty-state container with an action
 * button. The caller supplies every view; the binding only stores them.
 */
package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchResultsBinding implements ViewBinding {
    public final Button actionButton;

    public final Button backButton;

    public final Button clearButton;

    public final ConstraintLayout emptyContainer;

    public final EditText queryInput;

    public final ConstraintLayout resultContainer;

    public final RecyclerView resultList;

    public final FrameLayout root;

    /**
     * The parameter order differs from the field order above, so callers must pass views in this
     * parameter order, not the declaration order.
     */
    public SearchResultsBinding(final FrameLayout root, final Button backButton,
                                final ConstraintLayout emptyContainer, final Button actionButton, final ConstraintLayout resultContainer,
                                final RecyclerView resultList, final Button clearButton, final EditText queryInput) {
        this.root = root;
        this.backButton = backButton;
        this.emptyContainer = emptyContainer;
        this.actionButton = actionButton;
        this.resultContainer = resultContainer;
        this.resultList = resultList;
        this.clearButton = clearButton;
        this.queryInput = queryInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
