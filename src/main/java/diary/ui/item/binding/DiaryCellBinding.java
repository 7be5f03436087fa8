package diary.ui.item.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.StateOrMixCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;

/**
 * Compact diary row with title, date, mood, weather and a count view. Its root is typed as a plain
 * View, so any layout root fits.
 */
public final class DiaryCellBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MoodImageView moodImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final StateOrMixCountTextView countText;

  @NonNull
  public final WeatherImageView weatherImage;

  /**
   * titleText and dateText are both TextView; swapping them compiles but shows the date as the
   * title.
   */
  public DiaryCellBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull MoodImageView moodImage, @NonNull TextView dateText,
      @NonNull StateOrMixCountTextView countText, @NonNull WeatherImageView weatherImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.moodImage = moodImage;
    this.dateText = dateText;
    this.countText = countText;
    this.weatherImage = weatherImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
