/*
 * Handles the privacy dialog's decline button by finishing the hosting activity. requireActivity
 * throws if the fragment is detached.
 */
package app.listeners;

import android.content.DialogInterface;

import xxx.imrock.dw.app.WelcomeFragment;

public final class PrivacyDeclineClickListener
        implements android.content.DialogInterface.OnClickListener {

    public final WelcomeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        fragment.requireActivity().finish();
    }

    public PrivacyDeclineClickListener(WelcomeFragment welcomefragment) {
        fragment = welcomefragment;
    }
}
