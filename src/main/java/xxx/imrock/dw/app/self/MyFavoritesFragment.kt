/*
 * Shows the user's favorite diaries in a list with pull-to-refresh and load-more. The fragment is
 * its own refresh and load-more listener. Each gesture calls the view model in a coroutine, then
 * ends the layout's indicator with the flag the view model returns. The diaries LiveData drives
 * the list: its first value builds the adapter, and later values are diffed into it.
 */
package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.onClick
import app.self.DiaryCardClickHandler
import app.self.MyFavoritesViewModel
import xxx.imrock.dw.app.self.databinding.SelfFragmentMyFavoritesBinding
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryDiffCallback
import app.diary.list.DiaryListAdapter

/**
 * 展示我的收藏日记列表
 */
class MyFavoritesFragment : BindingFragment<SelfFragmentMyFavoritesBinding>(SelfFragmentMyFavoritesBinding::inflate),
    OnLoadMoreListener, OnRefreshListener {
    /**
     * Scoped to this fragment, so loaded diaries outlive view recreation and the empty check below
     * can skip fetching again.
     */
    val viewModel by viewModels<MyFavoritesViewModel>()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            val hasMore = viewModel.loadMore()
            // The returned flag goes straight to finishLoadMore, which stops the footer's loading
            // indicator.
            refreshLayout.finishLoadMore(hasMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            val hasMore = viewModel.refresh()
            refreshLayout.finishRefresh(hasMore)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomBackNavBtn.onClick(this) {
            navController.navigateUp()
        }
        viewModel.diaries.observe(viewLifecycleOwner) {
            // The adapter and decoration are created only on the first emission, so later updates
            // never stack extra date-header decorations.
            if (binding.favoritesDiariesRv.adapter == null) {
                with(binding.favoritesDiariesRv) {
                    addItemDecoration(DateHeaderDecoration(this))
                    adapter = DiaryListAdapter(it).apply {
                        clickListener = DiaryCardClickHandler(this@MyFavoritesFragment)
                    }
                }
            } else {
                (binding.favoritesDiariesRv.adapter as? DiaryListAdapter)?.also { adapter ->
                    adapter.submitNewDataByCalculateDiff(it, DiaryDiffCallback(), this@MyFavoritesFragment)
                }
            }
        }
        // Listeners are set before autoRefresh so that the refresh it starts reaches onRefresh.
        with(binding.refreshLoadMoreSrl) {
            setOnLoadMoreListener(this@MyFavoritesFragment)
            setOnRefreshListener(this@MyFavoritesFragment)
            // 还没有数据时自动刷新
            if (viewModel.diaries.value.isNullOrEmpty()) {
                autoRefresh()
            }
        }
    }
}
