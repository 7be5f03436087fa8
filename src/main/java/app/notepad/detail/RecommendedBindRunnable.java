/*
 * Fills the recommended screen's notepad info from one Notepad: a statistics line built from three
 * counts, the description text, and the match button's enabled state and label, chosen by the
 * notepad's match-request state. RecommendedMatchObserver posts it to the info group view, so it
 * runs later on the UI thread, after that group has been made visible.
 */
package app.notepad.detail;

import android.widget.Button;

import app.journal.model.Notepad;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.R;

import xxx.imrock.dw.app.notepad.RecommendedFragment;
import xxx.imrock.dw.app.notepad.databinding.NotFragmentRecommendedBinding;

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
        Intrinsics.checkNotNullParameter(recommendedFragment, "this$0");
        Intrinsics.checkNotNullParameter(notepad, "$currentNotepad");
        NotFragmentRecommendedBinding binding = recommendedFragment.getBinding();
        // getBinding can return null, so every access is checked; a null binding throws here
        // rather than being skipped.
        Intrinsics.checkNotNull(binding);
        // The three counts go to the format string in this order: public diary count,
        // be-match-applied count, matched history count.
        binding.npSttDataTv.setText(recommendedFragment.getString(R.string.not_common_stt_data_format, Integer.valueOf(notepad.getPublicDiaryNum()), Integer.valueOf(notepad.getBeMatchAppliedNum()), Integer.valueOf(notepad.getMatchedHistoryNum())));
        binding = recommendedFragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.npDescTv.setText(notepad.getDesc());
        binding = recommendedFragment.getBinding();
        Intrinsics.checkNotNull(binding);
        Button button = binding.bottomMatchItBtn;
        // State 1 disables the button with the already-sent label. State 2 disables it with the
        // success label. Any other value, including 0 or an unknown id, enables it with the match
        // label.
        int i2 = notepad.getMrStateId();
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
