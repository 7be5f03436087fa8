/*
 * Click handler for one row of the calling-code list. It reads the Nation held by the row, posts
 * its calling code as a fragment result under the key "callingCode", and navigates up from the
 * picker so the previous screen can read it.
 */
package app.sign.login;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.base.BindingDialogFragment;

import xxx.imrock.dw.app.sign.PickCallingCodeFragment;

public final class CallingCodeClickListener implements View.OnClickListener {
    public CallingCodeClickListener(PickCallingCodeFragment fragment, TableItem tableItem) {
        this.fragment = fragment;
        this.tableItem = tableItem;
    }

    @Override
    public final void onClick(View view) {
        BindingDialogFragment fragment = this.fragment;
        TableItem tableItem = this.tableItem;
        // Both captured references are checked first, so a null fragment or row fails before any
        // result is posted; row content that is not a Nation fails at the cast.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tableItem, "$tableItem");
        String callingCode = ((Nation) tableItem.getContent()).getCallingCode();
        // Hand the picked calling code back as a fragment result, then leave this screen
        FragmentKt.setFragmentResult(fragment, "callingCode",
                BundleKt.bundleOf(new Pair<>("callingCode", callingCode)));
        fragment.getNavController().navigateUp();
    }

    public final PickCallingCodeFragment fragment;

    public final TableItem tableItem;
}
