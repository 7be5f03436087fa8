/*
 * Wraps a ReadingFragment as a three-argument function whose every call goes to the fragment's
 * onAttitudeButtonChecked.
 */
package app.diary.dialog

import xxx.imrock.dw.app.diary.ReadingFragment
import xxx.imrock.dw.com.base.ButtonToggleConsGroup

internal class AttitudeCheckedAdapter(private val fragment: ReadingFragment) : Function3<ButtonToggleConsGroup, Int, Boolean, Unit> by fragment::onAttitudeButtonChecked
