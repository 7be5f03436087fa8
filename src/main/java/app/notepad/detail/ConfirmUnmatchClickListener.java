/*
 * Positive-button handler of the unmatch confirmation dialog. It launches a
 * TryDismissMatchCoroutine with the MatchDismissFragment as the coroutine scope, so the work runs
 * in that fragment's scope.
 */
package app.notepad.detail;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.notepad.MatchDismissFragment;

public final class ConfirmUnmatchClickListener implements DialogInterface.OnClickListener {
    public final MatchDismissFragment fragment;

    public ConfirmUnmatchClickListener(MatchDismissFragment matchDismissFragment) {
        this.fragment = matchDismissFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        MatchDismissFragment matchDismissFragment = this.fragment;
        Intrinsics.checkNotNullParameter(matchDismissFragment, "this$0");
        // The dialog and button index are not used otherwise. The click only starts the coroutine
        // and returns at once, without waiting for it to finish.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        // launch with the default context and start
        BuildersKt.launch(matchDismissFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TryDismissMatchCoroutine(matchDismissFragment));
    }
}
