package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.base.widget.CloseableInputView;

/**
 * Holds the search panel views: a button, the closeable input and the result list.
 */
public final class SearchPanelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button button;

    public final CloseableInputView inputView;

    public final RecyclerView recyclerView;

    /**
     * Fields are stored exactly as passed. Nothing here checks for null or looks views up.
     */
    public SearchPanelBinding(
            ConstraintLayout root,
            Button button,
            View view,
            CloseableInputView inputView,
            RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.inputView = inputView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
