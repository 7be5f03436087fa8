/*
 * Builds the small write-entry view by inflating its footer layout into itself and setting an 80
 * by 147 dp minimum size. Unlike the large entry, it leaves its layout params to its parent.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.FooterItemBinding

/**
 * 小尺寸的写日记入口组件.
 */
class CreateSmallEnterView(context: Context) :
    ConstraintLayout(context, null, 0, 0) {

    /**
     * 视图绑定.
     */
    val binding: FooterItemBinding

    init {
        // 加载视图并绑定子视图
        binding = FooterItemBinding.inflate(LayoutInflater.from(context), this)

        // 初始化尺寸
        minimumWidth = 80.dpToPx()
        minimumHeight = 147.dpToPx()
    }
}
