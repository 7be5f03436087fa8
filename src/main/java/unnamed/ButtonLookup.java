/*
 * Returns one of two buttons from a CloseableInputView's binding as a no-argument Kotlin function,
 * chosen by the kind fixed at construction; each button is checked for null before it is returned.
 */
package unnamed;

import android.widget.Button;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xxx.imrock.dw.app.base.widget.CloseableInputView;

public final class ButtonLookup extends Lambda implements Function0 {
	// 0 returns the closing button, 1 the confirm button
	public final int kind;
	public final Object view;

	@Override
	public final Object invoke() {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				// Any kind other than 0 or 1 ends here, since throwing null raises a
				// NullPointerException.
				throw null;
			}
			Button button = ((CloseableInputView) view).getBinding().confirmSubmitBtn;
			Intrinsics.checkNotNullExpressionValue(button, "binding.confirmSubmitBtn");
			return button;
		}
		Button button = ((CloseableInputView) view).getBinding().closingInputBtn;
		Intrinsics.checkNotNullExpressionValue(button, "binding.closingInputBtn");
		return button;
	}

	public ButtonLookup(int kind, Object view) {
		// Arity 0 matches Function0's argument-free invoke.
		super(0);
		this.kind = kind;
		this.view = view;
	}
}
