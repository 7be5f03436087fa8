/*
 * Shows each observed bucket name in the picker's curBucketNameTv. Every change reads the owner's
 * binding at that moment, not one captured when the observer was built.
 */
package app.media.picker.select;

import androidx.lifecycle.Observer;

import app.base.BindingDialogFragment;
import app.media.databinding.MedFragmentCommonSelectBinding;

public final class BucketNameObserver implements Observer<String> {
    public final BaseOptionSelectFragment owner;

    public BucketNameObserver(BaseOptionSelectFragment baseOptionSelectFragment) {
        owner = baseOptionSelectFragment;
    }

    @Override
    public final void onChanged(String str) {
        // The owner is widened to BindingDialogFragment to reach getBinding, whose result is cast
        // to this picker's binding type.
        BindingDialogFragment bindingDialogFragment = owner;
        // A null message leaves the subtitle unchanged instead of clearing it.
        if (str != null) {
            ((MedFragmentCommonSelectBinding) bindingDialogFragment.getBinding()).curBucketNameTv.setText(str);
        }
    }
}
