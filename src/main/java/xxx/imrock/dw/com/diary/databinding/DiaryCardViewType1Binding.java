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
 * Views of diary_card_view_type1.xml (a merge into DiaryCardView), the card showing cover or the illegal image.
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

  private DiaryCardViewType1Binding(@NonNull View rootView, @NonNull MoodImageView authorMoodIv,
      @NonNull ImageView coverOrIllegalIv, @NonNull TextView fromBookNameTv,
      @NonNull StateOrMixCountTextView stateOrMcTv, @NonNull WeatherImageView theWeatherIv) {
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

  /**
   * The layout is a merge: it is always inflated into {@code parent}.
   */
  @NonNull
  public static DiaryCardViewType1Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.diary_card_view_type1, parent);
    return bind(parent);
  }

  @NonNull
  public static DiaryCardViewType1Binding bind(@NonNull View rootView) {
    return new DiaryCardViewType1Binding(rootView,
        rootView.findViewById(R.id.authorMoodIv),
        rootView.findViewById(R.id.coverOrIllegalIv),
        rootView.findViewById(R.id.fromBookNameTv),
        rootView.findViewById(R.id.stateOrMcTv),
        rootView.findViewById(R.id.theWeatherIv));
  }
}
