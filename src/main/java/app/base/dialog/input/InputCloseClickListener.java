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
        Intrinsics.checkNotNullParameter((Object)this.inputView, (String)"this$0");
        // Both arguments are hide's own defaults: the keyboard is hidden, and the text cleared as
        // clearInputAfterHide says.
        this.inputView.hide(true, this.inputView.getClearInputAfterHide());
    }
}
