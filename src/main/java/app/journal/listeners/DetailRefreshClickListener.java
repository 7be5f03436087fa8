/*
 * Calls the detail fragment's refresh on click, the same action the back and retry listeners take.
 */
package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class DetailRefreshClickListener
        implements android.view.View.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.refresh();
    }

    public DetailRefreshClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
