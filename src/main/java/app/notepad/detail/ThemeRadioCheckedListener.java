/*
 * Radio group listener in the matched notepad adapter's header. It maps the checked theme button
 * to a theme number from 1 to 6 and, only if that differs from the notepad's current theme,
 * launches a ThemeChangeJob on the detail fragment.
 */
package app.notepad.detail;

import android.widget.RadioGroup;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.notepad.DetailFragment;

import xxx.imrock.dw.app.notepad.R;

public final class ThemeRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final DetailFragment.MatchedNotepadAdapter.HeadViewHolder holder;

    public ThemeRadioCheckedListener(DetailFragment.MatchedNotepadAdapter.HeadViewHolder themeOptionsHolder) {
        this.holder = themeOptionsHolder;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        DetailFragment.MatchedNotepadAdapter.HeadViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The theme2 to theme6 buttons map to their own numbers, and any other id, including -1
        // from a cleared group, falls to 1; for example, theme4_radio_btn gives 4.
        int themeId = checkedId == R.id.theme6_radio_btn ? 6 :
                checkedId == R.id.theme5_radio_btn ? 5 :
                checkedId == R.id.theme4_radio_btn ? 4 :
                checkedId == R.id.theme3_radio_btn ? 3 :
                checkedId == R.id.theme2_radio_btn ? 2 : 1;
        DetailFragment fragment = holder.adapter.fragment;
        // Comparing with the view model's current theme skips the job when the check only matches
        // the saved theme; for example, checking theme 3 on a notepad already at 3 does nothing.
        if (themeId != fragment.getViewModel().getNotepad().getThemeId()) {
            // launch with the default context and start
            BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeChangeJob(fragment, themeId));
        }
    }
}
