/*
 * Exposes the nine child views of the reader's diary head as typed fields on a
 * ConstraintLayout-rooted binding. Several are custom views from the shared diary package, and the
 * content field is a RichTextView from the peacock library. inflate builds the tree and calls
 * bind, which looks each child up by id and passes the results positionally to the private
 * constructor.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import xxx.imrock.dw.app.diary.R;
import xxx.imrock.dw.com.diary.BookThemeColorView;
import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.StateOrReadCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;
import xxx.imrock.libs.peacock.RichTextView;

/**
 * Views of dia_reading_head_diary_main.xml, the reader's diary head: book colour, date, weather, mood,
 * state or read count, illegal info, the content in a RichTextView, favourite and book name.
 */
public final class DiaReadingHeadDiaryMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MoodImageView authorMoodIv;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final BookThemeColorView bookThemeColorV;

  @NonNull
  public final MaterialButton favoriteBtn;

  @NonNull
  public final TextView formatDateTv;

  @NonNull
  public final TextView illegalInfoTv;

  @NonNull
  public final RichTextView richTextView;

  @NonNull
  public final StateOrReadCountTextView stateOrCountTv;

  @NonNull
  public final WeatherImageView theWeatherIv;

  /**
   * Arguments arrive in alphabetical id order; bookNameTv, formatDateTv and illegalInfoTv are all
   * TextView parameters, so swapping any two of them would compile without warning.
   */
  private DiaReadingHeadDiaryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoodImageView authorMoodIv, @NonNull TextView bookNameTv,
      @NonNull BookThemeColorView bookThemeColorV, @NonNull MaterialButton favoriteBtn,
      @NonNull TextView formatDateTv, @NonNull TextView illegalInfoTv,
      @NonNull RichTextView richTextView, @NonNull StateOrReadCountTextView stateOrCountTv,
      @NonNull WeatherImageView theWeatherIv) {
    this.rootView = rootView;
    this.authorMoodIv = authorMoodIv;
    this.bookNameTv = bookNameTv;
    this.bookThemeColorV = bookThemeColorV;
    this.favoriteBtn = favoriteBtn;
    this.formatDateTv = formatDateTv;
    this.illegalInfoTv = illegalInfoTv;
    this.richTextView = richTextView;
    this.stateOrCountTv = stateOrCountTv;
    this.theWeatherIv = theWeatherIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReadingHeadDiaryMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReadingHeadDiaryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout root, not the parent; any
    // parent only sets layout params.
    View root = inflater.inflate(R.layout.dia_reading_head_diary_main, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReadingHeadDiaryMainBinding bind(@NonNull View rootView) {
    // A root other than a ConstraintLayout fails the cast; each custom view in the layout must
    // also have the type of its constructor parameter, since the generic findViewById result is
    // cast to that type and a mismatch throws ClassCastException.
    return new DiaReadingHeadDiaryMainBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.authorMoodIv),
        rootView.findViewById(R.id.bookNameTv),
        rootView.findViewById(R.id.bookThemeColorV),
        rootView.findViewById(R.id.favoriteBtn),
        rootView.findViewById(R.id.formatDateTv),
        rootView.findViewById(R.id.illegalInfoTv),
        rootView.findViewById(R.id.richTextView),
        rootView.findViewById(R.id.stateOrCountTv),
        rootView.findViewById(R.id.theWeatherIv));
  }
}
