package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the search screen: search and note inputs, the resultFrame and divider that
 * FlipAnimationListener rotates, and info, count and scroll views.
 */
public final class SearchBinding implements ViewBinding {
    public final Button actionButton;

    public final Button cancelButton;

    public final TextView countText;

    public final ScrollView contentScroll;

    /**
     * Typed as plain View, so only View properties such as rotationY and camera distance are
     * reachable without a cast.
     */
    public final View divider;

    public final LinearLayout infoLayout;

    public final EditText noteInput;

    public final ScrollView previewScroll;

    public final FrameLayout resultFrame;

    public final Button searchButton;

    public final EditText searchInput;

    public final ConstraintLayout root;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Positional: searchInput and noteInput are both EditText, contentScroll and previewScroll
     * both ScrollView; swapping a pair compiles but makes the search listeners read the wrong
     * input.
     */
    public SearchBinding(final ConstraintLayout root, final EditText searchInput,
                         final Button searchButton, final Button cancelButton, final View searchBar,
                         final TextView infoPanel, final View divider, final FrameLayout resultFrame,
                         final TextView titleText, final TextView subtitleText, final LinearLayout infoLayout,
                         final TextView countText, final EditText noteInput, final ScrollView contentScroll,
                         final ScrollView previewScroll, final Button actionButton) {
        this.root = root;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.cancelButton = cancelButton;
        this.divider = divider;
        this.resultFrame = resultFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.countText = countText;
        this.noteInput = noteInput;
        this.contentScroll = contentScroll;
        this.previewScroll = previewScroll;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
