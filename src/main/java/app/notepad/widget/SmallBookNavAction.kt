package app.notepad.widget

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.journal.model.Notepad
import xxx.imrock.dw.app.notepad.R

/**
 * Same destination and hasNamingInit argument as LargeBookNavAction, with SmallBookNavOptions.
 */
val SmallBookNavAction  = { view:SmallBookView, nav:NavController, item:Notepad ->

    nav.navigate(R.id.not_nav_graph,bundleOf("hasNamingInit" to item.hasNamingInit) , navOptions(SmallBookNavOptions), null)

}
