/*
 * Implements a no-argument function that returns the welcome fragment's guide drawing resource
 * list each time it is called.
 */
package app.listeners

import xxx.imrock.dw.app.WelcomeFragment

class FragmentListProvider(private val fragment: WelcomeFragment) :
    () -> List<Int> {

    override fun invoke(): List<Int> = fragment.guideDrawingResList

}
