/*
 * Typed handles to the calendar screen: four buttons, a text view and a GridRecyclerView, each
 * found by id under a ConstraintLayout root. inflate builds the layout and attaches it only on
 * request; bind wraps an already inflated root.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.diary.R;
import xxx.imrock.dw.com.base.GridRecyclerView;

/**
 * Views of dia_fragment_calendar.xml, a journal's calendar: diaries per day of a month.
 */
public final class DiaFragmentCalendarBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dcCancelSlideBtn;

  @NonNull
  public final Button dcClearPickedBtn;

  @NonNull
  public final TextView dcCurrentYMTv;

  @NonNull
  public final GridRecyclerView dcDateCardGridRv;

  @NonNull
  public final Button dcMonthBackwardBtn;

  @NonNull
  public final Button dcMonthForwardBtn;

  /**
   * Private: instances come only from bind, which fixes the argument order.
   */
  private DiaFragmentCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull Button dcCancelSlideBtn, @NonNull Button dcClearPickedBtn, @NonNull TextView dcCurrentYMTv, @NonNull GridRecyclerView dcDateCardGridRv, @NonNull Button dcMonthBackwardBtn, @NonNull Button dcMonthForwardBtn) {
    this.rootView = rootView;
    this.dcCancelSlideBtn = dcCancelSlideBtn;
    this.dcClearPickedBtn = dcClearPickedBtn;
    this.dcCurrentYMTv = dcCurrentYMTv;
    this.dcDateCardGridRv = dcDateCardGridRv;
    this.dcMonthBackwardBtn = dcMonthBackwardBtn;
    this.dcMonthForwardBtn = dcMonthForwardBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's params from the file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so params come from parent but attaching is left
    // to addView.
    View root = inflater.inflate(R.layout.dia_fragment_calendar, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFragmentCalendarBinding bind(@NonNull View rootView) {
    // Ids go in constructor order; since four are Buttons, a swapped pair would compile but bind
    // the wrong buttons.
    return new DiaFragmentCalendarBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.dc_cancel_slide_btn),
        rootView.findViewById(R.id.dc_clear_picked_btn),
        rootView.findViewById(R.id.dc_current_y_m_tv),
        rootView.findViewById(R.id.dc_date_card_grid_rv),
        rootView.findViewById(R.id.dc_month_backward_btn),
        rootView.findViewById(R.id.dc_month_forward_btn));
  }
}
