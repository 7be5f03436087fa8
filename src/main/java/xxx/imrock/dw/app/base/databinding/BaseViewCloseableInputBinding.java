/*
 * Gives typed access to a close button, an input field and a submit button laid out inside a
 * caller's ViewGroup. The layout's views go straight into that parent, and the binding's root is
 * the parent itself.
 */
package xxx.imrock.dw.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.base.R;

/**
 * Views of base_view_closeable_input.xml, merged into CloseableInputView.
 */
public final class BaseViewCloseableInputBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; through inflate, that is the parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button closingInputBtn;

  @NonNull
  public final EditText commonInputEt;

  @NonNull
  public final Button confirmSubmitBtn;

  private BaseViewCloseableInputBinding(@NonNull View rootView, @NonNull Button closingInputBtn, @NonNull EditText commonInputEt, @NonNull Button confirmSubmitBtn) {
    this.rootView = rootView;
    this.closingInputBtn = closingInputBtn;
    this.commonInputEt = commonInputEt;
    this.confirmSubmitBtn = confirmSubmitBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewCloseableInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches at once, so each call adds another set of these views to
    // parent.
    inflater.inflate(R.layout.base_view_closeable_input, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseViewCloseableInputBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and all its descendants and returns the first view with each
    // id.
    return new BaseViewCloseableInputBinding(rootView,
        rootView.findViewById(R.id.closing_input_btn),
        rootView.findViewById(R.id.common_input_et),
        rootView.findViewById(R.id.confirm_submit_btn));
  }
}
