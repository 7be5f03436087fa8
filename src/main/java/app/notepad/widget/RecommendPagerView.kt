/*
 * Inflates the recommend pager layout into this FrameLayout, wraps its single appearance text view
 * in a TitleBinding and fills the parent. Construction throws if the layout lacks that view. After
 * that, setByNotepad can be called any number of times to restyle the same title view for another
 * notepad.
 */
package app.notepad.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.base.notepadThemeBackground
import app.journal.model.Notepad
import app.ui.binding.TitleBinding
import xxx.imrock.dw.app.notepad.R

class RecommendPagerView(context:Context) :FrameLayout(context, null, 0, 0){

    val binding:TitleBinding

    init {

        LayoutInflater.from(context).inflate(R.layout.not_view_recommend_pager,this)

        val viewId = R.id.book_appearance_tv
        val bookAppearanceTv: TextView = findViewById(viewId)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))

        binding = TitleBinding(this, bookAppearanceTv)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

    }

    /**
     * The background comes from notepadThemeBackground applied to the notepad's themeId, and the
     * text is the notepad's name; no other part of the view changes.
     */
    fun setByNotepad(notepad: Notepad) {

        binding.titleView.apply {

            setBackgroundResource(notepadThemeBackground(notepad.themeId))

            text = notepad.name

        }
    }

}
