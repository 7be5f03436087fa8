/*
 * Click handler that sends the fragment's navigation one level up, ignoring the clicked view.
 */
package app.self;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.MainFragment;

public final class NavigateUpClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public NavigateUpClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // navigateUp returns false when there is no destination to go up to; that result is not
        // used.
        this.fragment.getNavController().navigateUp();
    }
}
