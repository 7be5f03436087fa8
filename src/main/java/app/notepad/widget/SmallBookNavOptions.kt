/*
 * Same as LargeBookNavOptions, single-top, but using the NavFadeAnimSmall animations.
 */
package app.notepad.widget

import androidx.navigation.NavOptionsBuilder

val SmallBookNavOptions: (NavOptionsBuilder) -> Unit = {it:NavOptionsBuilder->

    it.apply {
        launchSingleTop = true
        anim(NavFadeAnimSmall)
    }

}
