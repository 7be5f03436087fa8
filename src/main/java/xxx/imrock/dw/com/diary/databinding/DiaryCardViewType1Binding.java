/*
 * Binds diary_card_view_type1, the card variant with coverOrIllegalIv and no absContentTv. As with
 * the other card bindings, the merge layout is inflated into the given parent, and bind looks the
 * five views up under that parent, which becomes getRoot.
 */
package xxx.imrock.dw.com.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.R;
import xxx.imrock.dw.com.diary.StateOrMixCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;

/**
 * Views of diary_card_view_type1.xml (a <merge> layout: the parent is the root).
 */
public final class DiaryCardViewType1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MoodImageView authorMoodIv;

  @NonNull
  public final ImageView coverOrIllegalIv;

  @NonNull
  public final TextView fromBookNameTv;

  @NonNull
  public final StateOrMixCountTextView stateOrMcTv;

  @NonNull
  public final WeatherImageView theWeatherIv;

  private DiaryCardViewType1Binding(@NonNull View rootView, @NonNull MoodImageView authorMoodIv, @NonNull ImageView coverOrIllegalIv, @NonNull TextView fromBookNameTv, @NonNull StateOrMixCountTextView stateOrMcTv, @NonNull WeatherImageView theWeatherIv) {
    this.rootView = rootView;
    this.authorMoodIv = authorMoodIv;
    this.coverOrIllegalIv = coverOrIllegalIv;
    this.fromBookNameTv = fromBookNameTv;
    this.stateOrMcTv = stateOrMcTv;
    this.theWeatherIv = theWeatherIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryCardViewType1Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The merge layout's children become children of parent, so the binding's root is the caller's
    // view rather than a new one.
    inflater.inflate(R.layout.diary_card_view_type1, parent);
    return bind(parent);
  }

  @NonNull
  public static DiaryCardViewType1Binding bind(@NonNull View rootView) {
    // author_mood_iv, from_book_name_tv, state_or_mc_tv and the_weather_iv match the type0 and
    // type2 ids. cover_or_illegal_iv exists only in this layout.
    return new DiaryCardViewType1Binding(rootView,
        rootView.findViewById(R.id.author_mood_iv),
        rootView.findViewById(R.id.cover_or_illegal_iv),
        rootView.findViewById(R.id.from_book_name_tv),
        rootView.findViewById(R.id.state_or_mc_tv),
        rootView.findViewById(R.id.the_weather_iv));
  }
}
