package app.sign.login;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import app.sign.databinding.LoginBinding;

import xxx.imrock.dw.app.sign.MainFragment;

public final class ShowInputClickListener implements View.OnClickListener {
    public ShowInputClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment fragment = this.fragment;
        int noFlags = MainFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Set before updateSwitchButtonText(), so that call runs with stepProgress already at
        // 2.1f.
        fragment.stepProgress = 2.1f;
        fragment.updateSwitchButtonText();
        // binding is checked again before each use, and a null binding throws.
        ViewBinding viewBinding = fragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((LoginBinding) viewBinding).pwLoginInput.setVisibility(View.GONE);
        ViewBinding viewBinding2 = fragment.binding;
        Intrinsics.checkNotNull(viewBinding2);
        ((LoginBinding) viewBinding2).smsCodeInput.setVisibility(View.VISIBLE);
        ViewBinding viewBinding3 = fragment.binding;
        Intrinsics.checkNotNull(viewBinding3);
        ((LoginBinding) viewBinding3).smsCodeInput.requestFocus();
    }

    public final MainFragment fragment;
}
