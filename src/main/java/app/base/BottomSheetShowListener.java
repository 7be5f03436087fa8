/*
 * Runs when a bottom sheet dialog is shown and opens its sheet fully expanded, with skipCollapsed
 * set so the sheet goes straight from expanded to hidden instead of stopping at the collapsed
 * height.
 */
package app.base;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The sheet is found by the Material library's design_bottom_sheet id; if no such view
        // exists, the sheet's state is left unchanged.
        View sheetView = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheetView != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
