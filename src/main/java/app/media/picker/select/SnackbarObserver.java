/*
 * Shows the text inside each ConsumableValue update as a short snackbar anchored to the view given
 * at construction.
 */
package app.media.picker.select;

import android.view.View;

import androidx.lifecycle.Observer;

import app.base.ConsumableValue;
import com.google.android.material.snackbar.Snackbar;
import kotlin.text.StringsKt;

public final class SnackbarObserver implements Observer<ConsumableValue<String>> {
    public final View view;

    public SnackbarObserver(View view) {
        this.view = view;
    }

    @Override
    public final void onChanged(ConsumableValue<String> consumableValue) {
        View view = this.view;
        if (consumableValue != null) {
            String take = consumableValue.take();
            // The text comes from take(). Null, empty and whitespace-only texts are skipped, so
            // only text with visible characters shows a snackbar.
            if (take != null && !StringsKt.isBlank(take)) {
                Snackbar.make(view, take, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
