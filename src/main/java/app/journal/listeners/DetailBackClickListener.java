/*
 * Reloads the detail fragment on click by calling its refresh. The listener itself performs no
 * back navigation.
 */
package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class DetailBackClickListener
        implements android.view.View.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.refresh();
    }

    public DetailBackClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
