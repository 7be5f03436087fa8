package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.CreateFragment;

public final class CreateEntryClickListener
        implements android.view.View.OnClickListener {

    public final CreateFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each click builds a new CreateEntryCoroutine, and repeated taps are not filtered.
        g.f.b.a.a.i.a.y0(fragment, null, null, new CreateEntryCoroutine(fragment, null), 3, null);
    }

    public CreateEntryClickListener(CreateFragment createfragment) {
        fragment = createfragment;
    }
}
