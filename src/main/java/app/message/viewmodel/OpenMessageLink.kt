package app.message.viewmodel

import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.base.DiaryNavigator

/**
 * Navigates to the item's uriStr as a deep-link URI, with the slide animations a diary opens with.
 */
val openMessageLink  = { view:ConstraintLayout,fragment:BindingFragment<*>,itemLink:MessageItem ->

    fragment.navController.navigate(Uri.parse(itemLink.uriStr), DiaryNavigator.slideOptions)

}
