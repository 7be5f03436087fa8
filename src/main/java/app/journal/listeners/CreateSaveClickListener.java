package app.journal.listeners;

import android.view.View;

import app.log.Logger;

import xxx.imrock.dw.app.journal.CreateFragment;

public final class CreateSaveClickListener
        implements android.view.View.OnClickListener {

    public final CreateFragment fragment;

    @Override
    public final void onClick(View view) {
        Logger.logMessage("test if button click listener is enabled");
        // Each click builds a new CreateSaveCoroutine, and nothing here stops a double tap.
        g.f.b.a.a.i.a.y0(fragment, null, null, new CreateSaveCoroutine(fragment, null), 3, null);
    }

    public CreateSaveClickListener(CreateFragment createfragment) {
        fragment = createfragment;
    }
}
