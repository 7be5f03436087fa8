package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a paged panel: three buttons, title, subtitle, icon, a Group and a ViewPager2.
 */
public final class ViewPagerPanelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final TextView titleView;

    public final TextView subtitleView;

    public final ImageView iconView;

    /**
     * Visibility set on this Group applies to every view it references in the layout.
     */
    public final Group group;

    public final ViewPager2 pager;

    /**
     * Three Button parameters come first and a plain View follows them. Order must match, since a
     * swap among same-typed arguments compiles.
     */
    public ViewPagerPanelBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            View view,
            TextView titleView,
            TextView subtitleView,
            ImageView iconView,
            Group group,
            ViewPager2 pager) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.group = group;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
