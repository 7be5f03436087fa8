/*
 * Shows one journal's diaries in a pull-to-refresh list with a write-button header and an
 * empty-state footer. It switches between paged browsing and a single-day view tied to the view
 * model's currentDateStr. Bar buttons are click flows throttled to one click per 800 ms; they
 * navigate or shift the selected day. A day change, whether from the arrows or from saved state,
 * goes through updateBottomBar, which swaps the bottom button groups, toggles load-more, rebinds
 * the header and starts a refresh. The refresh layout calls onRefresh and onLoadMore, which
 * suspend on the view model and report the result back to the layout.
 */
package xxx.imrock.dw.app.diary

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.navOptions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.DiaryNavigator
import xxx.imrock.dw.app.diary.databinding.DiaFragmentMainBinding
import diary.ui.item.binding.DiaryEmptyFootBinding
import app.diary.model.Diary
import app.related.diff.HeadFootAdapter
import xxx.imrock.dw.com.diary.ColorfulWriteButton
import app.diary.list.DiaryListAdapter
import app.diary.list.DateHeaderDecoration
import app.diary.theme.ThemeColors
import app.base.clicks
import app.base.savedStateLiveData
import app.base.showToast
import app.base.throttleFirst
import app.journal.listeners.DiariesViewModel
import app.self.DiaryCardClickHandler

class MainFragment :
    BindingFragment<DiaFragmentMainBinding>(DiaFragmentMainBinding::inflate),
    OnRefreshListener, OnLoadMoreListener {

    val viewModel by viewModels<DiariesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is created lazily on this first access, so the id check runs before the
        // fragment's own onCreate. A blank id shows a toast and pops this destination off the back
        // stack.
        if (viewModel.journalId.isBlank()) {
            showToast(this, "journal id is illegal!")
            navController.popBackStack()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchIn(this) collects in the fragment's own coroutine scope, the same scope onLoadMore
        // and onRefresh launch in.
        binding.dmTopBarInviteBtn.clicks().throttleFirst(800).onEach {
            // Sharing does nothing until the journal has loaded, because name and code come from
            // liveJournal.
            viewModel.liveJournal.value?.run {
                DiaryNavigator.openShare(navController, name, code)
            }
        }.launchIn(this)
        binding.dmBottomBackNavBtn.clicks().throttleFirst(800).onEach {
            navController.popBackStack()
        }.launchIn(this)
        binding.dmBottomNewDiaBtn.clicks().throttleFirst(800).onEach {
           navigateToEditor()
        }.launchIn(this)
        binding.dmBottomCalendarBtn.clicks().throttleFirst(800).onEach {
            navigateToCalendar()
        }.launchIn(this)
        binding.dmBottomJDetailBtn.clicks().throttleFirst(800).onEach {
            navController.navigate(
                Uri.parse("mybj://app.journal/detail?id=" + viewModel.journalId),
                DiaryNavigator.slideOptions
            )
        }.launchIn(this)
        binding.dmBottomCcDateTv.clicks().throttleFirst(800).onEach {
            navigateToCalendar()
        }.launchIn(this)
        // The day only moves in date mode, but updateBottomBar runs either way. Calendar.add rolls
        // larger fields, so one day back from 1 March gives the last day of February.
        binding.dmDateBackwardBtn.clicks().throttleFirst(800).onEach {
            viewModel.run {
                if (isDateMode) {
                    getCurrentCalendar().let {
                        it.add(Calendar.DAY_OF_MONTH, -1)
                        currentDateStr = dateFormat.format(it.time)
                    }
                }
            }
            updateBottomBar()
        }.launchIn(this)
        binding.dmDateForwardBtn.clicks().throttleFirst(800).onEach {
            viewModel.run {
                if (isDateMode) {
                    getCurrentCalendar().let {
                        it.add(Calendar.DAY_OF_MONTH, 1)
                        currentDateStr = dateFormat.format(it.time)
                    }
                }
            }
            updateBottomBar()
        }.launchIn(this)
        binding.dmRefreshLoadMoreSrl.run {
            setOnRefreshListener(this@MainFragment)
            setOnLoadMoreListener(this@MainFragment)
            // Load-more starts disabled in date mode; after that, updateBottomBar sets it from
            // whether currentDateStr is null.
            if (viewModel.isDateMode) {
                setEnableLoadMore(false)
            }
        }
        viewModel.liveJournal.observe(viewLifecycleOwner) {
            binding.dmJournalNameTv.text = it.name
        }
        viewModel.diariesLive.observe(viewLifecycleOwner) { diaries ->
            val adapter = if (binding.dmDiaryListRv.adapter == null) {
                binding.dmDiaryListRv.addItemDecoration(DateHeaderDecoration(binding.dmDiaryListRv))
                DiariesAdapter(diaries).also {
                    it.clickListener = DiaryCardClickHandler(this@MainFragment)
                    binding.dmDiaryListRv.adapter = it
                }
            } else {
                (binding.dmDiaryListRv.adapter as DiariesAdapter).also {
                    it.setNewData(diaries)
                }
            }
            // An empty list shows the empty-state footer, and any other list hides it.
            if (diaries.isEmpty()) {
                adapter.showFoot(adapter.footType)
            } else {
                adapter.hideFoot(adapter.footType)
            }
        }
        // A date picked on another screen arrives through saved state under "ccDateStr". An
        // unchanged value is skipped, which avoids a needless bar update and refresh.
        savedStateLiveData<String?>("ccDateStr")?.observe(viewLifecycleOwner) { newDateStr ->
            if (newDateStr != viewModel.currentDateStr) {
                viewModel.currentDateStr = newDateStr
                updateBottomBar()
            }
        }

        val animationRefreshLiveData = savedStateLiveData("animationRefresh", false)
        animationRefreshLiveData?.observe(viewLifecycleOwner) { value ->
            when {
                viewModel.liveJournal.value == null -> {
                    binding.dmRefreshLoadMoreSrl.autoLoadMore()
                }
                value == true -> {
                    resetScroll()
                }
            }
        }
    }

    /**
     * Adds one header holding the write button and one footer for the empty state to the base
     * diary list.
     */
    inner class DiariesAdapter(diaries: List<Diary>) : DiaryListAdapter(diaries) {

        // View type of the empty-list footer
        val footType: Int

        init {
            addHead(R.layout.dia_button_colorful_write)
            // The returned view type is kept so createFootHolder and the diaries observer can pick
            // out this footer.
            footType = addFoot(R.layout.dia_card_list_empty_foot, false)
        }

        override fun createFootHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.FootHolder<*> {
            // The foot view is always created first, but it is wrapped in a FooterHolder only for
            // the empty-state type. Other types go to the base class.
            val footView = createFootView(parent, viewType)
            return if (viewType == footType) {
                FooterHolder(DiaryEmptyFootBinding.bind(footView))
            } else {
                super.createFootHolder(parent, viewType)
            }
        }

        override fun onBindFootHolder(holder: HeadFootAdapter.HolderBase.FootHolder<*>, position: Int) {
            if (holder is FooterHolder) {
                // With no date, or a blank one, the footer shows the no-diary picture; with a date
                // it shows the bare-day picture.
                holder.binding.emptyImage.setImageResource(
                    if (viewModel.currentDateStr.isNullOrBlank()) R.drawable.dia_img_book_no_diary
                    else R.drawable.dia_img_book_bare_day
                )
            }
        }

        /**
         * The click listener is set again on every bind. The style follows the mode: the selected
         * day in date mode, otherwise the loaded journal's theme colour. If that data is missing,
         * the previous style is kept.
         */
        override fun onBindHeadHolder(holder: HeadFootAdapter.HolderBase.HeadHolder<*>, position: Int) {
            if (holder is WriteButtonHolder) {
                holder.writeButton.run {
                    realButton.setOnClickListener {
                        navigateToEditor()
                    }
                    if (viewModel.isDateMode) {
                        viewModel.currentDateStr?.also {
                            setInOneDayStyle(it)
                        }
                    } else {
                        viewModel.liveJournal.value?.also { jou ->
                            setColorfulStyle(ThemeColors.themeColorRes(jou.themeId))
                        }
                    }
                }
            }
        }

        override fun createHeadView(parent: ViewGroup, viewType: Int): View {
            return ColorfulWriteButton(parent.context)
        }

        override fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.HeadHolder<*> {
            // Each header holder gets its own ColorfulWriteButton built from the parent's context.
            return WriteButtonHolder(ColorfulWriteButton(parent.context))
        }

        inner class WriteButtonHolder(val writeButton: ColorfulWriteButton) : HeadFootAdapter.HolderBase.HeadHolder<ColorfulWriteButton>(writeButton)

        inner class FooterHolder(val binding: DiaryEmptyFootBinding) : HeadFootAdapter.HolderBase.FootHolder<View>(binding.root)

    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Jumps to the first item, then asks the refresh layout to start a refresh after a 200 ms
     * delay.
     */
    fun resetScroll() {
        binding.dmDiaryListRv.scrollToPosition(DEFAULT_POSITION)
        binding.dmRefreshLoadMoreSrl.autoRefresh(200)
    }

    fun updateBottomBar() {
        // A null date means browsing: the navigation group is shown, the calendar controls are
        // hidden and paging is on. A set date shows it in the calendar controls and turns paging
        // off. Visibility is written only when it actually changes.
        if (viewModel.currentDateStr == null) {
            if (binding.dmBottomNavBtnGroup.visibility != View.VISIBLE) {
                binding.dmBottomNavBtnGroup.visibility = View.VISIBLE
            }
            if (binding.dmBottomCalConGroup.visibility == View.VISIBLE) {
                binding.dmBottomCalConGroup.visibility = View.GONE
            }
            binding.dmRefreshLoadMoreSrl.setEnableLoadMore(true)
        } else {
            binding.dmBottomCcDateTv.text = viewModel.currentDateStr
            if (binding.dmBottomNavBtnGroup.visibility == View.VISIBLE) {
                binding.dmBottomNavBtnGroup.visibility = View.GONE
            }
            if (binding.dmBottomCalConGroup.visibility != View.VISIBLE) {
                binding.dmBottomCalConGroup.visibility = View.VISIBLE
            }
            binding.dmRefreshLoadMoreSrl.setEnableLoadMore(false)
        }
        // Position 0 is the write-button header, so rebinding it applies the new day or theme
        // style.
        binding.dmDiaryListRv.adapter?.notifyItemChanged(0)
        resetScroll()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The boolean from nextPageDiaries is passed to finishLoadMore as the success flag, which
        // ends the layout's loading state.
        launch {
            refreshLayout.finishLoadMore(viewModel.nextPageDiaries())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The journal and diaries are reloaded together, and the result ends the refresh
        // animation.
        launch {
            refreshLayout.finishRefresh(viewModel.refreshJournalAndDiaries())
        }
    }

    private fun navigateToCalendar() {
        // The theme id falls back to 1 while the journal is still loading. initDate may be null,
        // which means no day is selected.
        navController
            .navigate(R.id.diaActionMain2Calendar, bundleOf(
                "journalId" to viewModel.journalId,
                "jouThemeId" to (viewModel.liveJournal.value?.themeId ?: 1),
                "initDate" to viewModel.currentDateStr
            ))
    }

    private fun navigateToEditor() {
        // dateStr is null outside a selected day. The editor is opened from both the bottom bar
        // and the list header.
        navController
            .navigate(R.id.diaActionMain2Editor, bundleOf(
                "dateStr" to viewModel.currentDateStr,
                "journalId" to viewModel.journalId
            ))
    }

}
