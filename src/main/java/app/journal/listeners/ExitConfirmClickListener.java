/*
 * On click, asks for confirmation before the exit work runs. It builds an AlertDialog with a
 * title, a message and two buttons. The negative button only dismisses the dialog, and the
 * positive one hands off to ExitConfirmedClickListener for the same fragment.
 */
package app.journal.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class ExitConfirmClickListener
        implements android.view.View.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f");
        builder.setMessage("\u9000\u51fa\u540e\u9700\u91cd\u65b0\u52a0\u5165\u624d\u80fd\u6d4f\u89c8\u8be5\u65e5\u8bb0\u672c\u7684\u6240\u6709\u5185\u5bb9\u3002");
        builder.setNegativeButton("\u53d6\u6d88", DismissDialogClickListener.INSTANCE);
        // Nothing is started until the positive button is pressed. Dismissing the dialog any other
        // way leaves the journal state untouched.
        builder.setPositiveButton("\u786e\u5b9a", new ExitConfirmedClickListener(fragment));
        builder.show();
    }

    public ExitConfirmClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
