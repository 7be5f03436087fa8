package xxx.imrock.dw.app.home

import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BindingFragment
import app.base.SpaceItemDecoration
import app.base.onClick
import app.base.tfClick
import app.base.viewLifecycleScope
import app.journal.Journal
import app.home.main.JournalAdapter
import app.home.main.JournalListAdapter
import app.home.main.MainLayoutListener
import app.home.main.MainRefreshRunnable
import app.home.main.MainViewModel
import app.home.main.NotificationTipHideJob
import app.home.main.OffsetPageTransformer
import app.home.main.OpenNotificationSettingsJob
import app.home.main.PageSwitchDelayJob
import app.home.main.StageFlipToggleJob
import app.home.main.StageLayoutListener
import app.journal.model.Notepad
import app.model.link.DateUtils
import com.google.android.material.button.MaterialButton
import app.base.contentWidth
import app.base.dpToPx
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.R
import xxx.imrock.dw.app.databinding.AppFragmentMainBinding

/**
 * 主界面，卡片式样
 */
class MainFragment : BindingFragment<AppFragmentMainBinding>(AppFragmentMainBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {
    private val viewModel by viewModels<MainViewModel>()

    var needsReload = false

    var displayedChild: Int = 0

    private val interactionFilter = IntentFilter().apply {
        addAction("action.received.liking.transmission")
        addAction("action.received.comment.transmission")
    }

    private val interactionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNewMsgDot(true)
        }
    }

    private val newDiaryFilter = IntentFilter().apply {
        addAction("action.received.new_diary.transmission")
    }

    private val newDiaryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Set before refreshing so the journals observer switches page even when the list size
            // is unchanged.
            needsReload = true
            onRefresh()
        }
    }

    override fun onRefresh() {
        viewLifecycleScope.launch {
            viewModel.refreshMainHomeData()
            // Cleared in the same coroutine, after the refresh call.
            binding.bookStageRefreshSrl.isRefreshing = false
        }
    }

    /**
     * Must stay paired with the registration in onResume; unregistering a receiver that is not
     * registered throws. Broadcasts sent while paused are not delivered.
     */
    override fun onPause() {
        requireActivity().unregisterReceiver(newDiaryReceiver)
        requireActivity().unregisterReceiver(interactionReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().registerReceiver(interactionReceiver, interactionFilter)
        requireActivity().registerReceiver(newDiaryReceiver, newDiaryFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topLocalFormatDateTv.text = DateUtils.todayDot()

        binding.topNavMessagesBtn.onClick(viewLifecycleScope) {
            navController.navigate(R.id.appActionMain2Message)
        }

        binding.topNavSelfModuleBtn.onClick(viewLifecycleScope) {
            navController.navigate(R.id.appActionMain2SelfNg)
        }

        binding.stageLargePageVp.apply {
            // The sizes used here are 0 until layout, so setup is handed to StageLayoutListener
            // instead.
            if (isLaidOut) {
                if (stageOffset.value > 0) {
                    // Keeps the neighbouring page built so the peeked part of the next page is
                    // drawn.
                    offscreenPageLimit = 1

                    // Space left after the peek and the page content, split evenly between the two
                    // sides.
                    val padding =
                        (binding.stageViewSwitcher.contentWidth() - stageOffset.value - lpEachPageContentHeight.value) / 2
                    val offsetLeft = padding + stageOffset.value
                    setPageTransformer(OffsetPageTransformer(offsetLeft))

                    addItemDecoration(indicatorDecoration)
                }
                adapter = pageAdapter
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(StageLayoutListener(this, this@MainFragment))
            }
        }

        binding.stageSmallGridRv.apply {
            // Padding and span count depend on the measured width, so setup waits for layout
            // through MainLayoutListener.
            if (isLaidOut) {
                setPadding(sidePadding.value, 36.dpToPx(), sidePadding.value, 60.dpToPx())
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = gridAdapter
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(MainLayoutListener(this, this@MainFragment))
            }
        }

        binding.stageViewSwitcher.apply {
            setInAnimation(requireContext(), R.anim.base_screen_fade_in)
            setOutAnimation(requireContext(), R.anim.base_screen_fade_out)
            // Restores the stage that was shown before the view was recreated; 0 is the large-page
            // stage.
            displayedChild = this@MainFragment.displayedChild
        }

        binding.bookStageToggleBtn.let { button ->
            if (button is MaterialButton) {
                // Child 0 shows the grid icon, the target of the toggle.
                if (displayedChild == 0) {
                    button.setIconResource(R.drawable.app_main_ic_switch_grid)
                } else {
                    button.setIconResource(R.drawable.app_main_ic_switch_page)
                }
                button.tfClick(viewLifecycleScope, 300L) { StageFlipToggleJob(this@MainFragment)(button) }
            }
        }

        val notificationManager = NotificationManagerCompat.from(requireContext())
        // Before API 24 the notification op is read through AppOpsManager by reflection.
        val notificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationManager.areNotificationsEnabled()
        } else {
            val mAppOps =
                requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo: ApplicationInfo = requireContext().getApplicationInfo()
            val pkg: String = requireContext().getApplicationContext().getPackageName()
            val uid: Int = appInfo.uid
            try {
                val appOpsClass: Class<*>?
                appOpsClass = Class.forName(AppOpsManager::class.java.getName())
                val checkOpNoThrowMethod: Method = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java
                )
                val fid = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // The field is static, so the object passed to get is ignored.
                val value = fid.get(Int::class.javaObjectType) as Int
                (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int) == AppOpsManager.MODE_ALLOWED
            } catch (e: ClassNotFoundException) {
                true
            } catch (e: NoSuchMethodException) {
                true
            } catch (e: NoSuchFieldException) {
                true
            } catch (e: InvocationTargetException) {
                true
            } catch (e: IllegalAccessException) {
                true
            } catch (e: RuntimeException) {
                true
            }
        }

        if (notificationsEnabled) {
            binding.noticeTipConGroup.visibility = View.GONE
        } else {
            binding.noticeTipConGroup.visibility = View.VISIBLE
            binding.noticeTipCloseBtn.onClick(this) { NotificationTipHideJob(this)() }
            binding.noticeEnableTipTv.onClick(this) { OpenNotificationSettingsJob(this)() }
        }

        viewModel.hasNewMsg.observe(viewLifecycleOwner) {
            updateNewMsgDot(it)
        }

        viewModel.notepad.observe(viewLifecycleOwner) {
            pageAdapter.apply {
                notepad = it
                refreshFoot(notepadViewType)
            }
            gridAdapter.apply {
                mySelfNotepad = it
                refreshFoot(notepadViewType)
            }
        }

        viewModel.journals.observe(viewLifecycleOwner) {
            // One diff callback is shared by both adapters.
            val diffCallbackPage = Journal.JournalDiffCallback()
            gridAdapter.submitNewDataByCalculateDiff(
                it, diffCallbackPage, viewLifecycleScope,
                gridUpdateCallback
            )

            // Read before submitting so the count is compared against the previous list.
            val hasChanged = it.size != pageAdapter.data.size
            pageAdapter.submitNewDataByCalculateDiff(
                it, diffCallbackPage, viewLifecycleScope,
                pageUpdateCallback
            )

            if (needsReload || hasChanged) {
                // Reset before launching so the next emission does not switch again unless asked.
                needsReload = false
                viewLifecycleScope.launch { PageSwitchDelayJob(this@MainFragment)() }
            }
        }

        binding.bookStageRefreshSrl.setOnRefreshListener(this)

        // 尚无数据时交给 MainRefreshRunnable 处理
        if (viewModel.journals.value.isNullOrEmpty()) {
            // Posted so the refresh runs after the view has been laid out.
            view.post(MainRefreshRunnable(this))
        } else {
            // 已有数据时直接刷新
            onRefresh()
        }
    }

    private fun updateNewMsgDot(hasNewMsg: Boolean) {
        if (hasNewMsg) {
            // Visibility is written only when it actually changes.
            if (binding.topHasNewMsgDotIv.visibility != View.VISIBLE)
                binding.topHasNewMsgDotIv.visibility = View.VISIBLE
        } else {
            if (binding.topHasNewMsgDotIv.visibility == View.VISIBLE)
                binding.topHasNewMsgDotIv.visibility = View.GONE
        }
    }

    /**
     * Cached on first read, so it must first be read only after stageLargePageVp is laid out; a
     * read before layout would keep a width-0 result. Returns 0 when even the minimum peek leaves
     * less than lpEachPageMinHeight, which turns the peek off.
     */
    private val stageOffset = lazy {
        val pageWidth = binding.stageLargePageVp.contentWidth()
        val offset = lpMinNextPageVisible.value
        val max = lpMaxNextPageVisible.value
        val step = lpNextPageViHeUpStep.value
        val full = lpEachPageMinHeight.value
        val clientWidth = pageWidth - offset

        // Example with pageWidth 500, offset 36, step 12, max 144, full 446: clientWidth 464 >
        // 446; 48 gives 452, 60 gives 440 < 446, so it steps back to 48.
        when {
            clientWidth > full -> {
                var offsetResult = offset
                while (offsetResult < max) {
                    offsetResult += step
                    // 遍历匹配（包含等于）
                    val now = pageWidth - offsetResult
                    if (now < full) {
                        offsetResult -= step
                        break
                    }
                    if (full == now) break
                }
                return@lazy offsetResult
            }

            clientWidth < full -> {
                return@lazy 0
            }

            else -> {
                return@lazy offset
            }
        }
    }

    /**
     * 格子页的左右 padding
     */
    val sidePadding = lazy {
        (binding.stageViewSwitcher.width - sgWidthMinSumInRow.value) / 4 / 2
    }

    /**
     * 创建大页 ViewPager 的 adapter
     */
    private val pageAdapter by lazy {
        // The initial data comes from the cache only once; later lists arrive through the
        // viewModel.journals observer.
        val journals = viewModel.journals.value ?: emptyList()
        val notepad = viewModel.notepad.value ?: Notepad.defaultNotepad

        JournalListAdapter(journals, notepad, navController, lifecycleScope)
    }

    /**
     * 创建小格子 RecyclerView 的 adapter
     */
    val gridAdapter by lazy {
        val journals = viewModel.journals.value ?: emptyList()
        // One grid cell's width: the item minimum plus a side padding on each side.
        val inverseWidth = sidePadding.value * 2 + sgItemMinWidth.value
        val inverseHeight = 168.dpToPx()

        val notepad = viewModel.notepad.value ?: Notepad.defaultNotepad

        JournalAdapter(
            journals,
            inverseWidth,
            inverseHeight,
            notepad,
            navController,
            lifecycleScope
        )
    }

    val indicatorDecoration by lazy {
        SpaceItemDecoration(
            stageOffset.value
        )
    }

    /**
     * Forwards diff results to pageAdapter. Inserts and removes change the item count, so the
     * search and create footers are refreshed after them; moves and changes do not change the
     * count.
     */
    inner class PageUpdateCallback : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            pageAdapter.notifyItemRangeInserted(position, count)
            pageAdapter.apply {
                refreshFoot(searchViewType)
                refreshFoot(createViewType)
            }
        }

        override fun onRemoved(position: Int, count: Int) {
            pageAdapter.notifyItemRangeRemoved(position, count)
            pageAdapter.apply {
                refreshFoot(searchViewType)
                refreshFoot(createViewType)
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            pageAdapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            pageAdapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    private val pageUpdateCallback by lazy {
        PageUpdateCallback()
    }

    /**
     * Same forwarding as PageUpdateCallback, for gridAdapter.
     */
    inner class GridUpdateCallback : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            gridAdapter.notifyItemRangeInserted(position, count)
            gridAdapter.apply {
                refreshFoot(searchViewType)
                refreshFoot(createViewType)
            }
        }

        override fun onRemoved(position: Int, count: Int) {
            gridAdapter.notifyItemRangeRemoved(position, count)
            gridAdapter.apply {
                refreshFoot(searchViewType)
                refreshFoot(createViewType)
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            gridAdapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            gridAdapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    private val gridUpdateCallback by lazy {
        GridUpdateCallback()
    }

    /**
     * These values are shared by every instance and computed once per process.
     */
    companion object {
        fun requireBinding(fragment: MainFragment): AppFragmentMainBinding = fragment.binding
        fun getStageOffset(fragment: MainFragment): Int = fragment.stageOffset.value
        fun getStageWidth(): Int = lpEachPageContentHeight.value
        internal fun getPageAdapter(fragment: MainFragment) = fragment.pageAdapter

        private val lpEachPageContentHeight = lazy { 350.dpToPx() }
        private val lpMinContentDistance = lazy { 48.dpToPx() }
        private val lpMinNextPageVisible = lazy { 36.dpToPx() }
        private val lpMaxNextPageVisible = lazy { 144.dpToPx() }
        private val lpNextPageViHeUpStep = lazy { 12.dpToPx() }

        /**
         * Minimum page height: content height plus the minimum distance on both sides, 48 * 2 +
         * 350 in dp before dpToPx.
         */
        private val lpEachPageMinHeight = lazy { lpMinContentDistance.value * 2 + lpEachPageContentHeight.value }

        private val sgItemMinWidth = lazy { 80.dpToPx() }
        private val sgWidthMinSumInRow = lazy { sgItemMinWidth.value * 3 }
    }
}
