/*
 * Builds and shows the privacy-policy dialog for the welcome fragment. The dialog has a bold
 * custom title, the policy text, a decline button wired to PrivacyDeclineClickListener and an
 * agree button wired to PrivacyAgreeClickListener. It cannot be cancelled, so one of the two
 * buttons must be pressed. Styling that needs the shown dialog is left to
 * PrivacyDialogShowListener.
 */
package app.listeners;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.base.ViewExtensionsKt;
import xxx.imrock.dw.R;
import xxx.imrock.dw.app.WelcomeFragment;

public final class PrivacyDialogRunnable implements Runnable {

    public final WelcomeFragment fragment;

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        // Custom bold title view
        TextView view = new TextView(fragment.getContext());
        view.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.brand_black));
        // The text size is in scaled pixels, so it follows the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        // The padding is 24 dp on the left and right, 18 dp on top and 6 dp below, converted to
        // pixels by dpToPx.
        view.setPadding(ViewExtensionsKt.dpToPx(24), ViewExtensionsKt.dpToPx(18), ViewExtensionsKt.dpToPx(24), ViewExtensionsKt.dpToPx(6));
        view.setText(fragment.getString(R.string.app_privacy_policy_dialog_title));
        builder.setCustomTitle(view);
        String message = fragment.getString(R.string.app_privacy_policy_dialog_info);
        // This plain message is replaced in onShow by the fragment's policy message.
        builder.setMessage(message);
        builder.setNegativeButton("\u62d2\u7edd\u5e76\u9000\u51fa", new PrivacyDeclineClickListener(fragment));
        builder.setPositiveButton("\u540c\u610f", new PrivacyAgreeClickListener(fragment));
        // setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false) below
        // blocks outside taps. Together they force a choice between the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The message view and buttons only exist once the dialog is shown, so their styling is
        // done in the show listener.
        dialog.setOnShowListener(new PrivacyDialogShowListener(dialog, fragment));
        dialog.show();
    }

    public PrivacyDialogRunnable(WelcomeFragment welcomefragment) {
        fragment = welcomefragment;
    }
}
