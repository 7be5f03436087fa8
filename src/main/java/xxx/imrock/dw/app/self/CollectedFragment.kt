/*
 * Shows the view model's collected diaries in a list that supports pull-to-refresh and load-more,
 * and lets the back button pop the navigation stack. Refresh and load-more gestures call the view
 * model inside a coroutine and report its boolean result back to the layout. The first diary list
 * that is observed builds the adapter, and later lists are diffed into it. If the list is missing
 * or empty when the view is created, a refresh starts on its own.
 */
package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.clicks
import app.base.throttleFirst
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.base.BindingFragment as BaseFragment
import xxx.imrock.dw.app.self.databinding.SelfFragmentCollectedBinding
import app.diary.list.DiaryListAdapter as DiaryAdapter
import app.diary.list.DiaryDiffCallback
import app.diary.list.DateHeaderDecoration
import app.self.DiaryCardClickHandler
import app.self.MyFavoritesViewModel as CollectedViewModel

class CollectedFragment : BaseFragment<SelfFragmentCollectedBinding>(SelfFragmentCollectedBinding::inflate),
    OnRefreshListener, OnLoadMoreListener {

    private val viewModel by viewModels<CollectedViewModel>()

    fun getCollectedViewModel(): CollectedViewModel {
        return viewModel
    }

    /**
     * The view model's result goes to finishLoadMore as its success flag, and the cast assumes the
     * layout is a SmartRefreshLayout.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            val b = getCollectedViewModel().loadMore()
            (refreshLayout as SmartRefreshLayout).finishLoadMore(b)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            val b = getCollectedViewModel().refresh()
            (refreshLayout as SmartRefreshLayout).finishRefresh(b)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps are throttled so that a quick double tap pops the back stack only once.
        binding.secBottomBackNavBtn.clicks().throttleFirst(800L)
            .onEach { navController.popBackStack() }.launchIn(this)
        getCollectedViewModel().diaries.observe(viewLifecycleOwner) {
            // Only the first emission creates the adapter and adds the header decoration, so the
            // decoration is never added twice; later emissions are diffed into the existing
            // adapter.
            if (binding.secCollectedDiaryRv.adapter == null) {
                binding.secCollectedDiaryRv.addItemDecoration(DateHeaderDecoration(binding.secCollectedDiaryRv))
                val diaryAdapter = DiaryAdapter(it).apply {
                    clickListener = DiaryCardClickHandler(this@CollectedFragment)
                }
                binding.secCollectedDiaryRv.adapter = diaryAdapter
            } else {
                (binding.secCollectedDiaryRv.adapter as? DiaryAdapter)?.let { diaryAdapter ->
                    diaryAdapter.submitNewDataByCalculateDiff(it, DiaryDiffCallback(), this@CollectedFragment)
                }
            }
        }
        binding.secRefreshLoadMoreSrl.setOnLoadMoreListener(this@CollectedFragment)
        binding.secRefreshLoadMoreSrl.setOnRefreshListener(this@CollectedFragment)
        // The current value is checked so the auto refresh is skipped when the view model already
        // holds diaries, for example when the view is recreated but the view model survives.
        val diaryList = getCollectedViewModel().diaries.value
        if (diaryList == null || diaryList.isEmpty()) {
            binding.secRefreshLoadMoreSrl.autoRefresh()
        }
    }
}
