package app.message.viewmodel

import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.DiaryNavigator
import xxx.imrock.dw.app.news.MessageFragment

/**
 * Navigates to the item's uriStr as a deep-link URI, with the slide animations a diary opens with.
 */
val MessageBindCoroutine  = { view:ConstraintLayout,fragment:MessageFragment,itemLink:MessageItem ->

    fragment.navController.navigate(Uri.parse(itemLink.uriStr), DiaryNavigator.slideOptions)

}
