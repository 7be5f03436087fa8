/*
 * Dismisses the dialog when its button is tapped, then opens the system Settings screen from the
 * owning fragment.
 */
package app.media.picker.select;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.log.Logger;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final BaseOptionSelectFragment fragment;

    public OpenSettingsListener(BaseOptionSelectFragment baseOptionSelectFragment) {
        fragment = baseOptionSelectFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Fragment baseOptionSelectFragment = fragment;
        dialogInterface.dismiss();
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            // NEW_TASK starts Settings in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseOptionSelectFragment.startActivity(intent);
        } catch (Throwable throwable) {
            Logger.INSTANCE.logThrowable(throwable);
        }
    }
}
