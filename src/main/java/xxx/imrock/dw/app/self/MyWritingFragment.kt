/*
 * Shows the user's diaries filtered by journal, with a sliding bar of journal names,
 * pull-to-refresh, load-more paging and a jump to a monthly calendar. The fragment observes three
 * view-model streams: the filter list feeds JournalNameAdapter, the selected filter sets the
 * header title and counts, and the filtered diaries feed a DiaryListAdapter that is built once and
 * diffed after that. Tapping a journal row hides the bar, stores the row position as
 * selectedIndex, clears filterKeyword and reloads. A year-month string sent back from another
 * destination under "ccYmStr" goes to loadYearMonth, and the first load runs only while the diary
 * list is null or empty.
 */
package xxx.imrock.dw.app.self

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.BindingFragment as BaseFragment
import xxx.imrock.dw.app.self.databinding.SelfFragmentMyWritingBinding
import xxx.imrock.dw.app.self.databinding.SelfMwListItemJouNameBinding
import app.diary.list.DiaryDiffCallback
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryListAdapter
import app.base.savedStateLiveData as navResultLiveData
import app.base.observeNonNull
import app.base.showGlobalLoadingDialog
import app.base.tfClick
import app.self.DiaFilter as JournalFilter
import app.self.DiaryCardClickHandler as DiaryItemClickListener
import app.self.InitAllDataCoroutine
import app.self.MyWritingsViewModel as MyWritingViewModel

class MyWritingFragment: BaseFragment<SelfFragmentMyWritingBinding>(
    SelfFragmentMyWritingBinding::inflate
), OnRefreshListener, OnLoadMoreListener {

    /**
     * The viewModels delegate scopes this view model to the fragment, so its data survives view
     * recreation and the empty-list check in onViewCreated can skip reloading.
     */
    private val viewModel by viewModels<MyWritingViewModel>()

    /**
     * Flips the journal bar between no offset and an offset equal to its own height, over 200 ms.
     * Any positive offset counts as the offset state, so a call made mid-animation heads back to
     * zero. If the bar has not been laid out yet, its height is 0 and the second branch leaves it
     * where it is.
     */
    private fun toggleFilterBar() {
        if (binding.smwJouNameFilterLl.translationY > 0) {
            val animator = ObjectAnimator.ofFloat(binding.smwJouNameFilterLl, "translationY", 0F).apply {
                interpolator = LinearInterpolator()
                duration = 200
            }
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(
                binding.smwJouNameFilterLl,
                "translationY",
                binding.smwJouNameFilterLl.height.toFloat()
            ).apply {
                interpolator = LinearInterpolator()
                duration = 200
            }
            animator.start()
        }
    }

    /**
     * A journal row was tapped: the filter bar closes and the list starts over with that
     * journal's diaries of every month.
     */
    private fun onJournalNameClick(filter: JournalFilter, holder: JournalNameAdapter.JournalNameViewHolder, position: Int) {
        toggleFilterBar()
        launch {
            showGlobalLoadingDialog(maxShowingMillis = 800)
            // selectedIndex is set and filterKeyword is cleared before reloadDiaries, so the
            // reload reads the new journal with no month restriction.
            viewModel.selectedIndex.value = position
            viewModel.filterKeyword = ""
            viewModel.reloadDiaries()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            // The result of loadMore is passed to finishLoadMore as its success flag, which ends
            // the footer's loading state.
            viewModel.loadMore().let {
                (refreshLayout as SmartRefreshLayout).finishLoadMore(it)
            }
        }
    }

    /**
     * The refresh state is ended only after refreshFilters returns.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            // refreshed is the success flag for finishRefresh.
            val refreshed = viewModel.refreshFilters()
            (refreshLayout as SmartRefreshLayout).finishRefresh(refreshed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 返回按钮
        binding.smwBottomBackNavBtn.tfClick(this) {
            navController.popBackStack()
        }

        // 跳转到日历页
        binding.smwBottomCalendarBtn.tfClick(this) {
            // The calendar receives the current journal id and, when filterKeyword starts with
            // four digits, that year. A keyword beginning "2021" adds currentYear 2021, while an
            // empty keyword adds nothing.
            val jouId = viewModel.currentJournalId
            val args = Bundle().also {
                it.putString("journalId", jouId)
                viewModel.filterKeyword.take(4).toIntOrNull()?.let { year ->
                    it.putInt("currentYear", year)
                }
            }
            navController.navigate(R.id.selfActionMyWriting2MonthlyCal, args, null, null)
        }

        binding.smwJournalNameTv.tfClick(this) {
            toggleFilterBar()
        }

        viewModel.filtersLiveData.observeNonNull(viewLifecycleOwner) {
            // The first emission creates the adapter. Later emissions swap its list and redraw
            // every row.
            if (binding.smwJournalNameRv.adapter == null) {
                binding.smwJournalNameRv.adapter = JournalNameAdapter(it)
            } else {
                (binding.smwJournalNameRv.adapter as? JournalNameAdapter)?.let { adapter ->
                    adapter.filters = it
                    adapter.notifyDataSetChanged()
                }
            }
        }

        viewModel.selectedFilterLiveData.observeNonNull(viewLifecycleOwner) {
            // The title becomes tappable only once a selected filter has arrived.
            binding.smwJournalNameTv.isEnabled = true
            binding.smwJournalNameTv.text = it.journalName
            // With unPubCountIn 3 the two-number format shows the total and the 3 unpublished
            // diaries. With 0, only the total is shown.
            binding.smwCountInJournalTv.text = if (it.unPubCountIn > 0) {
                getString(R.string.self_diary_count_format1, it.totalCountIn, it.unPubCountIn)
            } else {
                getString(R.string.self_diary_count_format0, it.totalCountIn)
            }
        }

        viewModel.filterDiaries.observeNonNull(viewLifecycleOwner) {
            // The date-header decoration is added only together with the first adapter, so
            // repeated emissions do not stack decorations. Later lists go through a diff instead
            // of a full reset.
            if (binding.smwDiaryListRv.adapter == null) {
                binding.smwDiaryListRv.addItemDecoration(DateHeaderDecoration(binding.smwDiaryListRv))
                binding.smwDiaryListRv.adapter = DiaryListAdapter(it).apply {
                    clickListener = DiaryItemClickListener(this@MyWritingFragment)
                }
            } else {
                (binding.smwDiaryListRv.adapter as? DiaryListAdapter)?.let { adapter ->
                    adapter.submitNewDataByCalculateDiff(it, DiaryDiffCallback(), this)
                }
            }
        }

        // 观察带回的年月参数
        navResultLiveData<String>("ccYmStr")?.observeNonNull(viewLifecycleOwner) { ymStr ->
            launch {
                // loadYearMonth runs inside launch, so it is handed each returned year-month
                // string as it arrives.
                viewModel.run {
                    loadYearMonth(ymStr)
                }
            }
        }

        // The fragment itself handles both the pull-to-refresh and load-more callbacks.
        binding.smwRefreshLoadMoreSrl.setOnRefreshListener(this)
        binding.smwRefreshLoadMoreSrl.setOnLoadMoreListener(this)

        // 日记列表为空时才加载
        if (viewModel.filterDiaries.value.isNullOrEmpty()) {
            // Seeds diaries with a single filter named by the "my writings" title string, then
            // runs InitAllDataCoroutine on the main dispatcher with this coroutine's scope.
            launch {
                showGlobalLoadingDialog(maxShowingMillis = 800)
                viewModel.diaries = listOf(
                    JournalFilter(
                        journalName = requireContext().getString(R.string.self_title_my_writings_diaries)
                    )
                )
                withContext(Dispatchers.Main) {
                    InitAllDataCoroutine(viewModel)(this)
                }
            }
        }
    }

    /**
     * This is an inner class so that row taps can reach onJournalNameClick. The filters list is
     * replaced in place by the filtersLiveData observer.
     */
    inner class JournalNameAdapter(
        var filters: List<JournalFilter>
    ) : RecyclerView.Adapter<JournalNameAdapter.JournalNameViewHolder>() {

        inner class JournalNameViewHolder(val binding: SelfMwListItemJouNameBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JournalNameViewHolder {
            return JournalNameViewHolder(
                SelfMwListItemJouNameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return filters.size
        }

        override fun onBindViewHolder(holder: JournalNameViewHolder, position: Int) {
            // getOrNull leaves a row blank instead of throwing if the position is outside filters.
            filters.getOrNull(position)?.let { filter ->
                holder.binding.smwLiJouNameBtn.let { btn ->
                    btn.text = filter.journalName
                    // The click handler is set again on every bind and captures that bind's filter
                    // and position.
                    btn.tfClick(this@MyWritingFragment) {
                        onJournalNameClick(filter, holder, position)
                    }
                }
            }
        }
    }
}
