/*
 * Sets up the stage ViewPager2 once, after its first global layout, when the widths are known. The
 * listener removes itself first so it runs only once. When the fragment reports a positive stage
 * offset, it keeps one offscreen page and installs the offset transformer and the indicator
 * decoration; in every case it then attaches the page adapter.
 */
package app.home.main

import android.view.View
import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2
import app.base.contentWidth
import xxx.imrock.dw.app.home.MainFragment

/**
 * 布局监听器
 */
internal class StageLayoutListener(
    val view: View,
    val fragment: MainFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The view passed in must be a ViewPager2, or the cast below throws ClassCastException.
     */
    override fun onGlobalLayout() {
        // 移除监听
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (view as ViewPager2).apply {
            if (MainFragment.getStageOffset(fragment) > 0) {// 需要偏移
                // 获取剩余空间的一半值
                offscreenPageLimit = 1
                // Example: a content width of 1000, an offset of 100 and a stage width of 600 give
                // a spare space of (1000 - 100 - 600) / 2 = 150, so the transformer offset is 250.
                val spareSpace = (MainFragment.requireBinding(fragment).stageViewSwitcher.contentWidth() -
                        MainFragment.getStageOffset(fragment) -
                        MainFragment.getStageWidth()) / 2
                val offset = MainFragment.getStageOffset(fragment) + spareSpace
                setPageTransformer(OffsetPageTransformer(offset))

                addItemDecoration(fragment.indicatorDecoration)
            }
            adapter = MainFragment.getPageAdapter(fragment)
        }
    }
}
