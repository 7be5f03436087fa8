package app.base;

import android.view.ViewTreeObserver;

import kotlin.Unit;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final i.a.i2.r layoutHost;

    public LayoutReadyListener(i.a.i2.r layoutHost) {
        super();
        this.layoutHost = layoutHost;
    }

    @Override
    public final void onGlobalLayout() {
        // Unit goes to layoutHost only when the s0 check on it is true. Otherwise the layout pass
        // hands nothing on.
        if (g.f.b.a.a.i.a.s0(layoutHost)) {
            // hands Unit to the channel; the result is not used
            if (layoutHost.o(Unit.INSTANCE) instanceof i.a.i2.i_2.c) {

            }
        }
    }
}
