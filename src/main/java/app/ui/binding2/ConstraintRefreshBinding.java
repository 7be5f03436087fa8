package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for a ConstraintLayout screen with a SmartRefreshLayout, a RecyclerView, an
 * EditText input and two Buttons. The exposed views are public final fields, so callers read them
 * directly.
 */
public final class ConstraintRefreshBinding implements ViewBinding {
    public ConstraintRefreshBinding(ConstraintLayout root, RelativeLayout appBar, Button button, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, EditText input, Button submitButton, TextView title, View viewDepathToolbar) {
        this.root = root;
        this.button = button;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.input = input;
        this.submitButton = submitButton;
    }

    public final ConstraintLayout root;

    public final Button button;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final EditText input;

    public final Button submitButton;

    @Override
    public View getRoot() {
        return this.root;
    }
}
