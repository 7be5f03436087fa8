/*
 * Uses the same fade animators as NavFadeAnimLarge: only exit and pop-enter are set, and enter and
 * pop-exit are left untouched.
 */
package app.notepad.widget

import androidx.navigation.AnimBuilder
import xxx.imrock.dw.app.notepad.R

val NavFadeAnimSmall: (AnimBuilder) -> Unit = { builder:AnimBuilder ->

    builder.apply {
        exit = R.animator.base_nav_exit_fade
        popEnter = R.animator.base_nav_pop_enter_fade
    }
}
