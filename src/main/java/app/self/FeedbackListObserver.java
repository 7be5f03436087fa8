/*
 * Observer for the feedback fragment's item list that decides, per update, whether the
 * DiaryAdapter gets new items or the fragment's refresh layout is changed.
 */
package app.self;

import androidx.lifecycle.Observer;

import app.related.diff.DiaryAdapter;
import app.base.BindingFragment;
import app.ui.binding2.ConstraintRefreshBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.FeedbackFragment;

public final class FeedbackListObserver implements Observer {
    public final DiaryAdapter adapter;
    public final FeedbackFragment fragment;

    public FeedbackListObserver(DiaryAdapter adapter, FeedbackFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        List items = (List) data;
        Intrinsics.checkNotNullParameter(this.adapter, "$adapter");
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // Only a non-empty list is submitted, together with the adapter's current position. A null
        // or empty list turns load-more off on the refresh layout instead.
        if (items != null && !items.isEmpty()) {
            Intrinsics.checkNotNullExpressionValue(items, "it");
            // The adapter's own getPosition result is handed back to submit with the new items, so
            // the position the adapter holds goes in unchanged.
            this.adapter.submit(items, this.adapter.getPosition());
        } else {
            // The binding is later cast to ConstraintRefreshBinding, so the fragment must use that
            // binding type or the cast throws; checkNotNull throws first if the views are gone.
            BindingFragment fragmentRef = this.fragment;
            Intrinsics.checkNotNull(fragmentRef.getBinding());
            ((ConstraintRefreshBinding) fragmentRef.getBinding()).refreshLayout.setEnableLoadMore(false);
        }
    }
}
