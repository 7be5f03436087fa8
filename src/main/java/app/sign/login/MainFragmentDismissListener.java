/*
 * Dismiss-click listener that calls showPasswordStep on the held MainFragment, so a dismiss tap
 * also returns the screen to password entry.
 */
package app.sign.login;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.sign.MainFragment;

public final class MainFragmentDismissListener implements View.OnClickListener {
    public MainFragmentDismissListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showPasswordStep();
    }

    public final MainFragment fragment;
}
