/*
 * Builds attitude item holders, ignoring the view type, so every row gets an ItemHolder inflated
 * by AttitudeItemInflater into the given parent.
 */
package app.diary.dialog

import android.view.ViewGroup
import app.related.diff.ItemHolder
import xxx.imrock.dw.app.diary.databinding.DiaReadingAttitudeHItemBinding

object AttitudeViewHolderFactory : Function2<ViewGroup, Int, ItemHolder<DiaReadingAttitudeHItemBinding>> {
    override fun invoke(parent: ViewGroup, viewType: Int): ItemHolder<DiaReadingAttitudeHItemBinding> {
        return ItemHolder(parent, AttitudeItemInflater)
    }
}
