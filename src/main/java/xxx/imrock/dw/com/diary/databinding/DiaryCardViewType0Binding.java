/*
 * Binds the five views of diary_card_view_type0: two TextViews, a StateOrMixCountTextView, a
 * MoodImageView and a WeatherImageView. The layout is a merge, so inflate attaches its children
 * straight to the parent, and bind searches that parent by id. Unlike type1 and type2, this card
 * has no image field beyond mood and weather.
 */
package xxx.imrock.dw.com.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.com.diary.MoodImageView;
import xxx.imrock.dw.com.diary.R;
import xxx.imrock.dw.com.diary.StateOrMixCountTextView;
import xxx.imrock.dw.com.diary.WeatherImageView;

/**
 * Views of diary_card_view_type0.xml (a <merge> layout: the parent is the root).
 */
public final class DiaryCardViewType0Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView absContentTv;

  @NonNull
  public final MoodImageView authorMoodIv;

  @NonNull
  public final TextView fromBookNameTv;

  @NonNull
  public final StateOrMixCountTextView stateOrMcTv;

  @NonNull
  public final WeatherImageView theWeatherIv;

  private DiaryCardViewType0Binding(@NonNull View rootView, @NonNull TextView absContentTv, @NonNull MoodImageView authorMoodIv, @NonNull TextView fromBookNameTv, @NonNull StateOrMixCountTextView stateOrMcTv, @NonNull WeatherImageView theWeatherIv) {
    this.rootView = rootView;
    this.absContentTv = absContentTv;
    this.authorMoodIv = authorMoodIv;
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
  public static DiaryCardViewType0Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to parent because the merge layout needs one; inflating twice into the same parent
    // duplicates the children.
    inflater.inflate(R.layout.diary_card_view_type0, parent);
    return bind(parent);
  }

  @NonNull
  public static DiaryCardViewType0Binding bind(@NonNull View rootView) {
    // The four ids other than abs_content_tv are the same in all three card layouts, and
    // abs_content_tv is also in type2.
    return new DiaryCardViewType0Binding(rootView,
        rootView.findViewById(R.id.abs_content_tv),
        rootView.findViewById(R.id.author_mood_iv),
        rootView.findViewById(R.id.from_book_name_tv),
        rootView.findViewById(R.id.state_or_mc_tv),
        rootView.findViewById(R.id.the_weather_iv));
  }
}
