package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.base.rv_related.GridRecyclerView;

public final class ConstraintGridBinding implements ViewBinding {
    public ConstraintGridBinding(ConstraintLayout root, Button leftButton, TextView title, View divider,
                                  GridRecyclerView gridList, View button1, View button2,
                                  Button rightButton1, Button rightButton2) {
        // Field names differ from parameter names. leftButton is stored as button and title as
        // textView. rightButton1 and rightButton2 become firstButton and secondButton.
        this.root = root;
        this.button = leftButton;
        this.textView = title;
        this.gridList = gridList;
        this.firstButton = rightButton1;
        this.secondButton = rightButton2;
    }

    public final ConstraintLayout root;

    public final Button button;

    public final TextView textView;

    public final GridRecyclerView gridList;

    public final Button firstButton;

    public final Button secondButton;

    @Override
    public View getRoot() {
        return this.root;
    }
}
