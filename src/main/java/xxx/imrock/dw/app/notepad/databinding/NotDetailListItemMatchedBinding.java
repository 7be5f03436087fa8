/*
 * Wraps one matched notepad row in the detail list: its name, the match time and a theme colour
 * view. Both inflate overloads end in bind, which looks up the three children by id and stores
 * them with the RelativeLayout root that getRoot returns.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.R;
import xxx.imrock.dw.com.diary.BookThemeColorView;

/**
 * Views of not_detail_list_item_matched.xml, a matched notepad in the detail list.
 */
public final class NotDetailListItemMatchedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView matchTimeTv;

  @NonNull
  public final TextView notepadNameTv;

  /**
   * Only the type is fixed here, so the XML element with id theme_circle_cv must be
   * BookThemeColorView or a subclass of it.
   */
  @NonNull
  public final BookThemeColorView themeCircleCv;

  private NotDetailListItemMatchedBinding(@NonNull RelativeLayout rootView, @NonNull TextView matchTimeTv, @NonNull TextView notepadNameTv, @NonNull BookThemeColorView themeCircleCv) {
    this.rootView = rootView;
    this.matchTimeTv = matchTimeTv;
    this.notepadNameTv = notepadNameTv;
    this.themeCircleCv = themeCircleCv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotDetailListItemMatchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotDetailListItemMatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.not_detail_list_item_matched, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotDetailListItemMatchedBinding bind(@NonNull View rootView) {
    // notepad_name_tv is also an id in the header row's binding; findViewById searches only under
    // this row's root, so the two never clash.
    return new NotDetailListItemMatchedBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.match_time_tv),
        rootView.findViewById(R.id.notepad_name_tv),
        rootView.findViewById(R.id.theme_circle_cv));
  }
}
