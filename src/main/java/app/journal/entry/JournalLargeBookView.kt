/*
 * Builds the large journal cover by inflating its detail layout into itself. It gets the same 240
 * by 348 dp minimum and full-parent layout params as the large entry cards.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.DetailBinding

/**
 * 日记本封面.
 */
class JournalLargeBookView(context: Context) :
    ConstraintLayout(context, null, 0, 0) {

    /**
     * 视图绑定.
     */
    val binding: DetailBinding

    init {
        // 加载视图并绑定子视图
        binding = DetailBinding.inflate(LayoutInflater.from(context), this)

        // 初始化尺寸
        minimumWidth = 240.dpToPx()
        // Both minimums pass through dpToPx, so they scale with screen density.
        minimumHeight = 348.dpToPx()

        // 宽高撑满父布局
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
