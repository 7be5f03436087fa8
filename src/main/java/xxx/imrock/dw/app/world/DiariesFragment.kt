/*
 * Shows the user's diaries in a list with pull-to-refresh and load-more, and offers two ways to
 * open today's diary editor. The view model's diaries LiveData drives the list. Its first emission
 * creates the adapter, the date header decoration and a head item holding a BlackWriteButton.
 * Later emissions are diffed into that same adapter. Refresh and load-more run view-model calls in
 * coroutines, and their results tell the refresh layout whether each operation succeeded. A
 * "refresh" fragment result scrolls to the top and starts a refresh. An empty or missing list
 * starts one as soon as the view is created.
 */
package xxx.imrock.dw.app.world

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.NavDeepLinkRequest
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.tfClick
import app.world.diaries.DiariesClickListener
import app.world.diaries.DiariesViewModel
import app.world.diaries.DiaryCardClickHandler
import xxx.imrock.dw.app.world.databinding.WorFragmentDiariesBinding
import app.diary.model.Diary
import app.model.link.DateUtils
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryDiffCallback
import app.diary.list.DiaryListAdapter
import app.related.diff.HeadFootAdapter

class DiariesFragment : BindingFragment<WorFragmentDiariesBinding>(WorFragmentDiariesBinding::inflate), OnLoadMoreListener, OnRefreshListener {
    private val viewModel: DiariesViewModel by viewModels()

    companion object {
        // The adapter position the list scrolls back to after a "refresh" result.
        const val DEFAULT_INDEX = 0

        /** The black write button at the head of the list: the editor for today. */
        @JvmStatic
        fun handleClick(fragment: DiariesFragment) {
            fragment.openNewDiary()
        }
    }

    /**
     * The Boolean from getNextDiaries is passed to finishLoadMore as the success flag, and the
     * loading indicator stays visible until the coroutine ends.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishLoadMore(viewModel.getNextDiaries())
        }
    }

    /**
     * The refresh follows the same pattern, passing the result of initOrRefresh to finishRefresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishRefresh(viewModel.initOrRefresh())
        }
    }

    private fun openNewDiary() {
        val date = DateUtils.todayDot()
        // Today's date from DateUtils.todayDot fills the date query parameter. If no navigation
        // destination declares a matching deep link, navigate throws.
        val uri = "mybj://app.diary/edit?date=$date".toUri()
        navController.navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            wmBottomBackNavBtn.tfClick(this@DiariesFragment) { navController.popBackStack() }
            wmBottomNewDiaBtn.tfClick(this@DiariesFragment) { openNewDiary() }
            wmRefreshLoadMoreSrl.setOnRefreshListener(this@DiariesFragment)
            wmRefreshLoadMoreSrl.setOnLoadMoreListener(this@DiariesFragment)
        }
        //设置适配器 设置数据改变观察
        val diaries = viewModel.diaries
        // A null adapter marks the first emission for this view. The decoration is added only on
        // that path, so it is never stacked twice on the same RecyclerView.
        diaries.observe(viewLifecycleOwner) {
            when {
                binding.wmDiaryListRv.adapter == null -> {
                    binding.wmDiaryListRv.addItemDecoration(DateHeaderDecoration(binding.wmDiaryListRv))
                    binding.wmDiaryListRv.adapter = DiaryAdapter(it).also {
                        it.clickListener = DiaryCardClickHandler(this)
                    }
                }
                else -> {
                    (binding.wmDiaryListRv.adapter as? DiaryAdapter)?.submitNewDataByCalculateDiff(
                        it,
                        DiaryDiffCallback(),
                        this@DiariesFragment
                    )
                }
            }
        }

        // The same key is used to read the bundle, so the sender must put a Boolean named
        // "refresh". A false or missing value does nothing.
        setFragmentResultListener(
            "refresh"
        ) { key, bundle ->
            if (bundle.getBoolean(key)) {

                //结果为 true 时列表滚回顶部并刷新
                binding.wmDiaryListRv.scrollToPosition(DEFAULT_INDEX)

                // After a 200 ms delay, autoRefresh triggers onRefresh through the listener set
                // above.
                binding.wmRefreshLoadMoreSrl.autoRefresh(200)
            }
        }

        when (viewModel.diaries.value) {
            // The comparison uses equals, so any empty list matches. A non-empty value skips the
            // refresh because the observer already has data to show.
            null, emptyList<Diary>() -> {
                binding.wmRefreshLoadMoreSrl.autoRefresh()
            }
        }
    }

    inner class DiaryAdapter(diaries: List<Diary>) : DiaryListAdapter(diaries) {
        init {
            // The head is registered at construction, so every DiaryAdapter shows the write button
            // above the diaries.
            addHead(R.layout.wor_preview_black_write)
        }


        inner class BlackWriteButtonHolder(view: BlackWriteButton) :
            HeadFootAdapter.HolderBase.HeadHolder<BlackWriteButton>(view)

        override fun onBindHeadHolder(holder: HeadFootAdapter.HolderBase.HeadHolder<*>, position: Int) {
            /**
             * The cast and safe calls skip binding when the holder is not a BlackWriteButtonHolder
             * or when realButton was never found.
             */
            val headHolder = holder as? BlackWriteButtonHolder

            headHolder?.view?.realButton?.setOnClickListener(
                DiariesClickListener(this@DiariesFragment)
            )
        }

        override fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.HeadHolder<BlackWriteButton> {
            // The head view is built in code rather than inflated, so it always arrives with its
            // own fixed layout params and tinting.
            return BlackWriteButtonHolder(BlackWriteButton(parent.context))
        }
    }
}
