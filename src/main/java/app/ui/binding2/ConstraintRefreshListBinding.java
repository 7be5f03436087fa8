/*
 * Typed holder for a refreshable list screen with one button, built from views the caller
 * supplies; getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ConstraintRefreshListBinding implements ViewBinding {
    public ConstraintRefreshListBinding(ConstraintLayout root, Button button, View divider,
                                        RecyclerView list, SmartRefreshLayout refresh, View tipsIcon) {
        this.root = root;
        // The list argument is stored as recyclerView and the refresh argument as refreshLayout,
        // so callers read them by those names.
        this.button = button;
        this.recyclerView = list;
        this.refreshLayout = refresh;
    }

    public final ConstraintLayout root;

    public final Button button;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    @Override
    public View getRoot() {
        return this.root;
    }
}
