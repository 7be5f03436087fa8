/*
 * Handles a click on an option in the picker list by toggling it in the view model's
 * selectedItems. It keeps each option's selectIndex equal to its place there. It also gathers the
 * loadedOptions positions whose options changed, so the list adapter redraws only those rows.
 */
package app.media.picker.select

import app.image.option.ImageOption
import xxx.imrock.dw.app.media.picker.ui.ImageSelectFragment

/** 선택/해제 클릭 시 뷰모델과 리스트를 동기화하는 커스텀 액션. */
class SelectionClickAction(
    private val fragment: ImageSelectFragment,
    private val option: ImageOption
) {

    /**
     * Only options present in loadedOptions are handled, and each option's selectIndex is kept
     * equal to its position in selectedItems.
     */
    operator fun invoke() {
        val viewModel = fragment.viewModel
        // Keyed by loadedOptions position; writing a key again keeps one entry in its first
        // insertion order.
        val changes = linkedMapOf<Int, ImageOption>()

        val optionIndex = viewModel.loadedOptions.indexOf(option)
        if (optionIndex != -1) {
            if (!option.isSelectable) {
                // An unselectable option only shows its reason, and the selection stays unchanged.
                viewModel.messageInput.value = option.canNotReason
            } else {
                val itemIndexOf = viewModel.selectedItems.indexOf(option.data)

                // Update selected index in Option.
                if (option.selectIndex != itemIndexOf) {
                    option.selectIndex = itemIndexOf
                    changes[optionIndex] = option
                } else {
                    val selectToAdd = option.selectIndex < 0
                    // result is false only when the limit blocks an add; otherwise it is the
                    // Boolean returned by add or remove.
                    val result = if (selectToAdd) {
                        if (viewModel.selectedItems.size >= viewModel.maxCount) {
                            // With a limit of one, the old selection is replaced instead of
                            // refused.
                            if (viewModel.maxCount > 1) {
                                viewModel.messageInput.value = viewModel.maxReachedMessage
                                false
                            } else {
                                viewModel.selectedItems.forEach { item ->
                                    val pickerItem = viewModel.toPickerItem(item)
                                    val pickerItemIndexOf = viewModel.loadedOptions.indexOf(pickerItem)
                                    pickerItem.selectIndex = -1
                                    if (pickerItemIndexOf != -1) {
                                        changes[pickerItemIndexOf] = pickerItem
                                    }
                                }
                                viewModel.selectedItems.clear()
                                // After the clear the size is 0, so the new option gets index 0.
                                option.selectIndex = viewModel.selectedItems.size
                                viewModel.selectedItems.add(option.data)
                            }
                        } else {
                            option.selectIndex = viewModel.selectedItems.size
                            viewModel.selectedItems.add(option.data)
                        }
                    } else {
                        // Every item after the removed one moves up one place; for example,
                        // removing index 0 of [A, B, C] turns B and C from 1 and 2 into 0 and 1.
                        for (i in option.selectIndex + 1 until viewModel.selectedItems.size) {
                            val pickerItem = viewModel.toPickerItem(viewModel.selectedItems[i])
                            val pickerItemIndexOf = viewModel.loadedOptions.indexOf(pickerItem)
                            pickerItem.selectIndex -= 1
                            if (pickerItemIndexOf != -1) {
                                changes[pickerItemIndexOf] = pickerItem
                            }
                        }
                        option.selectIndex = -1
                        viewModel.selectedItems.remove(option.data)
                    }

                    if (result) {
                        changes[optionIndex] = option
                    }
                }
            }
        }

        if (changes.isNotEmpty()) {
            changes.forEach { (index, item) ->
                if (index > -1) {
                    fragment.binding
                        .secondListView
                        .adapter
                        ?.notifyItemRangeChanged(index, 1, item)
                }
            }
        }
    }
}
