package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.base.rv_related.GridRecyclerView;

/**
 * Holds the views of a grid page: the GridRecyclerView, a text view and four buttons.
 */
public final class GridPageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final GridRecyclerView gridView;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView textView;

    public final Button thirdButton;

    public final Button fourthButton;

    /**
     * Four Button parameters sit around textView. The compiler cannot catch a swap, so arguments
     * must follow this exact order.
     */
    public GridPageBinding(
            ConstraintLayout root,
            GridRecyclerView gridView,
            Button firstButton,
            Button secondButton,
            TextView textView,
            Button thirdButton,
            Button fourthButton,
            View view) {
        this.root = root;
        this.gridView = gridView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textView = textView;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
