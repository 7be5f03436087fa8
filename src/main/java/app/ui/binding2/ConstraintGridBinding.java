/*
 * View binding for the self_fragment_monthly_cal layout: inflate creates the view tree, bind looks
 * up its views by id, and the constructor keeps the ones callers use. A call to inflate(inflater)
 * goes through inflate(inflater, null, false) to bind, so every instance is built from a freshly
 * found set of views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.self.R;
import xxx.imrock.dw.com.base.GridRecyclerView;

public final class ConstraintGridBinding implements ViewBinding {
    public ConstraintGridBinding(ConstraintLayout root, Button leftButton, TextView title, View divider,
                                  GridRecyclerView gridList, View button1, View button2,
                                  Button rightButton1, Button rightButton2) {
        this.root = root;
        // The close button (smc_close_btn) is stored as button, and the current-year title is
        // stored as textView.
        this.button = leftButton;
        this.textView = title;
        this.gridList = gridList;
        // The year-backward button becomes firstButton and the year-forward button becomes
        // secondButton; swapping their lookups in bind would swap their roles.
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

    @NonNull
    public static ConstraintGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                              boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is done by hand below; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.self_fragment_monthly_cal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintGridBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout and each found view must match its constructor
        // parameter type, or the casts throw ClassCastException; a missing id yields null.
        return new ConstraintGridBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.smc_close_btn),
                rootView.findViewById(R.id.smc_current_year_tv),
                rootView.findViewById(R.id.smc_top_divider_v),
                rootView.findViewById(R.id.smc_month_grid_rv),
                rootView.findViewById(R.id.smc_bottom_divider_v),
                rootView.findViewById(R.id.smc_bottom_bar_v),
                rootView.findViewById(R.id.smc_year_backward_btn),
                rootView.findViewById(R.id.smc_year_forward_btn));
    }
}
