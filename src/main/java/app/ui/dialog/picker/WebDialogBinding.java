/*
 * Wraps the views of the base_dialog_webview layout. inflate builds the layout, attaches it to a
 * parent only on request, and hands the root to bind. bind looks up the web view, top bar
 * background, close button and title by id and passes them, with the root, to the constructor.
 */
package app.ui.dialog.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.base.R;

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

    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and
        // attaching is left to the check below.
        View root = inflater.inflate(R.layout.base_dialog_webview, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebDialogBinding bind(@NonNull View rootView) {
        // The argument order must match the constructor, so the bw_top_bar_bg_v view goes to
        // topSpacer. The root must be a ConstraintLayout or the cast throws; findViewById returns
        // null for any id the layout lacks.
        return new WebDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.bw_content_wb),
                rootView.findViewById(R.id.bw_top_bar_bg_v),
                rootView.findViewById(R.id.bw_top_close_btn),
                rootView.findViewById(R.id.bw_top_title_tv));
    }
}
