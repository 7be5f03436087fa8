/*
 * Inflates the web dialog layout by hand and returns a binding holding its root and four child
 * views, serving as the inflater function the base dialog class is given. Each lookup fails fast
 * with an exception naming the missing resource.
 */
package xxx.imrock.dw.app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import xxx.imrock.dw.base.R
import app.ui.dialog.picker.WebDialogBinding as BaseDialogWebviewBinding

object ViewBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BaseDialogWebviewBinding {

    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attach: Boolean): BaseDialogWebviewBinding {
        // Inflated with attachToRoot false so the layout's own root is returned; attaching is then
        // done manually when asked, and a null group with attach true throws.
        val view = inflater.inflate(R.layout.base_dialog_webview, group, false)
        if (attach) group!!.addView(view)
        var id = R.id.bw_content_wb
        val wb = view.findViewById<WebView>(id) ?: run {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        id = R.id.bw_top_bar_bg_v
        val bgv = view.findViewById<View>(id) ?: run {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        id = R.id.bw_top_close_btn
        val cb = view.findViewById<Button>(id) ?: run {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        id = R.id.bw_top_title_tv
        val tt = view.findViewById<TextView>(id) ?: run {
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The cast throws if the layout's root view is not a ConstraintLayout.
        return BaseDialogWebviewBinding((view as ConstraintLayout), wb, bgv, cb, tt)
    }
}
