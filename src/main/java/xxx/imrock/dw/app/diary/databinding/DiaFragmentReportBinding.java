/*
 * Wraps the report screen's layout in a ConstraintLayout-rooted binding with four children: two
 * buttons, the text input and its ScrollView. Both inflate overloads end in bind, which looks the
 * children up by id and stores them through the private constructor.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_fragment_report.xml, the report screen: cancel, the reason in a ScrollView and send.
 */
public final class DiaFragmentReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reportCancelBtn;

  @NonNull
  public final EditText reportContentInputEt;

  @NonNull
  public final ScrollView reportContentScrollV;

  @NonNull
  public final Button reportSendBtn;

  /**
   * The two Button parameters sit at the ends of the list; swapping reportCancelBtn and
   * reportSendBtn would compile and wire cancel to send, so keep the order bind uses.
   */
  private DiaFragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reportCancelBtn, @NonNull EditText reportContentInputEt,
      @NonNull ScrollView reportContentScrollV, @NonNull Button reportSendBtn) {
    this.rootView = rootView;
    this.reportCancelBtn = reportCancelBtn;
    this.reportContentInputEt = reportContentInputEt;
    this.reportContentScrollV = reportContentScrollV;
    this.reportSendBtn = reportSendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the result is this layout's root and not the parent; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.dia_fragment_report, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFragmentReportBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException.
    return new DiaFragmentReportBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.reportCancelBtn),
        rootView.findViewById(R.id.reportContentInputEt),
        rootView.findViewById(R.id.reportContentScrollV),
        rootView.findViewById(R.id.reportSendBtn));
  }
}
