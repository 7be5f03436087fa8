/*
 * Handles the privacy dialog's agree button: it stores userTermsAgreed=true in the fragment's
 * preferences, then calls doSubsequentJobsIfAgreedTerms.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.log.Logger;

import xxx.imrock.dw.app.WelcomeFragment;

public final class PrivacyAgreeClickListener
        implements android.content.DialogInterface.OnClickListener {

    public final WelcomeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        try {
            SharedPreferences preferences = fragment.getPreferences();
            // When the fragment has no preferences, the flag is not saved but the follow-up jobs
            // still run.
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("userTermsAgreed", true);
                // apply commits in memory at once and writes to disk in the background, so the
                // follow-up call below can already read the flag.
                editor.apply();
            }
        } catch (Throwable e) {
            Logger.INSTANCE.logThrowable(e);
        }
        // This call sits outside the try block, so it runs even if saving the flag threw.
        fragment.doSubsequentJobsIfAgreedTerms();
    }

    public PrivacyAgreeClickListener(WelcomeFragment welcomefragment) {
        fragment = welcomefragment;
    }
}
