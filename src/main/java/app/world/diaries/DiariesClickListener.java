/*
 * Forwards every click to the static DiariesFragment.handleClick, passing the fragment captured at
 * construction; the clicked view itself is ignored.
 */
package app.world.diaries;

import android.view.View;

import xxx.imrock.dw.app.world.DiariesFragment;

public final class DiariesClickListener implements View.OnClickListener {
    public final DiariesFragment fragment;

    public DiariesClickListener(DiariesFragment diariesFragment) {
        this.fragment = diariesFragment;
    }

    @Override
    public final void onClick(View view) {
        DiariesFragment.handleClick(this.fragment);
    }
}
