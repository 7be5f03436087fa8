/*
 * Shows the diary list screen. The fragment observes the view model's diaries LiveData: it builds
 * the RecyclerView adapter on the first emission and submits diff-based updates after that.
 * Pull-to-refresh and load-more call the view model in coroutines and pass each result back to the
 * refresh layout. A saved-state flag decides whether showing the screen triggers an automatic
 * refresh. The bottom button and the list's footer button both open the editor for today's date
 * through a deep link.
 */
package xxx.imrock.dw.app.world

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDeepLinkRequest
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.BindingFragment as BaseFragment
import xxx.imrock.dw.app.world.databinding.WorFragmentDiariesBinding as WorFragmentMainBinding
import app.diary.model.Diary
import app.model.link.DateUtils.todayDot as currentDateStr
import app.related.diff.HeadFootAdapter
import app.diary.list.DiaryListAdapter as DiaryAdapter
import app.diary.list.DiaryDiffCallback
import app.diary.list.DateHeaderDecoration
import androidx.fragment.app.viewModels
import app.self.DiaryCardClickHandler
import app.base.savedStateLiveData
import app.base.tfClick
import app.world.diaries.DiariesViewModel as MainViewModel
import kotlinx.coroutines.launch

class MainFragment: BaseFragment<WorFragmentMainBinding>(WorFragmentMainBinding::inflate),
    OnLoadMoreListener, OnRefreshListener {
    private val viewModel: MainViewModel by viewModels()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The value returned by getNextDiaries goes straight to finishLoadMore, so the layout's
        // load-more state ends only after the view model call completes.
        launch {
            //更新SrlLayout
            refreshLayout.finishLoadMore(viewModel.getNextDiaries())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Same pattern as onLoadMore; initOrRefresh's result decides how finishRefresh ends the
        // pull-to-refresh.
        launch {
            //更新SrlLayout
            refreshLayout.finishRefresh(viewModel.initOrRefresh())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //点击底部导航回主页按钮
        binding.wmBottomBackNavBtn.tfClick(this) {
            navController.popBackStack()
        }
        //点击底部导航进入编辑创建
        binding.wmBottomNewDiaBtn.tfClick(this) {
            openEditor(this)
        }
        //上拉刷新下拉加载更多
        binding.wmRefreshLoadMoreSrl.setOnLoadMoreListener(this)
        binding.wmRefreshLoadMoreSrl.setOnRefreshListener(this)
        //监听日记的变化，显示日记
        viewModel.diaries.observe(viewLifecycleOwner, { diaries ->
            binding.wmDiaryListRv.run {
                // The adapter is created only on the first emission, and the date header
                // decoration is added in the same branch, so later emissions don't stack more
                // decorations.
                if (adapter == null) {
                    addItemDecoration(DateHeaderDecoration(this))
                    (DiaryListAdapter(diaries)).let {
                        //设置点击格子事件
                        it.clickListener = DiaryCardClickHandler(this@MainFragment)
                        binding.wmDiaryListRv.adapter = it
                    }
                } else {
                    //局部刷新
                    (binding.wmDiaryListRv.adapter as? DiaryListAdapter)?.submitNewDataByCalculateDiff(
                        diaries,
                        DiaryDiffCallback(),
                        this@MainFragment
                    )
                }
            }
        })
        // Called with KEY_ANIMATION_REFRESH and a false default; if it returns null, nothing is
        // observed.
        savedStateLiveData(KEY_ANIMATION_REFRESH, false)
            ?.observe(viewLifecycleOwner, {
                // A null or empty list is refreshed. Otherwise the list jumps to the top
                // only when the flag is true.
                if (null == viewModel.diaries.value || viewModel.diaries.value!!.isEmpty()) {
                    binding.wmRefreshLoadMoreSrl.autoRefresh()
                } else {
                    // For example, with 5 diaries loaded and the flag true, the list scrolls to
                    // position 0 and then autoRefresh(200) runs; with the flag false, nothing
                    // happens.
                    if (it == true) {//刷新列表
                        //滑到顶部
                        binding.wmDiaryListRv.scrollToPosition(0)
                        // 使用刷新控件动画滑到顶部
                        binding.wmRefreshLoadMoreSrl.autoRefresh(200)
                    }
                }
            })
    }

    //打开编辑界面
    private fun openEditor(mainFragment: MainFragment) {
        // Today's date string goes into the deep link's date query, so the editor opens on the
        // current date.
        val dateStr = currentDateStr()
        mainFragment.navController.navigate(
            NavDeepLinkRequest.Builder.fromUri(
                Uri.parse("mybj://app.diary/edit?date=$dateStr")
            ).build(), null
        )
    }

    /**
     * It is an inner class so the footer click can reach the fragment's openEditor. The footer is
     * registered in init, and both footer factories build a BigBlackButtonLayout in code rather
     * than inflating that layout.
     */
    inner class DiaryListAdapter(diaries: List<Diary>): DiaryAdapter(diaries) {
        init {
            addFoot(R.layout.wor_preview_black_write)
        }
        override fun createFootView(parent: ViewGroup, viewType: Int): View
                = createButtonLayout(parent)

        override fun createFootHolder(
            parent: ViewGroup, viewType: Int
        ): HeadFootAdapter.HolderBase.FootHolder<*> = ButtonViewHolder(createButtonLayout(parent))

        override fun onBindFootHolder(holder: HeadFootAdapter.HolderBase.FootHolder<*>, position: Int) {
            (holder as? ButtonViewHolder)?.view?.realButton?.setOnClickListener {
                openEditor(this@MainFragment)
            }
        }

        /**
         * Each call builds a new layout from the parent's context; the parent is used only for
         * that context and is not attached here.
         */
        fun createButtonLayout(parent: ViewGroup)
                = BigBlackButtonLayout(
            parent.context
        )
        //container item中包含一个按钮，点击后会进入编辑界面
        inner class ButtonViewHolder(view: BigBlackButtonLayout): HeadFootAdapter.HolderBase.FootHolder<BigBlackButtonLayout>(view)
    }

    companion object {
        /**
         * Saved-state key whose value is observed in onViewCreated to decide on an automatic
         * refresh.
         */
        const val KEY_ANIMATION_REFRESH = "animationRefresh"
    }
}
