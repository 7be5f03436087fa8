package diary.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import xxx.imrock.dw.com.diary.BookThemeColorView;
import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.StateOrReadCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;
import xxx.imrock.libs.peacock.RichTextView;

/**
 * Fields for one diary card. The body has two views: contentText for plain text and richContent
 * for rich text. Any choice between them is made by the caller.
 */
public final class DiaryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MoodImageView moodImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final BookThemeColorView themeColor;

  @NonNull
  public final MaterialButton tagButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RichTextView richContent;

  @NonNull
  public final StateOrReadCountTextView countText;

  @NonNull
  public final WeatherImageView weatherImage;

  /**
   * dateText, titleText and contentText are all TextView, so argument order alone maps each one to
   * its field. The mood, theme, weather and count arguments have distinct types and are checked by
   * the compiler.
   */
  public DiaryCardBinding(@NonNull ConstraintLayout rootView, @NonNull MoodImageView moodImage,
      @NonNull TextView dateText, @NonNull BookThemeColorView themeColor,
      @NonNull MaterialButton tagButton, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull RichTextView richContent,
      @NonNull StateOrReadCountTextView countText, @NonNull WeatherImageView weatherImage) {
    this.rootView = rootView;
    this.moodImage = moodImage;
    this.dateText = dateText;
    this.themeColor = themeColor;
    this.tagButton = tagButton;
    this.titleText = titleText;
    this.contentText = contentText;
    this.richContent = richContent;
    this.countText = countText;
    this.weatherImage = weatherImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
