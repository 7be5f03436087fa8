/*
 * Holds typed references to the views of a diary overlay card whose layout merges its children
 * straight into a given parent. Inflation therefore always attaches to that parent, and the parent
 * becomes the root this binding reports. bind finds the abstract text, mood and weather images,
 * the count text and the colour view under that root and keeps them in final fields.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.self.R;
import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.StateOrMixCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;

/**
 * Views of self_main_dia_overlay_card.xml (a <merge> layout: the parent is the root).
 */
public final class SelfMainDiaOverlayCardBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view from this layout, so it is a plain View with
   * no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView semDiaryAbstractTv;

  @NonNull
  public final MoodImageView semDiaryMoodIv;

  @NonNull
  public final StateOrMixCountTextView semDiarySOrRcTv;

  @NonNull
  public final WeatherImageView semDiaryWeatherIv;

  @NonNull
  public final View semJouThemeColorV;

  private SelfMainDiaOverlayCardBinding(@NonNull View rootView, @NonNull TextView semDiaryAbstractTv, @NonNull MoodImageView semDiaryMoodIv, @NonNull StateOrMixCountTextView semDiarySOrRcTv, @NonNull WeatherImageView semDiaryWeatherIv, @NonNull View semJouThemeColorV) {
    this.rootView = rootView;
    this.semDiaryAbstractTv = semDiaryAbstractTv;
    this.semDiaryMoodIv = semDiaryMoodIv;
    this.semDiarySOrRcTv = semDiarySOrRcTv;
    this.semDiaryWeatherIv = semDiaryWeatherIv;
    this.semJouThemeColorV = semJouThemeColorV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfMainDiaOverlayCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent with attaching on, so there is no overload
    // without a parent. inflate returns the parent, which bind then searches.
    inflater.inflate(R.layout.self_main_dia_overlay_card, parent);
    return bind(parent);
  }

  @NonNull
  public static SelfMainDiaOverlayCardBinding bind(@NonNull View rootView) {
    // The lookups run over the whole parent, so each id is found among all of its descendants, not
    // only the merged ones.
    return new SelfMainDiaOverlayCardBinding(rootView,
        rootView.findViewById(R.id.sem_diary_abstract_tv),
        rootView.findViewById(R.id.sem_diary_mood_iv),
        rootView.findViewById(R.id.sem_diary_s_or_rc_tv),
        rootView.findViewById(R.id.sem_diary_weather_iv),
        rootView.findViewById(R.id.sem_jou_theme_color_v));
  }
}
