package app.diary.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import xxx.imrock.dw.app.diary.databinding.DiaReadingAttitudeHItemBinding

/**
 * Handed to ItemHolder as the inflate function for the attitude item.
 */
object AttitudeItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, DiaReadingAttitudeHItemBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): DiaReadingAttitudeHItemBinding {
        return DiaReadingAttitudeHItemBinding.inflate(inflater, parent, attachToParent)
    }
}
