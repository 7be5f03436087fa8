/*
 * Refreshes the select screen's header whenever the chosen count changes. The title shows the
 * count against the view model's maximum through a format string, and the confirm button is
 * enabled only while at least one item is chosen.
 */
package app.media.picker.select;

import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.media.databinding.MedFragmentCommonSelectBinding;
import xxx.imrock.dw.app.media.R;

public final class FractionObserver implements Observer {
    public final BaseOptionSelectFragment owner;

    public FractionObserver(BaseOptionSelectFragment baseOptionSelectFragment) {
        owner = baseOptionSelectFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseOptionSelectFragment baseOptionSelectFragment = owner;
        // The raw Observer is untyped, so the value is cast. A non-Integer value throws
        // ClassCastException, and a null value fails when it is unboxed in the comparison below.
        Integer fraction = (Integer) obj;
        TextView textView = ((MedFragmentCommonSelectBinding) baseOptionSelectFragment.getBinding()).titleText;
        String string = baseOptionSelectFragment.getString(R.string.base_fmt_fraction, fraction, Integer.valueOf(baseOptionSelectFragment.getViewModel().getMaxCount()));
        textView.setText(string);
        Button button = ((MedFragmentCommonSelectBinding) baseOptionSelectFragment.getBinding()).selectionConfirmBtn;
        // For example, a count of 0 keeps confirm disabled, while 1 or more enables it.
        button.setEnabled(fraction > 0);
    }
}
