/*
 * Click listener that sends MainFragment back to its password step on each tap; it holds only the
 * fragment, which is null-checked before the call.
 */
package app.sign.login;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.sign.MainFragment;

public final class MainFragmentBackListener implements View.OnClickListener {
    public MainFragmentBackListener(MainFragment fragment) {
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
