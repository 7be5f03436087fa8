/*
 * Feeds each click of a view into a producer channel, so clicks can be collected as a flow.
 */
package app.base;

import android.view.View;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Passes the view stored at construction to host, not the clickedView argument.
 */
public final class ClickChannelListener implements View.OnClickListener {
    /**
     * offer never suspends, so a click the channel cannot take at once, for example when its
     * buffer is full, is dropped.
     */
    public final ProducerScope<View> host;
    public final View view;

    public ClickChannelListener(ProducerScope<View> host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // hands the view to the channel; the result is not used
        host.offer(view);
    }
}
