/*
 * Typed holder for a panel with two titled lists inside a pull-to-refresh layout, plus left and
 * right buttons. The caller supplies the views, and getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ConstraintListPanelBinding implements ViewBinding {
    public ConstraintListPanelBinding(ConstraintLayout root, Button leftButton, View divider, Button rightButton,
                                       TextView title1, RecyclerView list1, LinearLayout panelRanking,
                                       RecyclerView list2, TextView title2, SmartRefreshLayout refresh, View panelTitle) {
        this.root = root;
        // Names change on the way in: leftButton becomes firstButton and rightButton becomes
        // secondButton. title1 and list1 form the first pair, title2 and list2 the second, and
        // panelRanking is kept as linearLayout.
        this.firstButton = leftButton;
        this.secondButton = rightButton;
        this.firstText = title1;
        this.firstRecyclerView = list1;
        this.linearLayout = panelRanking;
        this.secondRecyclerView = list2;
        this.secondText = title2;
        this.refreshLayout = refresh;
    }

    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView firstText;

    public final RecyclerView firstRecyclerView;

    public final LinearLayout linearLayout;

    public final RecyclerView secondRecyclerView;

    public final TextView secondText;

    public final SmartRefreshLayout refreshLayout;

    @Override
    public View getRoot() {
        return this.root;
    }
}
