/*
 * Implements SmartRefreshLayout's default-header hook. createRefreshHeader ignores the layout it
 * is given and builds a plain ClassicsHeader from the context.
 */
package app.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class ClassicsHeaderCreator
        implements DefaultRefreshHeaderCreator {
    public static final ClassicsHeaderCreator INSTANCE = new ClassicsHeaderCreator();

    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        // A new header on every call, so no header view is shared between two layouts.
        return new ClassicsHeader(context);
    }
}
