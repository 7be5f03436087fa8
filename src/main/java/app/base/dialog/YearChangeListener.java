/*
 * Copies each value chosen on the year NumberPicker into the year field of YearMonthPickerDialog.
 */
package app.base.dialog;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

public final class YearChangeListener
implements NumberPicker.OnValueChangeListener {
    public final YearMonthPickerDialog owner;

    public YearChangeListener(YearMonthPickerDialog yearMonthPickerDialog) {
        this.owner = yearMonthPickerDialog;
    }

    /**
     * Keeps the owner's field in step with the picker so the confirm click sees the latest value.
     * oldVal is not used.
     */
    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Throws when the listener was built with a null dialog.
        Intrinsics.checkNotNullParameter((Object)this.owner, (String)"this$0");
        // No range check here: the value is whatever the picker's bounds allow.
        this.owner.year = newVal;
    }
}
