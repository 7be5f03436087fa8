package app.sign.login;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.sign.MainFragment;
import xxx.imrock.dw.app.sign.databinding.SignFragmentMainBinding;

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
        ViewBinding viewBinding = fragment.getBinding();
        Intrinsics.checkNotNull(viewBinding);
        ((SignFragmentMainBinding) viewBinding).smPwLoginWidget.setVisibility(View.GONE);
        ViewBinding viewBinding2 = fragment.getBinding();
        Intrinsics.checkNotNull(viewBinding2);
        ((SignFragmentMainBinding) viewBinding2).smSmsCodeWidget.setVisibility(View.VISIBLE);
        ViewBinding viewBinding3 = fragment.getBinding();
        Intrinsics.checkNotNull(viewBinding3);
        ((SignFragmentMainBinding) viewBinding3).smSmsCodeWidget.requestFocus();
    }

    public final MainFragment fragment;
}
