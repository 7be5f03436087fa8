package app.notepad.detail;

import android.content.DialogInterface;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.MatchDismissFragment;

/**
 * Positive button of the unmatch dialog; starts the dismissal only after the user confirms.
 */
public final class ConfirmUnmatchClickListener implements DialogInterface.OnClickListener {
    public final MatchDismissFragment fragment;

    public ConfirmUnmatchClickListener(MatchDismissFragment matchDismissFragment) {
        this.fragment = matchDismissFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        MatchDismissFragment matchDismissFragment = this.fragment;
        int i3 = MatchDismissFragment.DEFAULT_ID;
        Intrinsics.e(matchDismissFragment, "this$0");
        // The dialog and the button index are not used.
        Intrinsics.e(dialogInterface, "$noName_0");
        // launch with the default context and start (mask 3)
        g.f.b.a.a.i.a.y0(matchDismissFragment, null, null, new TryDismissMatchCoroutine(matchDismissFragment, null), 3, null);
    }
}
