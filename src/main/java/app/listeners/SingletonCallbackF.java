package app.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class SingletonCallbackF
        implements DefaultRefreshInitializer {
    public static final SingletonCallbackF INSTANCE = new SingletonCallbackF();

    @Override
    public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
    }
}
