/*
 * View binding for the self_fragment_feedback layout, a screen with a back button, a refreshable
 * records list, a text input and a submit button. inflate builds the view tree and hands it to
 * bind, which finds each view by id and passes them by position to the constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xxx.imrock.dw.app.self.R;

public final class ConstraintRefreshBinding implements ViewBinding {
    public ConstraintRefreshBinding(ConstraintLayout root, RelativeLayout appBar, Button button, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, EditText inputView, Button submitButton, TextView title, View viewDepathToolbar) {
        this.root = root;
        // The sfb_back_btn view is stored as button; the refresh layout, records list, input and
        // submit button keep names that match their ids.
        this.button = button;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.inputView = inputView;
        this.submitButton = submitButton;
    }

    public final ConstraintLayout root;

    public final Button button;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final EditText inputView;

    public final Button submitButton;

    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ConstraintRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                              boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; when
        // attaching is asked for, parent must be non-null.
        View root = inflater.inflate(R.layout.self_fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintRefreshBinding bind(@NonNull View rootView) {
        // The lookups follow the constructor order, so sfb_app_bar_rl must be a RelativeLayout and
        // sfb_input_et an EditText. A view of another type throws ClassCastException here, while a
        // missing id passes null.
        return new ConstraintRefreshBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.sfb_app_bar_rl),
                rootView.findViewById(R.id.sfb_back_btn),
                rootView.findViewById(R.id.sfb_refresh_srl),
                rootView.findViewById(R.id.sfb_records_rv),
                rootView.findViewById(R.id.sfb_input_et),
                rootView.findViewById(R.id.sfb_submit_btn),
                rootView.findViewById(R.id.sfb_title_tv),
                rootView.findViewById(R.id.sfb_toolbar_divider_v));
    }
}
