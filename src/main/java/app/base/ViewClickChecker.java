package app.base;

import android.view.View;

/**
 * Passes the view stored at construction to host, not the clickedView argument.
 */
public final class ViewClickChecker implements View.OnClickListener {
    public final i.a.i2.r host;
    public final View view;

    public ViewClickChecker(i.a.i2.r host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // hands the view to the channel; the result is not used
        if (host.o(view) instanceof i.a.i2.i_2.c) {

        }
    }
}
