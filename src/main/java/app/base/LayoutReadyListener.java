package app.base;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProducerScope<Unit> layoutHost;

    public LayoutReadyListener(ProducerScope<Unit> layoutHost) {
        super();
        this.layoutHost = layoutHost;
    }

    @Override
    public final void onGlobalLayout() {
        // Unit goes to layoutHost only while it is active. Otherwise the layout pass
        // hands nothing on.
        if (CoroutineScopeKt.isActive(layoutHost)) {
            // hands Unit to the channel; the result is not used
            layoutHost.offer(Unit.INSTANCE);
        }
    }
}
