package app.diary.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import xxx.imrock.dw.app.diary.databinding.DiaReadingAttitudeHItemBinding

/**
 * Handed to ItemHolder as the inflate function for the attitude item. p3 is attachToParent.
 */
object AttitudeItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, DiaReadingAttitudeHItemBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): DiaReadingAttitudeHItemBinding {
        return DiaReadingAttitudeHItemBinding.inflate(p1, p2, p3)
    }
}
