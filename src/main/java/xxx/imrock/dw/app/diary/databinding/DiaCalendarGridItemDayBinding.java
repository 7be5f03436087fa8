/*
 * Typed handles to one day cell: three text views and an image view, found by id under the cell's
 * ConstraintLayout root. inflate creates a cell, optionally adding it to a parent; bind wraps an
 * existing one.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_calendar_grid_item_day.xml, one day of the calendar.
 */
public final class DiaCalendarGridItemDayBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dcGridCountTv;

  @NonNull
  public final TextView dcGridDayNumTv;

  @NonNull
  public final ImageView dcGridPickedPinIv;

  @NonNull
  public final TextView dcGridUnreadTv;

  private DiaCalendarGridItemDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dcGridCountTv, @NonNull TextView dcGridDayNumTv, @NonNull ImageView dcGridPickedPinIv, @NonNull TextView dcGridUnreadTv) {
    this.rootView = rootView;
    this.dcGridCountTv = dcGridCountTv;
    this.dcGridDayNumTv = dcGridDayNumTv;
    this.dcGridPickedPinIv = dcGridPickedPinIv;
    this.dcGridUnreadTv = dcGridUnreadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaCalendarGridItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: without a parent, the root's layout params from the file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaCalendarGridItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when parent is given, so parent only lends layout params; an explicit
    // addView attaches.
    View root = inflater.inflate(R.layout.dia_calendar_grid_item_day, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaCalendarGridItemDayBinding bind(@NonNull View rootView) {
    // Three parameters are TextViews, so the order of ids here is all that keeps dcGridCountTv,
    // dcGridDayNumTv and dcGridUnreadTv apart.
    return new DiaCalendarGridItemDayBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.dc_grid_count_tv),
        rootView.findViewById(R.id.dc_grid_day_num_tv),
        rootView.findViewById(R.id.dc_grid_picked_pin_iv),
        rootView.findViewById(R.id.dc_grid_unread_tv));
  }
}
