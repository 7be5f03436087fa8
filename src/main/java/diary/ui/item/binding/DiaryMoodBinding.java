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
 * Same views as DiaryCellBinding, but with an extra iconImage and no title text.
 */
public final class DiaryMoodBinding implements ViewBinding {
  @NonNull
  public final View rootView;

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
   * There is no titleText here, so callers that set a title must check which item binding they
   * hold.
   */
  public DiaryMoodBinding(@NonNull View rootView, @NonNull MoodImageView moodImage,
      @NonNull ImageView iconImage, @NonNull TextView dateText,
      @NonNull StateOrMixCountTextView countText, @NonNull WeatherImageView weatherImage) {
    this.rootView = rootView;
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
