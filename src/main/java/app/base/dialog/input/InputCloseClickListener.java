package app.base.dialog.input;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.base.widget.CloseableInputView;

public final class InputCloseClickListener
implements View.OnClickListener {
    public final CloseableInputView inputView;

    public InputCloseClickListener(CloseableInputView closeableInputView) {
        this.inputView = closeableInputView;
    }

    @Override
    public final void onClick(View view) {
        int value = CloseableInputView.NONE;
        Intrinsics.checkNotNullParameter((Object)this.inputView, (String)"this$0");
        // Mask 3 sets the bits for both boolean arguments, so hide uses its own defaults and the
        // two false values passed are ignored.
        this.inputView.hide(true, this.inputView.getClearInputAfterHide());
    }
}
