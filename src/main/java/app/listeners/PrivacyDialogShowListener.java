package app.listeners;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.log.Logger;

import xxx.imrock.dw.app.WelcomeFragment;

/**
 * Finishes styling the privacy dialog once it is shown. It sets the message to the fragment's
 * policy text with clickable links, greys the decline button and bolds the agree button.
 */
public final class PrivacyDialogShowListener
        implements android.content.DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final WelcomeFragment fragment;

    @Override
    public final void onShow(DialogInterface dialoginterface) {
        try {
            // findViewById on the dialog only finds the message view after show. The null check
            // covers a layout without it.
            TextView view = (TextView) dialog.findViewById(android.R.id.message);
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                // This overrides the message set on the builder, and it lets a styled message with
                // link spans be used.
                view.setText(fragment.getPolicyMessage());
                // Make links in the message clickable
                view.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight colour hides the background flash when a link is tapped.
                view.setHighlightColor(Color.TRANSPARENT);
            }
            // getButton returns the buttons only after the dialog is shown. Any failure here or
            // above is logged, and the dialog stays usable with its default styling.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#858585"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Throwable e) {
            Logger.INSTANCE.logThrowable(e);
        }
    }

    public PrivacyDialogShowListener(AlertDialog alertdialog, WelcomeFragment welcomefragment) {
        dialog = alertdialog;
        fragment = welcomefragment;
    }
}
