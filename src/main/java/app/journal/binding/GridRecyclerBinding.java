/*
 * Holds the views of a screen built around a GridRecyclerView: title text and save, cancel, delete
 * and share buttons under a ConstraintLayout root. The caller finds the views and passes them in;
 * the constructor only stores them, and getRoot returns the root it was given.
 */
package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.base.GridRecyclerView;

public final class GridRecyclerBinding implements ViewBinding {
    public final Button cancelButton;

    public final Button deleteButton;

    public final GridRecyclerView recyclerView;

    public final ConstraintLayout root;

    public final Button saveButton;

    public final Button shareButton;

    public final TextView titleView;

    /**
     * No null checks are made here, so each field is exactly what the caller passed.
     */
    public GridRecyclerBinding(final ConstraintLayout root, final GridRecyclerView recyclerView,
                               final Button saveButton, final Button cancelButton, final TextView titleView,
                               final Button deleteButton, final Button shareButton, final View editDaysButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
