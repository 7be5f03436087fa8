/*
 * Leaves the owning fragment when the dialog button is tapped: it navigates back first and only
 * then cancels the dialog.
 */
package app.media.picker.select;

import android.content.DialogInterface;

import app.base.FragmentExtensionsKt;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final BaseOptionSelectFragment owner;

    public CancelDialogListener(BaseOptionSelectFragment baseOptionSelectFragment) {
        owner = baseOptionSelectFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseOptionSelectFragment baseOptionSelectFragment = owner;
        FragmentExtensionsKt.navigateBack(baseOptionSelectFragment);
        dialogInterface.cancel();
    }
}
