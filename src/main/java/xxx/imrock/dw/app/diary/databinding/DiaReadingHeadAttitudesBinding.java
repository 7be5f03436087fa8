/*
 * Binds the attitude header layout: a FrameLayout root holding one RecyclerView, drVhAttitudeRv.
 * inflate creates the tree and passes it to bind, which finds the list by id and stores it with
 * the root.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_reading_head_attitudes.xml: the horizontal list of attitude counts.
 */
public final class DiaReadingHeadAttitudesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView drVhAttitudeRv;

  private DiaReadingHeadAttitudesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView drVhAttitudeRv) {
    this.rootView = rootView;
    this.drVhAttitudeRv = drVhAttitudeRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReadingHeadAttitudesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReadingHeadAttitudesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the FrameLayout root that bind casts; a given
    // parent only lends its layout params.
    View root = inflater.inflate(R.layout.dia_reading_head_attitudes, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReadingHeadAttitudesBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException unless the root is a FrameLayout.
    return new DiaReadingHeadAttitudesBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.drVhAttitudeRv));
  }
}
