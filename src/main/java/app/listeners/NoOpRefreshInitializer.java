/*
 * A DefaultRefreshInitializer that changes nothing, so a layout passed through it keeps whatever
 * settings it already had.
 */
package app.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class NoOpRefreshInitializer
        implements DefaultRefreshInitializer {
    public static final NoOpRefreshInitializer INSTANCE = new NoOpRefreshInitializer();

    /**
     * Both the context and the layout are ignored.
     */
    @Override
    public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
    }
}
