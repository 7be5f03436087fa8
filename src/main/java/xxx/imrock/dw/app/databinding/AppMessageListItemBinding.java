/*
 * Typed handles to one notice row's three text views, found by id under a ConstraintLayout root.
 * inflate creates the row and may add it to a parent.
 */
package xxx.imrock.dw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.R;

/**
 * Views of app_message_list_item.xml, one notice.
 */
public final class AppMessageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formattedDateTv;

  @NonNull
  public final TextView messageContentTv;

  @NonNull
  public final TextView fromBookNameTv;

  private AppMessageListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formattedDateTv, @NonNull TextView messageContentTv, @NonNull TextView fromBookNameTv) {
    this.rootView = rootView;
    this.formattedDateTv = formattedDateTv;
    this.messageContentTv = messageContentTv;
    this.fromBookNameTv = fromBookNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row's declared layout params are dropped until a container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows, pass the RecyclerView as parent with attachToParent false, since RecyclerView
    // adds item views itself.
    View root = inflater.inflate(R.layout.app_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMessageListItemBinding bind(@NonNull View rootView) {
    // All three are TextViews, so only the order of ids here decides which view each field
    // receives.
    return new AppMessageListItemBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.formatted_date_tv),
        rootView.findViewById(R.id.message_content_tv),
        rootView.findViewById(R.id.from_book_name_tv));
  }
}
