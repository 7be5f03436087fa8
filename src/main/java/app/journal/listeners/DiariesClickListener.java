/*
 * Forwards every click to DiariesFragment.handleClick for the fragment given at construction,
 * ignoring which view was clicked.
 */
package app.journal.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.DiariesFragment;

public final class DiariesClickListener implements View.OnClickListener {
    public final DiariesFragment fragment;

    public DiariesClickListener(final DiariesFragment diariesFragment) {
        this.fragment = diariesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DiariesFragment diariesFragment = this.fragment;
        // Throws before handleClick runs if the fragment reference is null.
        Intrinsics.checkNotNullParameter(diariesFragment, "this$0");
        DiariesFragment.handleClick(diariesFragment);
    }
}
