/*
 * Fills the fragment's first card from an observed Diary; when the value is null, the card shows
 * an empty state with the self_img_overlay_no_favor drawable instead.
 */
package app.self;

import androidx.lifecycle.Observer;

import app.diary.model.Diary;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.MainFragment;
import xxx.imrock.dw.app.self.R;

public final class FavoriteObserver implements Observer {
    public final MainFragment fragment;

    public FavoriteObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        // Any non-null value that is not a Diary throws ClassCastException here.
        Diary diary = (Diary) data;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        if (diary != null) {
            // Both branches need a live binding; checkNotNull throws once the fragment's views are
            // gone.
            Intrinsics.checkNotNull(this.fragment.getBinding());
            this.fragment.getBinding().firstCard.setByDiary(diary);
        } else {
            int emptyResId = R.drawable.self_img_overlay_no_favor;
            Intrinsics.checkNotNull(this.fragment.getBinding());
            this.fragment.getBinding()
                    .firstCard.setEmpty(emptyResId);
        }
    }
}
