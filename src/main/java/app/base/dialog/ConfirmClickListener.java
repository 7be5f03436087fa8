/*
 * Dialog button handler that reports the year-month picker dialog's chosen year and month to a
 * two-argument callback.
 */
package app.base.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener
implements DialogInterface.OnClickListener {
    public final Function2 listener;
    public final YearMonthPickerDialog owner;

    public ConfirmClickListener(Function2 function2, YearMonthPickerDialog yearMonthPickerDialog) {
        this.listener = function2;
        this.owner = yearMonthPickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter((Object)this.listener, (String)"$listener");
        Intrinsics.checkNotNullParameter((Object)this.owner, (String)"this$0");
        Intrinsics.checkNotNullParameter((Object)dialogInterface, (String)"$noName_0");
        // year and month are read from the owner when the button is pressed, so the callback gets
        // whatever the dialog holds at that moment; the button index which plays no part.
        this.listener.invoke(this.owner.year, this.owner.month);
    }
}
