/*
 * Sets only the exit and pop-enter animators to fades; enter and pop-exit keep the builder's
 * defaults.
 */
package app.notepad.widget

import androidx.navigation.AnimBuilder
import xxx.imrock.dw.app.notepad.R

val NavFadeAnimLarge: (AnimBuilder) -> Unit = { builder:AnimBuilder ->

    builder.apply {
        exit = R.animator.base_nav_exit_fade
        popEnter = R.animator.base_nav_pop_enter_fade
    }

}
