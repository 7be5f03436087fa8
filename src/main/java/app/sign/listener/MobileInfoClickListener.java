/*
 * A click listener whose handler does nothing, shared through one stateless INSTANCE.
 */
package app.sign.listener;

import android.view.View;

public final class MobileInfoClickListener implements View.OnClickListener {
    public static final MobileInfoClickListener INSTANCE = new MobileInfoClickListener();

    @Override
    public final void onClick(View view) {
        // Nothing happens on click.
    }
}
