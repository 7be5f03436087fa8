package app.notepad.detail;

import android.view.View;

import app.base.BindingDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.CalendarFragment;

/**
 * Click handler that calls navigateUp() on the fragment's nav controller; the clicked view is ignored.
 */
public final class NavigateBackClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;

    public NavigateBackClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only getNavController is used, so the fragment is held under its base type.
        BindingDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getNavController().navigateUp();
    }
}
