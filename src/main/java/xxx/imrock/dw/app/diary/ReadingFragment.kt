/*
 * Shows one diary, chosen by vm.diaryId, with its attitudes, a comment count and a paged list of
 * comments in a two-column staggered grid. onViewCreated observes the view model's diary,
 * attitudes, commentCountData and comments LiveData and copies each value into ReadingAdapter
 * fields; each observer then shows, refreshes or hides one of the adapter's three head rows.
 * Pull-to-refresh and load-more run suspend view model calls and end the refresh layout with their
 * result. The bottom bar navigates back, opens a more-actions popup menu, opens note input and
 * pops a scale-animated attitude toggle group. A "postedNote" fragment result appends the new
 * comment and raises the count by one.
 */
package xxx.imrock.dw.app.diary

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.onClick
import app.base.showGlobalLoadingDialog
import app.base.tfClick
import app.base.viewLifecycleScope
import app.diary.dialog.*
import xxx.imrock.dw.app.diary.databinding.DiaFragmentReadingBinding
import xxx.imrock.dw.app.diary.databinding.DiaReadingCommentSgItemBinding
import xxx.imrock.dw.app.diary.databinding.DiaReadingHeadAttitudesBinding
import xxx.imrock.dw.app.diary.databinding.DiaReadingHeadDiaryMainBinding
import xxx.imrock.dw.app.diary.databinding.DiaReadingHeadNoteCountBinding
import xxx.imrock.dw.com.base.ButtonToggleConsGroup
import xxx.imrock.dw.com.base.CheckedListenerAdapter
import app.related.diff.HeadFootAdapter
import app.related.diff.HeadFootAdapter.HolderBase.HeadHolder
import app.related.diff.HeadFootAdapter.HolderBase.ItemHolder
import xxx.imrock.dw.com.base.adapter.createListAdapter
import app.diary.model.Attitude
import app.diary.model.Comment
import app.diary.model.Diary

class ReadingFragment : BindingFragment<DiaFragmentReadingBinding>(DiaFragmentReadingBinding::inflate),
    PopupMenu.OnMenuItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Fragment-scoped view model; onCreate checks its diaryId before any view is built.
     */
    val vm by viewModels<ReadingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // A blank id means there is nothing to read, so the fragment navigates up at once.
        // super.onCreate is still called before returning, because an Android Fragment must always
        // call through to it.
        if (vm.diaryId.isBlank())
        {
            showGlobalLoadingDialog()
            navController.navigateUp()
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The three heads are registered at construction in diary, attitudes, note-count order, each
     * with false, and appear later only through showHead. Comments are the items.
     */
    inner class ReadingAdapter(comments: List<Comment> = emptyList())
        : HeadFootAdapter<Comment>(comments) {
        /**
         * Set only by the diary observer. Both binders check isInitialized, so rows bound before
         * the first diary arrives stay blank.
         */
        lateinit var diary: Diary
        /**
         * noteCount and attitudes hold the last values the observers accepted; the observers
         * compare against them to skip head updates when nothing changed.
         */
        var noteCount: Int = 0
        var attitudes: List<Attitude> = emptyList()
        /**
         * The id addHead returns serves both as the head's view type in createHeadHolder and as
         * the key for hasHead, showHead, hideHead and refreshHead.
         */
        val diaryHead: Int = addHead(R.layout.dia_reading_head_diary_main, false)
        val attitudesHead: Int = addHead(R.layout.dia_reading_head_attitudes, false)
        val noteCountHead: Int = addHead(R.layout.dia_reading_head_note_count, false)

        /**
         * Reads the comment straight from data[position], so the position given here indexes the
         * comment list itself.
         */
        override fun onBindItemHolder(holder: ItemHolder<*>, position: Int)
        {
            if (holder is CommentHolder) {
                val item = data[position]
                if (::diary.isInitialized)
                {
                    holder.v.noteFloorNbTv.text = item.floor
                    holder.v.noteContentTv.text = item.content
                    holder.v.noteFmtTimeTv.text = item.dateStr
                    val deleteBt = holder.v.noteDeleteBtn
                    // The delete button shows when either the diary or the comment belongs to the
                    // current user. Its click runs the delete dialog with this adapter, so the
                    // dialog can update the list.
                    if (diary.isMine || item.isMine)
                    {
                        deleteBt.isVisible = true
                        deleteBt.onClick(this@ReadingFragment) {
                            CommentDeleteDialogCoroutine(this@ReadingFragment, this@ReadingAdapter, item)()
                        }
                    }
                    else
                    {
                        // Recycled holders keep the listener of the row they last showed, so it is
                        // removed along with hiding the button.
                        deleteBt.isGone = true
                        deleteBt.setOnClickListener(null)
                    }
                }
            }
        }

        /**
         * Heads are bound by holder type. Any other HeadHolder is left as inflated.
         */
        override fun onBindHeadHolder(holder: HeadHolder<*>, position: Int)
        {
            when (holder)
            {
                is DiaryHeadHolder -> {
                    if (::diary.isInitialized)
                    {
                        holder.v.bookThemeColorV.applyThemeColor(diary.bookTypeId, diary.bookThemeId)
                        holder.v.formatDateTv.text = diary.dateStr
                        holder.v.theWeatherIv.setByWeatherId(diary.weatherId)
                        holder.v.authorMoodIv.setByMoodId(diary.moodId)
                        holder.v.stateOrCountTv.setStateOrReadCount(diary)
                        holder.v.illegalInfoTv.text = diary.illegalInfo
                        holder.v.richTextView.setRichTextHtmlStr(diary.content)
                        holder.v.favoriteBtn.isChecked = diary.isFavor
                        // The click is bound to the view lifecycle scope, so it ends with the view
                        // rather than with the fragment.
                        holder.v.favoriteBtn.onClick(this@ReadingFragment.viewLifecycleScope) {
                            FavoriteClickAction(this@ReadingFragment)()
                        }
                        holder.v.bookNameTv.text = this@ReadingFragment.getString(R.string.dia_fmt_book_name1, diary.bookName)
                    }
                }
                is AttitudesHolder -> {
                    // On the first bind the holder's lazy list adapter is built from the current
                    // attitudes and attached. Later binds push the newer list into that same
                    // adapter.
                    if (holder.v.drVhAttitudeRv.adapter == null)
                    {
                        holder.v.drVhAttitudeRv.adapter = holder.attitudeAdapter.value
                    }
                    else
                    {
                        holder.attitudeAdapter.value.setDataItems(attitudes)
                    }
                }
                is NoteCountHolder -> {
                    // A zero count hides the row's root as well as leaving its text unchanged,
                    // matching the observer that hides the head when the count drops to 0.
                    if (noteCount > 0)
                    {
                        holder.v.drNchTotalNumTv.text = this@ReadingFragment.getString(R.string.dia_note_count_format,
                            noteCount)
                        holder.v.root.isVisible = true
                    }
                    else
                    {
                        holder.v.root.isGone = true
                    }
                }
            }

        }

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<*>
        {
            return CommentHolder(
                DiaReadingCommentSgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * Heads are made full-span so they stretch across both grid columns. The cast holds only
         * while the RecyclerView uses the StaggeredGridLayoutManager set in onViewCreated.
         */
        override fun createHeadView(parent: ViewGroup, viewType: Int): View
        {
            val v = super.createHeadView(parent, viewType)
            (v.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            return v
        }

        override fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadHolder<*>
        {
            val view = createHeadView(parent, viewType)
            // An unknown view type falls back to a plain HeadHolder, which onBindHeadHolder
            // ignores.
            return when (viewType)
            {
                diaryHead -> DiaryHeadHolder(DiaReadingHeadDiaryMainBinding.bind(view))
                attitudesHead -> AttitudesHolder(DiaReadingHeadAttitudesBinding.bind(view))
                noteCountHead -> NoteCountHolder(DiaReadingHeadNoteCountBinding.bind(view))
                else -> HeadHolder(view)
            }
        }

        inner class CommentHolder(itemBinding: DiaReadingCommentSgItemBinding)
            : ItemHolder<View>(itemBinding.root) {

            val v = itemBinding
        }

        inner class DiaryHeadHolder(itemBinding: DiaReadingHeadDiaryMainBinding)
            : HeadHolder<View>(itemBinding.root) {

            val v = itemBinding

        }

        inner class AttitudesHolder(itemBinding: DiaReadingHeadAttitudesBinding)
            : HeadHolder<View>(itemBinding.root) {

            val v = itemBinding
            /**
             * Lazy, so each holder builds its inner adapter once, on the first bind, from whatever
             * attitudes the outer adapter holds then.
             */
            val attitudeAdapter = lazy { createListAdapter(attitudes, AttitudeViewHolderFactory, AttitudeItemBinder) }
        }

        inner class NoteCountHolder(itemBinding: DiaReadingHeadNoteCountBinding)
            : HeadHolder<View>(itemBinding.root) {

            val v = itemBinding
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomBackNavBtn.onClick(this) { navController.navigateUp() }
        binding.bottomMoreActBtn.onClick(this) { showMoreActionsPopupMenu(it) }
        binding.bottomCommentBtn.onClick(this) {
            navController.navigate(R.id.diaActionReading2NoteInput, bundleOf("diaryId" to vm.diaryId), null, null)
        }
        // Toggles the attitude popup. When it is hidden it scales in; when it is visible it scales
        // out through hideAttitudesPopup.
        binding.bottomDeclareBtn.tfClick(this, 400) {
            if (!binding.bdaPopAttitudesBtg.isVisible)
            {
                val toggleGroup = binding.bdaPopAttitudesBtg
                // The pivot sits at the group's bottom edge and, horizontally, at the indicator's
                // centre in the group's own coordinates, so the popup grows out of the indicator.
                // With indicator.x 300, indicator.pivotX 20 and toggleGroup.x 100, pivotX becomes
                // 300 + 20 - 100 = 220.
                toggleGroup.pivotY = toggleGroup.height.toFloat()
                val indicator = binding.bdaPopIndicatorIv
                toggleGroup.pivotX = indicator.x + indicator.pivotX - toggleGroup.x

                // Scaling 0 → 1 → 1.1 → 1 over 300 ms gives a short overshoot before settling at
                // full size.
                val scaleX = ObjectAnimator.ofFloat(toggleGroup, View.SCALE_X, 0f, 1f, 1.1f, 1f)
                val scaleY = ObjectAnimator.ofFloat(toggleGroup, View.SCALE_Y, 0f, 1f, 1.1f, 1f)
                val set = AnimatorSet()
                set.playTogether(scaleX, scaleY)
                set.addListener(ScaleInAnimatorListener(toggleGroup, indicator))
                set.interpolator = AccelerateInterpolator()
                set.duration = 300
                set.start()
            }
            else
            {
                hideAttitudesPopup()
            }
        }
        binding.contentDetailRv.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        val adapter = ReadingAdapter()
        binding.contentDetailRv.adapter = adapter
        vm.diary.observe(viewLifecycleOwner) {
            // The bottom action group shows only when the diary reports canOperate.
            binding.bottomActionGroup.isVisible = it.canOperate
            applyAttitude(it.myAttitudeId)
            adapter.diary = it
            // A later diary only rebinds the existing head. The first one also has to make the
            // head appear.
            if (adapter.hasHead(adapter.diaryHead))
            {
                adapter.refreshHead(adapter.diaryHead)
            }
            else
            {
                adapter.showHead(adapter.diaryHead)
                // Comment rows bound before the first diary got no text; they are bound again now.
                adapter.notifyItemRangeChanged(adapter.getHeadCount(), adapter.data.size)
            }
        }
        vm.declaredAttitudeData.observe(viewLifecycleOwner) {
            applyAttitude(it)
        }
        // Four cases: head shown and list empty hides it; head shown and list non-empty rebinds
        // it; head absent and list non-empty shows it; head absent and list empty does nothing.
        vm.attitudes.observe(viewLifecycleOwner) { items ->
            if (items != adapter.attitudes)
            {
                adapter.attitudes = items
                if (adapter.hasHead(adapter.attitudesHead))
                {
                    if (items.isEmpty())
                    {
                        adapter.hideHead(adapter.attitudesHead)
                    }
                    else
                    {
                        adapter.refreshHead(adapter.attitudesHead)
                    }
                }
                else if (items.isNotEmpty())
                {
                    adapter.showHead(adapter.attitudesHead)
                }
            }
        }
        // Same four-way rule as attitudes, keyed on count > 0. For example, a count going from 3
        // to 0 hides the head, and 0 to 1 shows it.
        vm.commentCountData.observe(viewLifecycleOwner) { count ->
            if (count != adapter.noteCount)
            {
                adapter.noteCount = count
                if (adapter.hasHead(adapter.noteCountHead))
                {
                    if (count > 0)
                    {
                        adapter.refreshHead(adapter.noteCountHead)
                    }
                    else
                    {
                        adapter.hideHead(adapter.noteCountHead)
                    }
                }
                else if (count > 0)
                {
                    adapter.showHead(adapter.noteCountHead)
                }
            }
        }
        vm.comments.observe(viewLifecycleOwner) {
            // New comment lists are diffed against the current data rather than replacing it
            // wholesale.
            adapter.submitNewDataByCalculateDiff(it, CommentDiffCallback(), this)
        }
        binding.contentDetailSrl.let {
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
            // autoRefresh starts the first load through onRefresh, so no separate initial fetch is
            // needed.
            it.autoRefresh()
        }
        setFragmentResultListener("postedNote") { requestKey, bundle ->
            bundle.getParcelable<Comment>(requestKey)?.let {
                adapter.addData(it)
                vm.updateCommentCount(1)
            }
        }
    }

    /**
     * The menu resource is inflated whole and then pruned. On the user's own diary, block and
     * report are removed, and public too once the diary is public. On anyone else's diary, modify,
     * delete and public are removed.
     */
    private fun showMoreActionsPopupMenu(v: View)
    {
        val ctx = requireContext()
        val popup = PopupMenu(ctx, v)
        popup.menuInflater.inflate(R.menu.dia_reading_more_actions, popup.menu)
        val diary = vm.getCurrentDiary()
        if (diary.isMine)
        {
            popup.menu.removeItem(R.id.dr_menu_block)
            popup.menu.removeItem(R.id.dr_menu_report)
            if (diary.isPublic)
            {
                popup.menu.removeItem(R.id.dr_menu_public)
            }
        }
        else
        {
            popup.menu.removeItem(R.id.dr_menu_modify)
            popup.menu.removeItem(R.id.dr_menu_delete)
            popup.menu.removeItem(R.id.dr_menu_public)
        }
        popup.setOnMenuItemClickListener(this)
        popup.show()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean
    {
        // Every id, including a null item or an unknown id, returns true, so the click is always
        // reported as handled.
        return when (item?.itemId) {
            R.id.dr_menu_block -> {
                // Blocking only happens after the positive button, through BlockConfirmListener.
                AlertDialog.Builder(requireContext())
                    .setMessage("确定要屏蔽该篇日记吗？")
                    .setNegativeButton("取消", ReadingCloseListener.INSTANCE)
                    .setPositiveButton("确定", BlockConfirmListener(this))
                    .show()
                true
            }
            R.id.dr_menu_report -> {
                navController.navigate(R.id.diaActionReading2Report, bundleOf("diaryId" to vm.diaryId), null, null)
                true
            }
            R.id.dr_menu_modify -> {
                val diary = vm.getCurrentDiary()
                // The editor is opened by the diary's date string and book id, not by the diary
                // id.
                navController.navigate(R.id.diaActionReading2Editor,
                    bundleOf("dateStr" to diary.dateStr, "bookId" to diary.bookId), null, null)
                true
            }
            R.id.dr_menu_public -> {
                vm.makeDiaryPublic()
                true
            }
            R.id.dr_menu_delete -> {
                // Deletion also waits for confirmation; the message warns that it cannot yet be
                // undone.
                AlertDialog.Builder(requireContext())
                    .setTitle("确定要删除该篇日记？")
                    .setMessage("日记删除后暂时无法恢复！")
                    .setNegativeButton("取消", ReadingDismissListener.INSTANCE)
                    .setPositiveButton("确定", DeleteDiaryConfirmListener(this))
                    .show()
                true
            }
            else -> { true }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout)
    {
        // The Boolean from the view model is passed to finishRefresh, which SmartRefreshLayout
        // treats as the success flag for this refresh.
        launch {
            refreshLayout.finishRefresh(vm.refreshDetailAndComment())
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout)
    {
        // Likewise, getNextPageComments' result tells finishLoadMore whether the page load
        // succeeded.
        launch {
            refreshLayout.finishLoadMore(vm.getNextPageComments())
        }
    }

    /**
     * Mirrors a stored attitude onto the toggle group. Values 1 to 4 check the matching button;
     * any other value, such as 0, clears the group. The user-facing listener is attached again
     * afterwards, so later taps reach onAttitudeButtonChecked.
     */
    fun applyAttitude(index: Int)
    {
        binding.bdaPopAttitudesBtg.apply {
            // drop old listeners so the programmatic check below does not reach them
            toggleListeners.clear()
            when (index)
            {
                1 -> { check(R.id.bda_attitude1_btn) }
                2 -> { check(R.id.bda_attitude2_btn) }
                3 -> { check(R.id.bda_attitude3_btn) }
                4 -> { check(R.id.bda_attitude4_btn) }
                else -> { clearChecked() }
            }
            toggleListeners.add(CheckedListenerAdapter(AttitudeCheckedAdapter(this@ReadingFragment)))
        }
    }

    /**
     * Checking a button declares its attitude; unchecking the declared one, which leaves none
     * checked, sends it again, and the same attitude again withdraws it.
     */
    fun onAttitudeButtonChecked(group: ButtonToggleConsGroup, checkedId: Int, isChecked: Boolean)
    {
        // An uncheck that leaves some other button checked is ignored; only checks and the case of
        // no button left checked reach the view model. The popup closes after every accepted
        // change.
        if (isChecked || group.checkedButtonId == View.NO_ID)
        {
            when (checkedId)
            {
                R.id.bda_attitude1_btn -> vm.declareAttitude(1)
                R.id.bda_attitude2_btn -> vm.declareAttitude(2)
                R.id.bda_attitude3_btn -> vm.declareAttitude(3)
                R.id.bda_attitude4_btn -> vm.declareAttitude(4)
            }
            hideAttitudesPopup()
        }
    }

    /**
     * Scales the popup from 1 to 0 over 200 ms and only then hides the group and its indicator, so
     * they stay visible while shrinking.
     */
    fun hideAttitudesPopup()
    {
        binding.bdaPopAttitudesBtg.let { toggleGroup ->
            val scaleX = ObjectAnimator.ofFloat(toggleGroup, View.SCALE_X, 1f, 0f)
            val scaleY = ObjectAnimator.ofFloat(toggleGroup, View.SCALE_Y, 1f, 0f)
            val set = AnimatorSet()
            set.playTogether(scaleX, scaleY)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator)
                {

                }

                override fun onAnimationEnd(animation: Animator)
                {
                    // The scale is left at 0, which the show animation starts from anyway.
                    toggleGroup.isGone = true
                    binding.bdaPopIndicatorIv.isGone = true
                }

                override fun onAnimationCancel(animation: Animator)
                {

                }

                override fun onAnimationStart(animation: Animator)
                {

                }
            })
            set.interpolator = AccelerateInterpolator()
            set.duration = 200
            set.start()
        }
    }

    override fun onDestroyView()
    {
        // The group's listener wraps this fragment, so it is cleared before the view goes away.
        binding.bdaPopAttitudesBtg.toggleListeners.clear()
        super.onDestroyView()
    }

}
