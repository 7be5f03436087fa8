package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import k.d.b.a.b.b.c
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.base.BaseFragment
import xxx.imrock.dw.app.self.databinding.SelfFragmentCollectedBinding
import xxx.imrock.dw.common.adapter.DiaryAdapter
import xxx.imrock.dw.common.adapter.DiaryDiffCallback
import xxx.imrock.dw.common.adapter.DiaryItemDecoration
import xxx.imrock.dw.common.list.update

class CollectedFragment : BaseFragment<SelfFragmentCollectedBinding>(SelfFragmentCollectedBinding::inflate),
    OnRefreshListener, OnLoadMoreListener {

    private val collectedViewModel by viewModels<CollectedViewModel>()

    fun getCollectedViewModel(): CollectedViewModel {
        return collectedViewModel
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The loadMore result is passed as the success flag, so the footer always stops loading.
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

        c.F0(c.s(binding.secBottomBackNavBtn), 800L)
            .onEach { navController.j() }.launchIn(this)
        getCollectedViewModel().diaryList.observe(viewLifecycleOwner) {
            // The adapter and decoration are created only on the first emission, so the decoration
            // is never stacked; later lists are diffed into the existing adapter.
            if (binding.secCollectedDiaryRv.adapter == null) {
                binding.secCollectedDiaryRv.addItemDecoration(DiaryItemDecoration())
                val diaryAdapter = DiaryAdapter(it).apply {
                    listener = CollectedDiaryListener(this@CollectedFragment)
                }
                binding.secCollectedDiaryRv.adapter = diaryAdapter
            } else {
                (binding.secCollectedDiaryRv.adapter as? DiaryAdapter)?.let { diaryAdapter ->
                    diaryAdapter.update(it, DiaryDiffCallback(), this@CollectedFragment)
                }
            }
        }
        // Listeners must be attached before autoRefresh below, or the triggered refresh never
        // reaches onRefresh.
        binding.secRefreshLoadMoreSrl.setOnLoadMoreListener(this@CollectedFragment)
        binding.secRefreshLoadMoreSrl.setOnRefreshListener(this@CollectedFragment)
        // A refresh runs only when the ViewModel holds no list yet, so a recreated view shows the
        // kept data instead of refetching.
        val diaryList = getCollectedViewModel().diaryList.value
        if (diaryList == null || diaryList.isEmpty()) {
            binding.secRefreshLoadMoreSrl.autoRefresh()
        }
    }
}
