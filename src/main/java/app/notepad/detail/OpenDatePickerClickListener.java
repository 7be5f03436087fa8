/*
 * Passes a click on to MergedDiariesFragment.openDatePicker for the held fragment. The clicked
 * view is ignored, and the call runs directly inside onClick.
 */
package app.notepad.detail;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.MergedDiariesFragment;

/**
 * Click handler that opens the date picker of MergedDiariesFragment.
 */
public final class OpenDatePickerClickListener implements View.OnClickListener {
    public final MergedDiariesFragment fragment;

    public OpenDatePickerClickListener(MergedDiariesFragment mergedDiariesFragment) {
        this.fragment = mergedDiariesFragment;
    }

    @Override
    public final void onClick(View v) {
        MergedDiariesFragment fragment = this.fragment;
        // Checks the captured fragment. A null one throws here rather than inside openDatePicker.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A static call with the fragment as its argument, not an instance method.
        MergedDiariesFragment.openDatePicker(fragment);
    }
}
