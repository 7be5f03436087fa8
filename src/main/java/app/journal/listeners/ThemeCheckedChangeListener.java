package app.journal.listeners;

import android.widget.RadioGroup;

import app.journal.Journal;

import xxx.imrock.dw.app.journal.DetailFragment;
import xxx.imrock.dw.app.journal.R;

public final class ThemeCheckedChangeListener
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    public final DetailFragment.DetailAdapter.HeaderHolder holder;

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        // Ids for themes 2 to 6 map directly, and any other id, including -1 when the group is
        // cleared, falls back to 1.
        int theme;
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
            theme = 1;
        }
        // this$1.this$0 reaches the DetailFragment through the adapter that encloses the holder.
        DetailFragment fragment = holder.this$1.this$0;
        Journal journal = fragment.getViewModel().journal.d();
        Integer currentTheme;
        if (journal == null) {
            // A journal that has not loaded yet counts as a different theme, so the change is
            // still sent.
            currentTheme = null;
        } else {
            currentTheme = journal.theme;
        }
        // Only update when the selected theme differs from the current one
        if (currentTheme == null || theme != currentTheme.intValue()) {
            DetailFragment target = holder.this$1.this$0;
            // Only the new theme number is passed on.
            g.f.b.a.a.i.a.y0(target, null, null, new ThemeChangeCoroutine(target, theme, null), 3, null);
        }
    }

    public ThemeCheckedChangeListener(DetailFragment.DetailAdapter.HeaderHolder headerholder) {
        holder = headerholder;
    }
}
