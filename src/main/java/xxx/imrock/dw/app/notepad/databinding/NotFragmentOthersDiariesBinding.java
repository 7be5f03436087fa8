package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds a titled list page: the RecyclerView, its SmartRefreshLayout and two buttons.
 */
public final class RefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final RecyclerView listView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView titleView;

    /**
     * Two plain View parameters sit among the typed ones. Callers must match this positional
     * order, because swapped Buttons or Views still compile.
     */
    public RefreshListBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            View view,
            RecyclerView listView,
            SmartRefreshLayout refreshLayout,
            TextView titleView,
            View view1) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
