/*
 * Wraps the six views of a journal's large page: code text, cover image, a ConstraintLayout Group
 * for the inactive state, an open button, title text and unread text. inflate adds the layout's
 * views to parent and binds on parent, so getRoot returns the caller's parent. A single visibility
 * change on inactivateGroup applies to every view that is a member of that Group.
 */
package app.journal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_view_book_large.xml, a journal's large page.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final ImageView coverView;

  /**
   * A Group draws nothing itself; it only passes its visibility and elevation on to its member
   * views, so hide or show those views through it rather than one by one.
   */
  @NonNull
  public final Group inactivateGroup;

  @NonNull
  public final Button openView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unreadText;

  private DetailBinding(@NonNull View rootView,
      @NonNull TextView codeText,
      @NonNull ImageView coverView,
      @NonNull Group inactivateGroup,
      @NonNull Button openView,
      @NonNull TextView titleText,
      @NonNull TextView unreadText) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.coverView = coverView;
    this.inactivateGroup = inactivateGroup;
    this.openView = openView;
    this.titleText = titleText;
    this.unreadText = unreadText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to {@code parent}, which becomes the root.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.jou_view_book_large, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    return new DetailBinding(rootView,
        rootView.findViewById(R.id.code_text),
        rootView.findViewById(R.id.cover_view),
        rootView.findViewById(R.id.inactivate_group),
        rootView.findViewById(R.id.open_view),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.unread_text));
  }
}
