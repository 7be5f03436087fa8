package diary.ui.item.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.StateOrMixCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;

/**
 * Combines the cell and mood rows: title, date, mood, weather, count and iconImage. It is the most
 * complete of the three item bindings.
 */
public final class DiaryWideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MoodImageView moodImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final StateOrMixCountTextView countText;

  @NonNull
  public final WeatherImageView weatherImage;

  /**
   * titleText and dateText are both TextView, so their order is the only thing telling them apart.
   */
  public DiaryWideBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull MoodImageView moodImage, @NonNull ImageView iconImage, @NonNull TextView dateText,
      @NonNull StateOrMixCountTextView countText, @NonNull WeatherImageView weatherImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.moodImage = moodImage;
    this.iconImage = iconImage;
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
