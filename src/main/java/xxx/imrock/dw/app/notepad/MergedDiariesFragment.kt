/*
 * Shows the paged diaries of one notepad, optionally filtered to a single day held as ccDateStr in
 * the view model. Pull-to-refresh and load-more launch the view model's suspend loaders and report
 * their success back to the refresh layout, while the diaries LiveData feeds the list. A new day
 * arrives either as the "ccDateStr" result from the calendar that openDatePicker opens or by
 * one-day steps from the bottom buttons. Each change goes through refreshList, which switches the
 * bottom bar and restarts a refresh from the top.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.base.BindingFragment
import app.base.DiaryNavigator
import app.base.onClick
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryListAdapter
import app.journal.model.Notepad
import app.notepad.detail.OpenDatePickerClickListener
import app.notepad.detail.MergedDiariesViewModel
import app.notepad.detail.ReadingNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.databinding.NotFragmentMergedDiariesBinding
import java.util.Calendar

/**
 * 我的手记本与已匹配手记本的合并日记：刷新、加载更多、按日筛选（手记本日历）、看日记、写日记；
 * 底栏进入日历与详情，顶栏进入匹配（未开启时先开启匹配，已开启时看推荐的手记本）。
 */
class MergedDiariesFragment : BindingFragment<NotFragmentMergedDiariesBinding>(
    NotFragmentMergedDiariesBinding::inflate
), OnLoadMoreListener, OnRefreshListener {

    /**
     * Fragment-scoped, so it survives view recreation; onViewCreated checks the diaries it still
     * holds to skip a full reload.
     */
    val viewModel: MergedDiariesViewModel by viewModels()

    /**
     * Each visibility is written only when it differs from the target, so a repeat call with the
     * same filter changes nothing.
     */
    private fun updateTitleAndHeader() {
        // Without a picked day the bottom bar shows the navigation buttons; a picked day switches
        // it to the day controls. Load-more stays on in both, since a day is paged too.
        if (!viewModel.hasDateFilter) {
            if (binding.bottomNavBtnGroup.visibility != View.VISIBLE)
                binding.bottomNavBtnGroup.visibility = View.VISIBLE
            if (binding.bottomCalConGroup.visibility == View.VISIBLE)
                binding.bottomCalConGroup.visibility = View.GONE
        } else {
            binding.bottomCurrentDateTv.text = viewModel.ccDateStr
            if (binding.bottomNavBtnGroup.visibility == View.VISIBLE)
                binding.bottomNavBtnGroup.visibility = View.GONE
            if (binding.bottomCalConGroup.visibility != View.VISIBLE)
                binding.bottomCalConGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after every change of ccDateStr: the bar is switched first, then scrollToTop restarts
     * the refresh that reloads through onRefresh.
     */
    fun refreshList() {
        updateTitleAndHeader()
        scrollToTop()
    }

    private fun bindNotepad(notepad: Notepad) {
        binding.topNotepadNameTv.text = notepad.name
    }

    private fun setOnClickListeners() {
        binding.topMatchBtn.onClick(this) {
            // Matching must be turned on before the recommended notepads can be seen.
            navController.navigate(
                if (viewModel.notepad.isMatchOpened) R.id.notActionMerged2Recommended
                else R.id.notActionMerged2TurnOn
            )
        }
        binding.bottomNavBackBtn.onClick(this) {
            navController.navigateUp()
        }
        binding.bottomNavWritingBtn.onClick(this) {
            // Passes ccDateStr as it stands, picked day or not, together with the notepad id.
            DiaryNavigator.openEdit(navController, viewModel.ccDateStr, viewModel.notepad.id)
        }
        // The calendar button and the date text both open the date picker, each with its own
        // listener instance.
        binding.bottomNavCalendarBtn.setOnClickListener(OpenDatePickerClickListener(this))
        binding.bottomCurrentDateTv.setOnClickListener(OpenDatePickerClickListener(this))
        binding.bottomNavDetailBtn.onClick(this) {
            navController.navigate(R.id.notActionMerged2Detail)
        }
        binding.bottomDateBackwardBtn.onClick(this) { moveDay(-1) }
        binding.bottomDateForwardBtn.onClick(this) { moveDay(1) }
    }

    /**
     * cal.add mutates the Calendar it is called on, and ccDateStr is then rewritten from it. For
     * example, adding 1 to 31 December gives 1 January of the next year. Without a filter the date
     * is untouched, yet refreshList still runs.
     */
    private fun moveDay(days: Int) {
        viewModel.run {
            if (hasDateFilter) {
                // Calendar.add rolls over month and year boundaries.
                val cal = calendar
                cal.add(Calendar.DATE, days)
                ccDateStr = dateFormat.format(cal.time)
            }
        }
        refreshList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOnClickListeners()

        // These listeners are set before the autoRefresh at the end, since that call reaches the
        // view model only through onRefresh.
        binding.refreshLoadMoreSrl.setOnLoadMoreListener(this)
        binding.refreshLoadMoreSrl.setOnRefreshListener(this)

        viewModel.savedNotepad.observe(viewLifecycleOwner) { notepad: Notepad? ->
            notepad?.let { bindNotepad(it) }
        }

        // The adapter and the date-header decoration are built only on the first emission for this
        // view, which keeps the decoration from being added once per emission. After view
        // recreation the RecyclerView is new, so both are built again. Later emissions only call
        // setNewData.
        viewModel.diaries.observe(viewLifecycleOwner) { diaries ->
            if (null == binding.diaryListRv.adapter) {
                binding.diaryListRv.addItemDecoration(DateHeaderDecoration(binding.diaryListRv))
                binding.diaryListRv.adapter = DiaryListAdapter(diaries).apply {
                    clickListener = ReadingNavigator(this@MergedDiariesFragment)
                }
            } else (binding.diaryListRv.adapter as DiaryListAdapter).setNewData(diaries)
        }

        updateTitleAndHeader()

        // A missing string becomes null, which returns to all diaries. The list refreshes only when
        // the day actually changed.
        setFragmentResultListener("ccDateStr") { _, bundle ->
            bundle.getString("ccDateStr").run {
                if (this != viewModel.ccDateStr) {
                    viewModel.ccDateStr = this
                    refreshList()
                }
            }
        }

        // A true "refresh" result restarts the refresh from the top; the filter and bottom bar
        // stay as they are.
        setFragmentResultListener("refresh") { _, bundle ->
            if (bundle.getBoolean("refresh"))
                scrollToTop()
        }

        // With no diaries yet, autoRefresh loads everything. When the view is recreated over the
        // kept view model (e.g. back from matching), only the notepad is reloaded.
        if (viewModel.diaries.value == null)
            binding.refreshLoadMoreSrl.autoRefresh()
        else
            launch {
                viewModel.refreshNotepadOnly()
            }
    }

    fun scrollToTop() {
        binding.diaryListRv.scrollToPosition(0)
        // Triggers onRefresh after 200 ms.
        binding.refreshLoadMoreSrl.autoRefresh(200)
    }

    /**
     * The Boolean from nextPageDiaries becomes finishLoadMore's success flag, so the footer shows
     * whether the page loaded.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishLoadMore(viewModel.nextPageDiaries())
        }
    }

    /**
     * The Boolean from refreshNotepadAndDiaries becomes finishRefresh's success flag; the new
     * diaries reach the list through the diaries observer.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishRefresh(viewModel.refreshNotepadAndDiaries())
        }
    }

    companion object {
        /**
         * The notepad calendar, on the notepad's theme, with the picked day (if any) marked; the
         * day picked there comes back as the fragment result "ccDateStr".
         */
        @JvmStatic
        fun openDatePicker(fragment: MergedDiariesFragment) {
            fragment.navController.navigate(
                R.id.notActionMerged2Calendar,
                bundleOf(
                    "npThemeId" to fragment.viewModel.notepad.themeId,
                    "initDate" to fragment.viewModel.ccDateStr
                )
            )
        }
    }
}
