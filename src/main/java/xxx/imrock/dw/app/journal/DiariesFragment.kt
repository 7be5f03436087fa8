/*
 * Shows one journal's diaries as a list with pull-to-refresh and paging, either for the whole
 * journal or for a single day when the view model holds a current date string. onViewCreated
 * connects the refresh layout to suspend calls on the view model and observes the journal and
 * diary LiveData. It builds the adapter lazily on the first diary emission. The list head is a
 * write button, styled from the day or from the journal theme, and an empty-state foot is shown or
 * hidden as the diary list empties. Every date change, whether from the arrow buttons or a
 * "ccDateStr" fragment result, goes through refreshList.
 */
package xxx.imrock.dw.app.journal

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.diary.model.Diary
import app.base.BindingFragment
import app.base.DiaryNavigator
import app.base.onClick
import app.base.showToast
import app.journal.listeners.DiariesClickListener
import app.journal.listeners.DiariesViewModel
import app.journal.listeners.DiaryReadOpener
import app.journal.Journal
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryListAdapter
import diary.ui.item.binding.DiaryEmptyFootBinding
import app.diary.theme.ThemeColors
import app.related.diff.HeadFootAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.journal.databinding.JouFragmentDiariesBinding
import xxx.imrock.dw.com.diary.ColorfulWriteButton
import java.util.Calendar

/**
 * The fragment is itself the load-more and refresh listener; both are registered on
 * refreshLoadMoreSrl in onViewCreated.
 */
class DiariesFragment : BindingFragment<JouFragmentDiariesBinding>(
    JouFragmentDiariesBinding::inflate
), OnLoadMoreListener, OnRefreshListener {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the head is
     * registered before the empty foot.
     */
    inner class DiariesAdapter(diaries: List<Diary>) : DiaryListAdapter(diaries) {

        init {
            addHead(R.layout.dia_button_colorful_write)
        }

        // Foot shown when the list has no diaries
        val footViewType = addFoot(R.layout.dia_card_list_empty_foot, autoShowing = false)

        /**
         * Keeps the foot binding so onBindFootHolder can swap the image without looking the view
         * up again.
         */
        inner class FootViewHolder(
            itemBinding: DiaryEmptyFootBinding
        ) : HeadFootAdapter.HolderBase.FootHolder<View>(itemBinding.root) {
            val binding: DiaryEmptyFootBinding = itemBinding
        }

        override fun createFootHolder(
            parent: ViewGroup, viewType: Int
        ): HeadFootAdapter.HolderBase.FootHolder<*> {
            // The foot view is inflated before the type check, so any other foot type reuses this
            // view in the superclass holder.
            val footView = createFootView(parent, viewType)
            return if (viewType == footViewType) FootViewHolder(
                DiaryEmptyFootBinding.bind(footView)
            ) else super.createFootHolder(parent, viewType)
        }

        /**
         * A null or blank date string picks the no-diary image, and a real date picks the bare-day
         * image. updateTitleAndHeader checks only for null, so a blank string counts as day mode
         * there but not here.
         */
        override fun onBindFootHolder(holder: HeadFootAdapter.HolderBase.FootHolder<*>, position: Int) {
            if (holder is FootViewHolder) {
                holder.binding.emptyImage.setImageResource(
                    if (viewModel.currentDateStr.isNullOrBlank())
                        R.drawable.dia_img_book_no_diary
                    else
                        R.drawable.dia_img_book_bare_day
                )
            }
        }

        inner class ColorfulButtonViewHolder(view: ColorfulWriteButton) :
            HeadFootAdapter.HolderBase.HeadHolder<ColorfulWriteButton>(view)

        override fun createHeadView(parent: ViewGroup, viewType: Int) =
            createWriteButton(parent)

        /**
         * Only one head type exists, so viewType is ignored and a fresh button is built each time.
         */
        override fun createHeadHolder(
            parent: ViewGroup, viewType: Int
        ): HeadFootAdapter.HolderBase.HeadHolder<*> =
            ColorfulButtonViewHolder(createWriteButton(parent))

        fun createWriteButton(parent: ViewGroup) =
            ColorfulWriteButton(parent.context)

        /**
         * The head sits at position 0, which is why notifyItemChanged(0) elsewhere restyles this
         * button. The click listener is set again on every bind.
         */
        override fun onBindHeadHolder(holder: HeadFootAdapter.HolderBase.HeadHolder<*>, position: Int) {
            (holder as? ColorfulButtonViewHolder)?.view?.let { colorfulWriteButton ->
                colorfulWriteButton.realButton.setOnClickListener(
                    DiariesClickListener(this@DiariesFragment)
                )
                // In date mode with a null date, neither style is applied and the button keeps its
                // last look.
                if (viewModel.isDateMode) {
                    viewModel.currentDateStr?.let {
                        colorfulWriteButton.setInOneDayStyle(it)
                    }
                } else {
                    // The journal may not have loaded yet. Its observer rebinds item 0 when it
                    // arrives, which runs this branch again.
                    viewModel.liveJournal.value?.let {
                        colorfulWriteButton.setColorfulStyle(
                            ThemeColors.themeColorRes(it.themeId)
                        )
                    }
                }
            }

        }

    }

    /**
     * Null date means whole-journal mode: the nav buttons show and paging is on. Any date shows
     * the date bar and turns paging off. Visibility is written only when it differs from the
     * current value.
     */
    private fun updateTitleAndHeader() {
        if (viewModel.currentDateStr == null) {
            if (binding.bottomNavBtnGroup.visibility != View.VISIBLE)
                binding.bottomNavBtnGroup.visibility = View.VISIBLE
            if (binding.bottomCalConGroup.visibility == View.VISIBLE)
                binding.bottomCalConGroup.visibility = View.GONE
            binding.refreshLoadMoreSrl.setEnableLoadMore(true)
        } else {
            binding.bottomCurrentDateTv.text = viewModel.currentDateStr
            if (binding.bottomNavBtnGroup.visibility == View.VISIBLE)
                binding.bottomNavBtnGroup.visibility = View.GONE
            if (binding.bottomCalConGroup.visibility != View.VISIBLE)
                binding.bottomCalConGroup.visibility = View.VISIBLE
            binding.refreshLoadMoreSrl.setEnableLoadMore(false)
        }
    }

    /**
     * The bottom bar is updated first, then the head is restyled for the new date. scrollToTop
     * also triggers an auto refresh, which reloads the diaries for the new date.
     */
    fun refreshList() {
        updateTitleAndHeader()
        binding.diaryListRv.adapter?.notifyItemChanged(0)
        scrollToTop()
    }


    val viewModel: DiariesViewModel by viewModels()

    /**
     * The journal id is checked before super.onCreate. On a blank id the fragment navigates up,
     * but onCreate still finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (viewModel.journalId.isBlank()) {
            showToast(this, "journal id is illegal!")
            navController.navigateUp()
        }
        super.onCreate(savedInstanceState)
    }

    private fun setOnClickListeners() {

        binding.topJouInviteBtn.onClick(this) {
            viewModel.liveJournal.value?.let {
                DiaryNavigator.openShare(
                    navController,
                    it.name,
                    it.code
                )
            }
        }
        binding.bottomNavBackBtn.onClick(this) {
            navController.navigateUp()
        }

        binding.bottomNavWritingBtn.onClick(this) { view ->
            navigateToWriting()
        }

        binding.bottomNavCalendarBtn.onClick(this) { view ->
            navigateToCalendar()
        }

        binding.bottomNavDetailBtn.onClick(this) {
            navController.navigate(
                R.id.jouActionDiaries2Detail,
                bundleOf("journalId" to viewModel.journalId),
                null,
                null
            )
        }

        binding.bottomCurrentDateTv.onClick(this) { view ->
            navigateToCalendar()
        }

        // Moves the date back one day. Calendar handles the rollover, so 1 March becomes the last
        // day of February. Outside date mode the date is unchanged, but refreshList still runs.
        binding.bottomDateBackwardBtn.onClick(this) {
            viewModel.run {
                if (isDateMode) {
                    val calendar = getCurrentCalendar()
                    calendar.add(Calendar.DATE, -1)
                    currentDateStr = dateFormat.format(calendar.time)
                }
            }
            refreshList()
        }

        // Same as the backward button, but one day ahead: 31 December becomes 1 January of the
        // next year.
        binding.bottomDateForwardBtn.onClick(this) {
            viewModel.run {
                if (isDateMode) {
                    val calendar = getCurrentCalendar()
                    calendar.add(Calendar.DATE, 1)
                    currentDateStr = dateFormat.format(calendar.time)
                }
            }
            refreshList()
        }
    }

    private fun navigateToWriting() =
        DiaryNavigator.openEdit(
            navController,
            viewModel.currentDateStr,
            viewModel.journalId
        )

    /**
     * If the journal is not loaded yet, the theme id falls back to 1. initDate is null in
     * whole-journal mode.
     */
    private fun navigateToCalendar() =
        navController.navigate(
            R.id.jouActionDiaries2Calendar,
            bundleOf(
                "journalId" to viewModel.journalId,
                "jouThemeId" to (viewModel.liveJournal.value?.themeId ?: 1),
                "initDate" to viewModel.currentDateStr
            ),
            null,
            null
        )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOnClickListeners()

        binding.refreshLoadMoreSrl.setOnLoadMoreListener(this)
        binding.refreshLoadMoreSrl.setOnRefreshListener(
            this
        )

        if (viewModel.isDateMode) {
            binding.refreshLoadMoreSrl.setEnableLoadMore(false)
        }

        // Besides the title, rebinding item 0 applies the journal theme to the write button.
        viewModel.liveJournal.observe(viewLifecycleOwner, { journal: Journal ->
            binding.topJournalNameTv.text = journal.name
            binding.diaryListRv.adapter?.notifyItemChanged(0)
        })

        // On the first emission the date decoration is added once and the adapter is created.
        // Later emissions only swap the data, and the cast assumes no other adapter is ever set.
        viewModel.diariesLive.observe(viewLifecycleOwner, { diaries ->
            val adapter: DiariesAdapter =
                if (null == binding.diaryListRv.adapter) {
                    binding.diaryListRv.addItemDecoration(DateHeaderDecoration(binding.diaryListRv))
                    DiariesAdapter(diaries).apply {
                        clickListener = DiaryReadOpener(this@DiariesFragment)
                        binding.diaryListRv.adapter = this
                    }
                } else (binding.diaryListRv.adapter as DiariesAdapter).apply {
                    updateDiaries(diaries)
                }
            // The foot's autoShowing is false, so this observer alone decides whether the empty
            // foot is visible.
            adapter.run {
                if (diaries.isEmpty())
                    showFoot(footViewType)
                else hideFoot(footViewType)
            }
        })

        updateTitleAndHeader()


        // A result missing the key yields null, which switches back to whole-journal mode. The
        // list refreshes only when the date actually changes.
        setFragmentResultListener("ccDateStr") { _, bundle ->
            bundle.getString("ccDateStr").run {
                if (this != viewModel.currentDateStr) {
                    viewModel.currentDateStr = this
                    refreshList()
                }
            }
        }

        // A true "refresh" flag scrolls to the top, and scrollToTop also starts an auto refresh.
        setFragmentResultListener("refresh") { _, bundle ->
            if (bundle.getBoolean("refresh"))
                scrollToTop()
        }

        // With no diaries yet, autoRefresh ends up calling onRefresh for the full load. When the
        // view model already holds diaries, only the journal is reloaded, so the list and its
        // pages stay.
        if (viewModel.diariesLive.value == null)
            binding.refreshLoadMoreSrl.autoRefresh()
        else
            launch {
                viewModel.refreshJournalOnly()
            }

    }

    /**
     * DEFAULT_INDEX is the head position. autoRefresh(200) starts the refresh after a 200 ms
     * delay.
     */
    fun scrollToTop() {
        binding.diaryListRv.scrollToPosition(DEFAULT_INDEX)
        binding.refreshLoadMoreSrl.autoRefresh(200)
    }

    /**
     * The boolean from nextPageDiaries is passed as the success flag that ends the load-more
     * animation.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishLoadMore(viewModel.nextPageDiaries())
        }
    }

    /**
     * The result of refreshJournalAndDiaries is passed the same way to end the refresh animation.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            refreshLayout.finishRefresh(viewModel.refreshJournalAndDiaries())
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The write button at the head of the list: the editor for the day shown (today when the
         * whole journal is shown).
         */
        @JvmStatic
        fun handleClick(fragment: DiariesFragment) {
            // Reads currentDateStr and journalId at click time, so a date changed after binding is
            // still used.
            fragment.navigateToWriting()
        }
    }
}
