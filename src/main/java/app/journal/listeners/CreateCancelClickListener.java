/*
 * Click handler for the create screen's cancel button. It launches CreateCancelCoroutine with the
 * CreateFragment as the CoroutineScope, so closing runs as a coroutine of that fragment's scope
 * rather than directly inside onClick.
 */
package app.journal.listeners;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.CreateFragment;

public final class CreateCancelClickListener
        implements android.view.View.OnClickListener {

    public final CreateFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each click builds a new CreateCancelCoroutine, and repeated taps are not filtered.
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateCancelCoroutine(fragment));
    }

    public CreateCancelClickListener(CreateFragment createfragment) {
        fragment = createfragment;
    }
}
