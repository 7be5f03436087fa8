/*
 * On click, writes a debug log line and launches a CreateSaveCoroutine in the fragment's coroutine
 * scope. onClick returns without waiting for the save.
 */
package app.journal.listeners;

import android.view.View;

import app.log.Logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.CreateFragment;

public final class CreateSaveClickListener
        implements android.view.View.OnClickListener {

    public final CreateFragment fragment;

    @Override
    public final void onClick(View view) {
        Logger.INSTANCE.debug("test if button click listener is enabled");
        // The fragment serves as the CoroutineScope. EmptyCoroutineContext adds nothing to that
        // scope's context, and CoroutineStart.DEFAULT schedules the body at once.
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateSaveCoroutine(fragment));
    }

    public CreateSaveClickListener(CreateFragment createfragment) {
        fragment = createfragment;
    }
}
