/*
 * Shows an observed count in the fragment's date text, formatted through the
 * self_diary_count_format0 string resource.
 */
package app.self;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.MainFragment;
import xxx.imrock.dw.app.self.R;

public final class FavoriteCountObserver implements Observer {
    public final MainFragment fragment;

    public FavoriteCountObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        Integer count = (Integer) data;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // Throws if the binding is null, so values must arrive only while the fragment's views
        // exist.
        Intrinsics.checkNotNull(this.fragment.getBinding());
        TextView dateTextView = this.fragment.getBinding().dateText;
        int formatResId = R.string.self_diary_count_format0;

        // The cast above throws ClassCastException for any value that is neither an Integer nor
        // null.
        Object[] formatArgs = { count };
        dateTextView.setText(this.fragment.getString(formatResId, formatArgs));
    }
}
