/*
 * Keeps direct references to a screen's views under a ConstraintLayout root: two Groups, a title
 * text, seven buttons, a RecyclerView, a SmartRefreshLayout and a footer text. All fields are
 * final, so a binding keeps the same views for its whole life, and getRoot returns the root as
 * given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ReminderPageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Group headerGroup;

    public final TextView titleView;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final Group contentGroup;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    public final Button seventhButton;

    public final RecyclerView listView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView footerView;

    /**
     * The seven Buttons, the two Groups, and titleView with footerView each share a type, so a
     * swapped argument compiles without warning. Callers must keep this exact order; for example,
     * fourthButton is the ninth argument, after a plain View and contentGroup.
     */
    public ReminderPageBinding(
            ConstraintLayout root,
            Group headerGroup,
            TextView titleView,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            View view,
            Group contentGroup,
            Button fourthButton,
            Button fifthButton,
            Button sixthButton,
            Button seventhButton,
            RecyclerView listView,
            SmartRefreshLayout refreshLayout,
            TextView footerView,
            View view1) {
        this.root = root;
        this.headerGroup = headerGroup;
        this.titleView = titleView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.contentGroup = contentGroup;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
