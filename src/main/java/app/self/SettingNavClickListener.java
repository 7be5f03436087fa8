/*
 * Click handler that moves the fragment's navigation along the selfActionMain2Setting action,
 * passing no arguments, navigation options or extras.
 */
package app.self;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.MainFragment;
import xxx.imrock.dw.app.self.R;

public final class SettingNavClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public SettingNavClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // NavController.navigate throws IllegalArgumentException if the action is unknown from the
        // current destination.
        this.fragment.getNavController().navigate(
                R.id.selfActionMain2Setting, null, null, null
        );
    }
}
