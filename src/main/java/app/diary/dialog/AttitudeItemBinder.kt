/*
 * Binds one Attitude to an item whose root is a TextView, setting its count text and a start icon
 * chosen by id.
 */
package app.diary.dialog

import app.diary.model.Attitude
import app.related.diff.ItemHolder
import xxx.imrock.dw.app.diary.R
import xxx.imrock.dw.app.diary.databinding.DiaReadingAttitudeHItemBinding

object AttitudeItemBinder : Function3<ItemHolder<DiaReadingAttitudeHItemBinding>, Attitude, Int, Unit> {
    override fun invoke(vh: ItemHolder<DiaReadingAttitudeHItemBinding>, item: Attitude, position: Int) {
        // Remember the bound attitude on the holder
        vh.attitude = item
        val vb = vh.binding
        val textView = vb.root
        textView.text = textView.context.getString(R.string.dia_attitude_count_format, item.fCount)
        // Ids 2, 3 and 4 get their own icon; any other id, such as 1, 0 or 7, falls back to the
        // first icon.
        val drawable = when (item.id) {
            2 -> R.drawable.dia_ic_attitude2_declared
            3 -> R.drawable.dia_ic_attitude3_declared
            4 -> R.drawable.dia_ic_attitude4_declared
            else -> R.drawable.dia_ic_attitude1_declared
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
    }
}
