/*
 * Builds the large write-entry card by inflating its header layout into itself, then giving it a
 * minimum size and layout params that fill the parent.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.HeaderItemBinding

/**
 * 日记本的写日记入口组件.
 */
internal class CreateLargeEnterView(context: Context) :
    ConstraintLayout(context, null, 0, 0) {

    /**
     * 视图绑定.
     */
    val binding: HeaderItemBinding

    init {
        // 加载视图并绑定子视图
        binding = HeaderItemBinding.inflate(LayoutInflater.from(context), this)

        // 初始化尺寸
        minimumWidth = 240.dpToPx()
        // Sizes are dp values passed through dpToPx, so the 240 by 348 dp minimum turns into a
        // pixel count that scales with screen density.
        minimumHeight = 348.dpToPx()

        // 宽高撑满父布局
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
