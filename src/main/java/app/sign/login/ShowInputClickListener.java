/*
 * Click listener that moves MainFragment from password entry to SMS-code entry: it records step
 * 2.1, refreshes the switch button's text and swaps which widget is visible.
 */
package app.sign.login;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.sign.MainFragment;

public final class ShowInputClickListener implements View.OnClickListener {
    public ShowInputClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.stepProgress = 2.1f;
        fragment.updateSwitchButtonText();
        fragment.getBinding().smPwLoginWidget.setVisibility(View.GONE);
        fragment.getBinding().smSmsCodeWidget.setVisibility(View.VISIBLE);
        // Focus is requested only after the widget is made visible, since a GONE view cannot take
        // focus.
        fragment.getBinding().smSmsCodeWidget.requestFocus();
    }

    public final MainFragment fragment;
}
