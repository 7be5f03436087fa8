/*
 * Implements SmartRefreshLayout's default-footer hook. createRefreshFooter ignores the layout it
 * is given and builds a plain ClassicsFooter from the context.
 */
package app.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class ClassicsFooterCreator
        implements DefaultRefreshFooterCreator {
    public static final ClassicsFooterCreator INSTANCE = new ClassicsFooterCreator();

    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        // A new footer on every call, so no footer view is shared between two layouts.
        return new ClassicsFooter(context);
    }
}
