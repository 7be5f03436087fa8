/*
 * Builds the small journal cover by inflating its banner layout into itself. It sets an 80 by 147
 * dp minimum size, the same footprint as the small write-entry view.
 */
package app.journal.entry

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.dpToPx
import app.journal.binding.BannerBinding

/**
 * 日记本小封面.
 */
class JournalSmallBookView(context: Context) :
    ConstraintLayout(context, null, 0, 0) {

    /**
     * 视图绑定.
     */
    val binding: BannerBinding

    init {
        // 加载视图并绑定子视图
        binding = BannerBinding.inflate(LayoutInflater.from(context), this)

        // 初始化尺寸
        minimumWidth = 80.dpToPx()
        minimumHeight = 147.dpToPx()
    }
}
