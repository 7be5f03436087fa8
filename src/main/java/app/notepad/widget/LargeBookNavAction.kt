/*
 * Navigates to the notepad navigation graph, passing the item's hasNamingInit flag in a bundle and
 * applying LargeBookNavOptions.
 */
package app.notepad.widget

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.journal.model.Notepad
import xxx.imrock.dw.app.notepad.R

val LargeBookNavAction = { view:TextView, nav:NavController, item:Notepad ->

    nav.navigate(R.id.not_nav_graph,bundleOf("hasNamingInit" to item.hasNamingInit) ,
        navOptions(LargeBookNavOptions), null)

}
