package app.notepad.detail;

import android.widget.Button;

import app.ui.binding.ViewPagerPanelBinding;

import app.journal.model.Notepad;

import f.z.ViewBinding;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.R;

import xxx.imrock.dw.app.notepad.RecommendedFragment;

/**
 * Fills the panel's title, subtitle and match button from one notepad; posted after the group is
 * made visible.
 */
public final class RecommendedBindRunnable implements Runnable {
    public final RecommendedFragment fragment;
    public final Notepad notepad;

    public RecommendedBindRunnable(RecommendedFragment recommendedFragment, Notepad notepad) {
        this.fragment = recommendedFragment;
        this.notepad = notepad;
    }

    @Override
    public final void run() {
        RecommendedFragment recommendedFragment = this.fragment;
        Notepad notepad = this.notepad;
        RecommendedFragment.Companion companion = RecommendedFragment.companion;
        Intrinsics.e(recommendedFragment, "this$0");
        Intrinsics.e(notepad, "$currentNotepad");
        ViewBinding binding = recommendedFragment.binding;
        Intrinsics.checkNotNull(binding);
        ((ViewPagerPanelBinding) binding).subtitleView.setText(recommendedFragment.getString(R.string.not_common_stt_data_format, Integer.valueOf(notepad.publicDiaryNum), Integer.valueOf(notepad.beMatchAppliedNum), Integer.valueOf(notepad.matchedHistoryNum)));
        binding = recommendedFragment.binding;
        Intrinsics.checkNotNull(binding);
        ((ViewPagerPanelBinding) binding).titleView.setText(notepad.notepadDesc);
        binding = recommendedFragment.binding;
        Intrinsics.checkNotNull(binding);
        Button button = ((ViewPagerPanelBinding) binding).secondButton;
        int i2 = notepad.mrStateId;
        // State 1 means a request has been sent, and the button is disabled.
        if (i2 == 1) {
            button.setEnabled(false);
            button.setText(recommendedFragment.getString(R.string.not_has_send_match_req));
        } else if (i2 != 2) {
            button.setEnabled(true);
            button.setText(recommendedFragment.getString(R.string.not_match));
        } else {
            button.setEnabled(false);
            button.setText(recommendedFragment.getString(R.string.not_match_success));
        }
    }
}
