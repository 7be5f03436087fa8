/*
 * Builds the large search-entry card by inflating its card layout into itself. It gets the 240 by
 * 348 dp minimum shared by the large cards and layout params that fill the parent.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.CardItemBinding

/**
 * 日记本的搜索入口组件.
 */
internal class SearchLargeEnterView(context: Context) :
    ConstraintLayout(context, null, 0, 0) {

    /**
     * 视图绑定.
     */
    val binding: CardItemBinding

    /**
     * Inflation comes first so the binding val is assigned before the rest of init runs.
     */
    init {
        // 加载视图并绑定子视图
        binding = CardItemBinding.inflate(LayoutInflater.from(context), this)

        // 初始化尺寸
        minimumWidth = 240.dpToPx()
        minimumHeight = 348.dpToPx()

        // 宽高撑满父布局
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
