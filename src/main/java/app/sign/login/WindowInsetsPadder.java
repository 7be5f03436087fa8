/*
 * Window-insets listener that pads a stored view by the system bar heights at top and bottom. It
 * then returns the insets with their system-window part consumed.
 */
package app.sign.login;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {
    public WindowInsetsPadder(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        View view2 = this.view;
        Intrinsics.checkNotNullParameter(view2, "$view");
        // The dispatched view is only null-checked; the padding always goes to the stored view.
        Intrinsics.checkNotNullParameter(view, "$noName_0");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsetsCompat");
        int topSystemBarHeight = windowInsets.getSystemWindowInsetTop();
        int bottomSystemBarHeight = windowInsets.getSystemWindowInsetBottom();
        // Pad the view by the system bars only when the insets changed
        if ((topSystemBarHeight > 0 && topSystemBarHeight != view2.getPaddingTop())
                || (bottomSystemBarHeight > 0 && bottomSystemBarHeight != view2.getPaddingBottom())) {
            // Example: top 63, bottom 0 and current padding 0 give setPadding(0, 63, 0, 0). Left
            // and right padding are reset to 0, and insets of 0 on both sides never clear padding
            // already set.
            view2.setPadding(0, topSystemBarHeight, 0, bottomSystemBarHeight);
        }
        return windowInsets.consumeSystemWindowInsets();
    }

    public final View view;
}
