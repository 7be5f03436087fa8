/*
 * Runs once, on the next global layout of the list view: it sets the side padding from the
 * fragment, 36dp on top and 60dp at the bottom, a three-column grid, and the fragment's adapter.
 * listView must be a RecyclerView, or the cast throws.
 */
package app.home.main

import android.view.View
import android.view.ViewTreeObserver

import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.dpToPx

import xxx.imrock.dw.app.home.MainFragment

/**
 * 首页列表布局完成后设置内边距、布局管理器和适配器的监听器
 */
class MainLayoutListener(
    private val listView: View,
    private val fragment: MainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first so later layouts do not reset the padding or replace
        // the adapter.
        listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val recyclerView = listView as RecyclerView
        recyclerView.updatePadding(
            left = fragment.sidePadding.value,
            top = 36.dpToPx(),
            right = fragment.sidePadding.value,
            bottom = 60.dpToPx()
        )
        recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
        recyclerView.adapter = fragment.gridAdapter
    }
}
