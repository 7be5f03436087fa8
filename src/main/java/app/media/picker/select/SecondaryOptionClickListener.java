/*
 * Hands the option item given at construction to the view holder's selection callback on each
 * click. The callback is looked up only when the click happens, not when the listener is built.
 */
package app.media.picker.select;

import android.view.View;

import app.image.option.OptionItem;

public final class SecondaryOptionClickListener implements View.OnClickListener {
    public final BasePickerViewHolder owner;

    public final OptionItem option;

    public SecondaryOptionClickListener(BasePickerViewHolder basePickerViewHolder, OptionItem optionItem) {
        owner = basePickerViewHolder;
        option = optionItem;
    }

    @Override
    public final void onClick(View view) {
        BasePickerViewHolder basePickerViewHolder = owner;
        OptionItem option = this.option;
        basePickerViewHolder.getOnSelectionClick().invoke(option);
    }
}
