package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for a list screen: a RecyclerView inside a SmartRefreshLayout, empty and content
 * Groups, and a title bar with its action buttons.
 */
public final class RefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button deleteButton;

    public final Button doneButton;

    public final Button editButton;

    /**
     * A Group sets visibility on all the views it references at once.
     */
    public final Group contentGroup;

    public final Group emptyGroup;

    public final RecyclerView listView;

    public final SmartRefreshLayout refreshLayout;

    public final Button loadMoreButton;

    public final Button moreButton;

    public final Button retryButton;

    public final Button shareButton;

    public final TextView statusText;

    public final TextView titleText;

    /**
     * Sixteen positional arguments with seven Buttons and two Groups; a swap among same-typed ones
     * compiles and wires the wrong view, e.g. retryButton in place of moreButton.
     */
    public RefreshListBinding(final ConstraintLayout root, final Group emptyGroup,
                              final TextView titleText, final Button editButton, final Button deleteButton,
                              final Button shareButton, final View titleBar, final Group contentGroup,
                              final Button doneButton, final Button retryButton, final Button moreButton,
                              final RecyclerView listView, final SmartRefreshLayout refreshLayout, final Button loadMoreButton,
                              final TextView statusText, final View emptyStateButton) {
        this.root = root;
        this.emptyGroup = emptyGroup;
        this.titleText = titleText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.contentGroup = contentGroup;
        this.doneButton = doneButton;
        this.retryButton = retryButton;
        this.moreButton = moreButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.loadMoreButton = loadMoreButton;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
