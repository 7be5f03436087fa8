/*
 * Shifts each ViewPager2 page vertically by its position: with offset 20, position 1 moves up
 * 20px.
 */
package app.home.main

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * 指定页面在父容器中的垂直偏移量，不改变布局
 */
class OffsetPageTransformer(
    val offset: Int
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationY = -offset * position
    }
}
