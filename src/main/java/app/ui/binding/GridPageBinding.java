package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.base.GridRecyclerView;

/**
 * Views of not_fragment_calendar.xml (by their ids), the notepad calendar: the day grid, the
 * year/month text and four buttons.
 */
public final class GridPageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final GridRecyclerView calDateCardGridRv;

    public final Button topCancelSlideBtn;

    public final Button topClearPickedBtn;

    public final TextView topCurrentYMTv;

    public final Button topMonthBackwardBtn;

    public final Button topMonthForwardBtn;

    /**
     * Four Button parameters sit around topCurrentYMTv. The compiler cannot catch a swap, so
     * arguments must follow this exact order.
     */
    public GridPageBinding(
            ConstraintLayout root,
            GridRecyclerView calDateCardGridRv,
            Button topCancelSlideBtn,
            Button topClearPickedBtn,
            TextView topCurrentYMTv,
            Button topMonthBackwardBtn,
            Button topMonthForwardBtn,
            View view) {
        this.root = root;
        this.calDateCardGridRv = calDateCardGridRv;
        this.topCancelSlideBtn = topCancelSlideBtn;
        this.topClearPickedBtn = topClearPickedBtn;
        this.topCurrentYMTv = topCurrentYMTv;
        this.topMonthBackwardBtn = topMonthBackwardBtn;
        this.topMonthForwardBtn = topMonthForwardBtn;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
