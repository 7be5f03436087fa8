package xxx.imrock.dw.app.diary

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.navOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.base.BaseFragment
import xxx.imrock.dw.app.base.NavAnims
import xxx.imrock.dw.app.diary.databinding.DiaFragmentMainBinding
import xxx.imrock.dw.app.diary.databinding.DiaListFootEmptyViewLayoutBinding
import xxx.imrock.dw.data.diary.Diary
import xxx.imrock.dw.ui.adapter.BaseAdapter.ViewHolders.Holder
import xxx.imrock.dw.ui.adapter.BaseAdapter.ViewHolders.ItemHolder
import xxx.imrock.dw.ui.list.CalendarView
import xxx.imrock.dw.ui.list.DiaryListAdapter
import xxx.imrock.dw.ui.list.ListSpacingDecoration
import xxx.imrock.dw.ui.style.ColorStyles

class MainFragment :
    BaseFragment<DiaFragmentMainBinding>(DiaFragmentMainBinding::inflate),
    OnRefreshListener, OnLoadMoreListener {

    val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so a blank id leaves the screen at once; the rest of setup
        // still runs, so later code must tolerate a blank id.
        if (viewModel.journalId.isBlank()) {
            requireActivity().toast("journal id is illegal!")
            navController.popBackStack()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button drops taps within 800 ms of the last accepted one, so a quick double tap
        // cannot push the same destination twice.
        binding.dmTopBarInviteBtn.clicks().throttleFirst(800).onEach {
            viewModel.journal.value?.run {
                navController.navigate(
                    Uri.parse("mybj://app.share/jou?name=$name&code=$code"),
                    navOptions(ShareAnim)
                )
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
                NavAnims.defaultNavOptions
            )
        }.launchIn(this)
        binding.dmBottomCcDateTv.clicks().throttleFirst(800).onEach {
            navigateToCalendar()
        }.launchIn(this)
        binding.dmDateBackwardBtn.clicks().throttleFirst(800).onEach {
            viewModel.run {
                // Day stepping only applies in one-day mode, but the bottom bar is refreshed
                // either way.
                if (isOneDay) {
                    calendar.let {
                        it.add(Calendar.DAY_OF_MONTH, -1)
                        setDateStr(dateFormat.format(it.time))
                    }
                }
            }
            updateBottomBar()
        }.launchIn(this)
        binding.dmDateForwardBtn.clicks().throttleFirst(800).onEach {
            viewModel.run {
                if (isOneDay) {
                    calendar.let {
                        it.add(Calendar.DAY_OF_MONTH, 1)
                        setDateStr(dateFormat.format(it.time))
                    }
                }
            }
            updateBottomBar()
        }.launchIn(this)
        binding.dmRefreshLoadMoreSrl.run {
            setOnRefreshListener(this@MainFragment)
            setOnLoadMoreListener(this@MainFragment)
            // A single day's list is loaded in one go, so paging is switched off from the start.
            if (viewModel.isOneDay) {
                setEnableLoadMore(false)
            }
        }
        viewModel.journal.observe(viewLifecycleOwner) {
            binding.dmJournalNameTv.text = it.name
        }
        viewModel.diaries.observe(viewLifecycleOwner) { diaries ->
            val adapter = if (binding.dmDiaryListRv.adapter == null) {
                binding.dmDiaryListRv.addItemDecoration(ListSpacingDecoration())
                DiariesAdapter(diaries).also {
                    it.setItemClickHandler(ItemClickHandler(this@MainFragment))
                    binding.dmDiaryListRv.adapter = it
                }
            } else {
                (binding.dmDiaryListRv.adapter as DiariesAdapter).also {
                    it.setNewData(diaries)
                }
            }
            // The empty-list footer appears only when there are no diaries.
            if (diaries.isEmpty()) {
                adapter.showFoot(adapter.footType)
            } else {
                adapter.hideFoot(adapter.footType)
            }
        }
        // The calendar screen hands its pick back through the saved state; an unchanged date is
        // ignored so a redelivered value does not reset the scroll again.
        savedStateLiveData<String?>("ccDateStr")?.observe(viewLifecycleOwner) { newDateStr ->
            if (newDateStr != viewModel.dateStr) {
                viewModel.setDateStr(newDateStr)
                updateBottomBar()
            }
        }

        val animationRefreshLiveData = savedStateLiveData("animationRefresh", false)
        animationRefreshLiveData?.observe(viewLifecycleOwner) { value ->
            val animationRefresh =
                navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("animationRefresh")
            // With no journal state yet, the first page is loaded; otherwise a true flag scrolls
            // to the top and refreshes.
            when {
                viewModel.journalState.value == null -> {
                    binding.dmRefreshLoadMoreSrl.autoLoadMore()
                }
                value == true -> {
                    resetScroll()
                }
            }
        }
    }

    inner class DiariesAdapter(diaries: List<Diary>) : DiaryListAdapter(diaries) {

        // View type of the empty-list footer
        val footType: Int

        init {
            setHeadView(R.layout.dia_common_colorful_button_view)
            // The footer starts hidden; its view type is kept so it can be shown or hidden later.
            footType = addFootView(R.layout.dia_list_foot_empty_view_layout, false)
        }

        override fun onCreateFootViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val footView = inflateItemView(parent, viewType)
            // Only the empty-list footer gets a FooterHolder; any other footer type falls back to
            // the base adapter.
            return if (viewType == footType) {
                FooterHolder(DiaListFootEmptyViewLayoutBinding.bind(footView))
            } else {
                super.onCreateFootViewHolder(parent, viewType)
            }
        }

        override fun onBindFootViewHolder(holder: Holder, position: Int) {
            if (holder is FooterHolder) {
                // With no date the whole journal is empty, otherwise only that day is, and each
                // case has its own image.
                holder.binding.diaListFootEmptyIv.setImageResource(
                    if (viewModel.dateStr.isNullOrBlank()) R.drawable.dia_img_empty_of_journal
                    else R.drawable.dia_img_empty_in_one_day
                )
            }
        }

        override fun onBindHeadViewHolder(holder: ItemHolder, position: Int) {
            if (holder is CalendarHolder) {
                holder.calendarView.run {
                    realButton.setOnClickListener {
                        navigateToEditor()
                    }
                    // In one-day mode the header shows the date; otherwise it takes the journal's
                    // theme colours once the journal is loaded.
                    if (viewModel.isOneDay) {
                        viewModel.dateStr?.also {
                            setInOneDayStyle(it)
                        }
                    } else {
                        viewModel.journal.value?.also { jou ->
                            setColorfulStyle(ColorStyles[jou.themeId])
                        }
                    }
                }
            }
        }

        override fun onCreateHeadView(parent: ViewGroup, viewType: Int): View {
            return CalendarView(parent.context)
        }

        override fun onCreateHeadViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return CalendarHolder(CalendarView(parent.context))
        }

        inner class CalendarHolder(val calendarView: CalendarView) : ItemHolder(calendarView)

        inner class FooterHolder(val binding: DiaListFootEmptyViewLayoutBinding) : Holder(binding.root)

    }

    companion object {
        /**
         * Position 0 is the calendar header.
         */
        private const val DEFAULT_POSITION = 0
    }

    fun resetScroll() {
        binding.dmDiaryListRv.scrollToPosition(DEFAULT_POSITION)
        // Waits 200 ms before starting the refresh animation.
        binding.dmRefreshLoadMoreSrl.autoRefresh(200)
    }

    fun updateBottomBar() {
        // A null date means the whole journal is shown: the nav buttons are visible and paging is
        // on. A set date shows the date bar and turns paging off.
        if (viewModel.dateStr == null) {
            if (binding.dmBottomNavBtnGroup.visibility != View.VISIBLE) {
                binding.dmBottomNavBtnGroup.visibility = View.VISIBLE
            }
            if (binding.dmBottomCalConGroup.visibility == View.VISIBLE) {
                binding.dmBottomCalConGroup.visibility = View.GONE
            }
            binding.dmRefreshLoadMoreSrl.setEnableLoadMore(true)
        } else {
            binding.dmBottomCcDateTv.text = viewModel.dateStr
            if (binding.dmBottomNavBtnGroup.visibility == View.VISIBLE) {
                binding.dmBottomNavBtnGroup.visibility = View.GONE
            }
            if (binding.dmBottomCalConGroup.visibility != View.VISIBLE) {
                binding.dmBottomCalConGroup.visibility = View.VISIBLE
            }
            binding.dmRefreshLoadMoreSrl.setEnableLoadMore(false)
        }
        // Rebinds the header at position 0 so its style follows the new date mode.
        binding.dmDiaryListRv.adapter?.notifyItemChanged(0)
        resetScroll()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            val noMoreData = viewModel.loadMore()
            (refreshLayout as SmartRefreshLayout).finishLoadMore(noMoreData)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            val noMoreData = viewModel.refresh()
            (refreshLayout as SmartRefreshLayout).finishRefresh(noMoreData)
        }
    }

    private fun navigateToCalendar() {
        navController
            .navigate(R.id.diaActionMain2Calendar, bundleOf(
                "journalId" to viewModel.journalId,
                "jouThemeId" to (viewModel.journal.value?.themeId ?: 1),
                "initDate" to viewModel.dateStr
            ))
    }

    private fun navigateToEditor() {
        navController
            .navigate(R.id.diaActionMain2Editor, bundleOf(
                "dateStr" to viewModel.dateStr,
                "journalId" to viewModel.journalId
            ))
    }

}
