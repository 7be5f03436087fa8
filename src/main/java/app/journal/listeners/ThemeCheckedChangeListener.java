/*
 * Turns a theme radio selection in the detail header into a theme number from 1 to 6. It compares
 * that number with the journal's current theme and launches a ThemeChangeCoroutine only when they
 * differ. The fragment is reached through the HeaderHolder the listener was built with.
 */
package app.journal.listeners;

import android.widget.RadioGroup;

import app.journal.Journal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.DetailFragment;
import xxx.imrock.dw.app.journal.R;

public final class ThemeCheckedChangeListener
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    public final DetailFragment.DetailAdapter.HeaderHolder holder;

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        int theme;
        // The id is mapped to a number by checking theme6 down to theme2. For example, checking
        // theme3_radio_btn gives 3.
        if (checkedId == R.id.theme6_radio_btn) {
            theme = 6;
        } else if (checkedId == R.id.theme5_radio_btn) {
            theme = 5;
        } else if (checkedId == R.id.theme4_radio_btn) {
            theme = 4;
        } else if (checkedId == R.id.theme3_radio_btn) {
            theme = 3;
        } else if (checkedId == R.id.theme2_radio_btn) {
            theme = 2;
        } else {
            // Any other id falls through to 1, including -1, which RadioGroup reports when the
            // check is cleared.
            theme = 1;
        }
        // The holder reaches the DetailFragment through the adapter that encloses it.
        DetailFragment fragment = holder.getFragment();
        // The state value may be null when no journal is loaded. In that case currentTheme stays
        // null and the change is always launched.
        Journal journal = fragment.getViewModel().getState().getValue();
        Integer currentTheme;
        if (journal == null) {
            currentTheme = null;
        } else {
            currentTheme = journal.getThemeId();
        }
        // Only update when the selected theme differs from the current one
        if (currentTheme == null || theme != currentTheme.intValue()) {
            DetailFragment target = holder.getFragment();
            // Example: with themeId 3, selecting theme 3 launches nothing, while selecting theme 5
            // launches ThemeChangeCoroutine(target, 5).
            BuildersKt.launch(target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeChangeCoroutine(target, theme));
        }
    }

    public ThemeCheckedChangeListener(DetailFragment.DetailAdapter.HeaderHolder headerholder) {
        holder = headerholder;
    }
}
