package app.ui.binding.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Gives direct references to the main layout's views. Every field is final, non-null by contract
 * and set once in the constructor, so a newly inflated view needs a new binding.
 */
public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final Button secondButton;

    public MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View placeholderView,
                             @NonNull RecyclerView listView, @NonNull Button actionButton,
                             @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull RecyclerView secondListView, @NonNull Button secondButton,
                             @NonNull View guardView) {
        this.rootView = rootView;
        this.placeholderView = placeholderView;
        this.listView = listView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondListView = secondListView;
        this.secondButton = secondButton;
    }

    /**
     * Hands back the same ConstraintLayout that was passed in as rootView; the binding never
     * creates or swaps views.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
