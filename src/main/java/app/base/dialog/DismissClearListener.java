/*
 * When the year-month picker dialog is dismissed, clears the owner's binding field so the dialog
 * no longer holds its views; any code that reads binding after dismissal sees null.
 */
package app.base.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClearListener
implements DialogInterface.OnDismissListener {
    public final YearMonthPickerDialog owner;

    public DismissClearListener(YearMonthPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        this.owner.binding = null;
    }
}
