/*
 * Exposes the reader screen's thirteen child views as typed fields on a ConstraintLayout-rooted
 * binding. inflate builds the tree, optionally attaches it, and calls bind, which looks each child
 * up by id and passes them to the private constructor in a fixed order. The four attitude buttons
 * and their toggle group, the popup indicator, the bottom buttons and their Group, and the
 * refreshable RecyclerView all come from that one lookup pass.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.diary.R;
import xxx.imrock.dw.com.base.ButtonToggleConsGroup;

/**
 * Views of dia_fragment_reading.xml, the diary reader: the refreshable list of heads and notes, the bottom
 * actions (their Group hides the ones a diary that cannot be operated on offers) and the attitude popup.
 */
public final class DiaFragmentReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bdaAttitude1Btn;

  @NonNull
  public final MaterialButton bdaAttitude2Btn;

  @NonNull
  public final MaterialButton bdaAttitude3Btn;

  @NonNull
  public final MaterialButton bdaAttitude4Btn;

  @NonNull
  public final ButtonToggleConsGroup bdaPopAttitudesBtg;

  @NonNull
  public final ImageView bdaPopIndicatorIv;

  /**
   * A ConstraintLayout Group holds no views of its own; changing its visibility changes every view
   * it references, so callers can switch the referenced bottom buttons together through this one
   * field.
   */
  @NonNull
  public final Group bottomActionGroup;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final Button bottomCommentBtn;

  @NonNull
  public final Button bottomDeclareBtn;

  @NonNull
  public final Button bottomMoreActBtn;

  @NonNull
  public final RecyclerView contentDetailRv;

  @NonNull
  public final SmartRefreshLayout contentDetailSrl;

  /**
   * The attitude buttons come first in number order, matching bind; with several Button and
   * MaterialButton parameters a swap would still compile and wire the wrong view.
   */
  private DiaFragmentReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bdaAttitude1Btn, @NonNull MaterialButton bdaAttitude2Btn,
      @NonNull MaterialButton bdaAttitude3Btn, @NonNull MaterialButton bdaAttitude4Btn,
      @NonNull ButtonToggleConsGroup bdaPopAttitudesBtg, @NonNull ImageView bdaPopIndicatorIv,
      @NonNull Group bottomActionGroup, @NonNull Button bottomBackNavBtn,
      @NonNull Button bottomCommentBtn, @NonNull Button bottomDeclareBtn,
      @NonNull Button bottomMoreActBtn, @NonNull RecyclerView contentDetailRv,
      @NonNull SmartRefreshLayout contentDetailSrl) {
    this.rootView = rootView;
    this.bdaAttitude1Btn = bdaAttitude1Btn;
    this.bdaAttitude2Btn = bdaAttitude2Btn;
    this.bdaAttitude3Btn = bdaAttitude3Btn;
    this.bdaAttitude4Btn = bdaAttitude4Btn;
    this.bdaPopAttitudesBtg = bdaPopAttitudesBtg;
    this.bdaPopIndicatorIv = bdaPopIndicatorIv;
    this.bottomActionGroup = bottomActionGroup;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.bottomCommentBtn = bottomCommentBtn;
    this.bottomDeclareBtn = bottomDeclareBtn;
    this.bottomMoreActBtn = bottomMoreActBtn;
    this.contentDetailRv = contentDetailRv;
    this.contentDetailSrl = contentDetailSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the ConstraintLayout root that bind casts; a
    // given parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.dia_fragment_reading, parent, false);
    // A null parent with a true flag throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFragmentReadingBinding bind(@NonNull View rootView) {
    // The attitude button ids use snake case and the rest camel case; each must match the layout
    // exactly, since findViewById gives null for an id it cannot find below the root.
    return new DiaFragmentReadingBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bda_attitude1_btn),
        rootView.findViewById(R.id.bda_attitude2_btn),
        rootView.findViewById(R.id.bda_attitude3_btn),
        rootView.findViewById(R.id.bda_attitude4_btn),
        rootView.findViewById(R.id.bdaPopAttitudesBtg),
        rootView.findViewById(R.id.bdaPopIndicatorIv),
        rootView.findViewById(R.id.bottomActionGroup),
        rootView.findViewById(R.id.bottomBackNavBtn),
        rootView.findViewById(R.id.bottomCommentBtn),
        rootView.findViewById(R.id.bottomDeclareBtn),
        rootView.findViewById(R.id.bottomMoreActBtn),
        rootView.findViewById(R.id.contentDetailRv),
        rootView.findViewById(R.id.contentDetailSrl));
  }
}
