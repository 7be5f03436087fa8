/*
 * Waits 300 ms, then smoothly scrolls the main fragment's stage pager back to its first page, so
 * it has to be called from a coroutine.
 */
package app.home.main

import kotlinx.coroutines.delay
import xxx.imrock.dw.app.home.MainFragment

internal class PageSwitchDelayJob(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        delay(300)
        MainFragment.requireBinding(fragment).stageLargePageVp.setCurrentItem(0, true)
    }
}
