/*
 * A click puts the detail fragment's editor into IN_M_NAME mode and rebinds it. Both steps run
 * synchronously inside onClick, and the clicked view is ignored.
 */
package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class DetailNicknameClickListener
        implements android.view.View.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(View view) {
        // The mode must be set before the input is shown so that it opens in IN_M_NAME mode.
        fragment.setEditMode(DetailFragment.EditMode.IN_M_NAME);
        fragment.bindEditorState();
    }

    public DetailNicknameClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
