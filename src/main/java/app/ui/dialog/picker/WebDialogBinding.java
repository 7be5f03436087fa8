package app.ui.dialog.picker;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the web view, close button and title of the web dialog. getRoot returns the
 * ConstraintLayout given as rootView, and the references are fixed for this inflated view.
 */
public final class WebDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView titleText;

    public WebDialogBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
                            @NonNull View topSpacer, @NonNull Button closeButton,
                            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.webView = webView;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
