/*
 * Inflates a vertical, horizontally centred summary layout into this view and wraps three of its
 * text views in a binding. setByNotepad then fills those views from a Notepad: the name on a theme
 * background, one formatted line of three counts, and the description. The binding is built once
 * in init, so setByNotepad can be called again to refresh the same views.
 */
package xxx.imrock.dw.app.notepad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.journal.model.Notepad
import app.ui.binding.StatsBinding
import app.base.notepadThemeBackground
import xxx.imrock.dw.app.notepad.R

/**
 * 显示 [Notepad] 的名称、主题背景、统计数据与简介
 */
class SummaryDisplayView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    val binding: StatsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.not_view_summary_display, this)
        // 布局中缺少必需的子视图时抛出异常
        fun requireTextView(id: Int): TextView = findViewById<TextView>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        binding = StatsBinding(
            this,
            requireTextView(R.id.book_appearance_tv),
            requireTextView(R.id.introduction_tv),
            requireTextView(R.id.stt_count_data_tv)
        )

        // Defaults to full width and content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setByNotepad(notepad: Notepad) {
        binding.firstTextView.run {
            setBackgroundResource(notepadThemeBackground(notepad.themeId))
            text = notepad.name
        }
        // The format string gets three numbers in this order: public diary count, applied match
        // count, then matched history count. Its placeholders must follow the same order.
        binding.thirdTextView.text = context.getString(
            R.string.not_common_stt_data_format,
            notepad.publicDiaryNum,
            notepad.beMatchAppliedNum,
            notepad.matchedHistoryNum
        )
        binding.secondTextView.text = notepad.desc
    }

}
