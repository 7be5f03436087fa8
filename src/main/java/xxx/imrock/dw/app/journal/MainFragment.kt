/*
 * Shows the journal home screen: a horizontal pager of journal cards followed by create, search
 * and worlds footer pages, together with navigation buttons, a new-message dot and a
 * notification-permission tip. MainViewModel supplies the data, and its journals LiveData is
 * observed by JournalsObserver, which receives the adapter and an AdapterUpdateForwarder. The
 * forwarder relays list changes and re-binds the footers whose state depends on the journal count.
 * A refresh starts from swipe-to-refresh, from view creation or from a new-diary broadcast. The
 * empty first load and the broadcast also set refreshPending, which takeRefreshPending hands out
 * once and then clears.
 */
package xxx.imrock.dw.app.journal

import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.DiaryNavigator
import app.base.SpaceItemDecoration
import app.home.main.MainViewModel
import app.home.main.OffsetPageTransformer
import xxx.imrock.dw.app.journal.databinding.JouFragmentMainBinding
import xxx.imrock.dw.app.journal.databinding.JouMainPagerFootCreateBinding
import xxx.imrock.dw.app.journal.databinding.JouMainPagerFootSearchBinding
import xxx.imrock.dw.app.journal.databinding.JouMainPagerFootWorldsBinding
import xxx.imrock.dw.app.journal.databinding.JouMainPagerNormalItemBinding
import app.related.diff.HeadFootAdapter
import app.base.clicks
import app.base.contentWidth
import app.base.dpToPx
import app.base.throttleFirst
import app.journal.Journal
import app.journal.entry.JournalLargeBookNavContinuation
import app.journal.entry.JournalLargeBookOpenContinuation
import app.model.link.DateUtils.todayDot
import xxx.imrock.dw.com.journal.R as ComJournalR

class MainFragment : BindingFragment<JouFragmentMainBinding>(JouFragmentMainBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by the click handlers, the adapter and the refresh coroutine, so every refresh
     * updates the same hasNewMsg and journals streams.
     */
    val viewModel by viewModels<MainViewModel>()
    private val likeCommentFilter = IntentFilter().apply {
        addAction("action.received.liking.transmission")
        addAction("action.received.comment.transmission")
    }
    /**
     * Any like or comment broadcast only turns the dot on. Turning it off is left to the hasNewMsg
     * observer.
     */
    private val likeCommentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNewMsgDot(true)
        }
    }
    private val newDiaryFilter = IntentFilter().apply {
        addAction("action.received.new_diary.transmission")
    }
    /**
     * Marks that a refresh was started by this fragment rather than by the user. It stays set
     * until takeRefreshPending consumes it, so a second read returns false.
     */
    private var refreshPending = false
    /**
     * Flags the refresh before starting it, so whoever consumes the flag sees it when the new
     * journals arrive.
     */
    private val newDiaryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshPending = true
            onRefresh()
        }
    }

    companion object {
        /**
         * All of these are pixel values converted once on first use. They are lazy, so the
         * conversion only happens when a pager is actually laid out.
         */
        private val cardWidthDp by lazy { 350.dpToPx() }
        private val pageGapDp by lazy { 48.dpToPx() }
        private val itemSpacing by lazy { 36.dpToPx() }
        private val maxScrollDistance by lazy { 144.dpToPx() }
        private val scrollStep by lazy { 12.dpToPx() }
        /**
         * The width that must stay free beside the offset: one card plus a gap on each side. At
         * density 1 this is 350 + 48 × 2 = 446.
         */
        private val edgeOffset by lazy { cardWidthDp + pageGapDp * 2 }

        // What PagerLayoutListener and JournalsObserver read of a fragment.
        fun getPagerOffset(fragment: MainFragment): Int = fragment.pagerOffset
        fun getCardWidth(): Int = cardWidthDp
        fun getSpacingDecoration(fragment: MainFragment): SpaceItemDecoration = fragment.spacingDecoration
        /**
         * Reads the flag and clears it in one call, so each pending refresh is reported only once.
         */
        fun takeRefreshPending(fragment: MainFragment): Boolean =
            fragment.refreshPending.also { fragment.refreshPending = false }
    }

    // Grows the offset step by step while the remaining pager width still leaves at least edgeOffset
    private val pagerOffset by lazy {
        // Needs a measured pager. Reading it before layout would fix the offset to whatever width
        // the pager had then, because the lazy value is computed only once.
        val pagerWidth = binding.jmJournalsViewPager.contentWidth()
        var offset = itemSpacing
        // Worked at density 1, so edgeOffset is 446, the start is 36, the step is 12 and the cap
        // is 144. A 500 px pager gives 464 > 446, and the loop tries 48 (left 452) and then 60
        // (left 440 < 446), so it returns 48.
        val remaining = pagerWidth - offset
        if (remaining > edgeOffset) {
            while (offset < maxScrollDistance) {
                offset += scrollStep
                val left = pagerWidth - offset
                // Stepping past the limit is undone so the result never leaves less than
                // edgeOffset. The loop ends at 144 when width allows, for example 144 for a 700 px
                // pager.
                if (left < edgeOffset) {
                    offset -= scrollStep
                    break
                }
                if (left == edgeOffset) break
            }
        } else if (remaining < edgeOffset) {
            offset = 0
        }
        offset
    }
    /**
     * Built from pagerOffset, so it shares the same layout precondition and is created at most
     * once per fragment.
     */
    private val spacingDecoration by lazy { SpaceItemDecoration(pagerOffset) }

    override fun onRefresh() {
        // Runs in the fragment's coroutine scope. The spinner is cleared only after
        // refreshMainHomeData returns, whether the refresh came from a swipe or from code.
        launch {
            viewModel.refreshMainHomeData()
            binding.jmPageRefresherSrl.isRefreshing = false
        }
    }

    override fun onPause() {
        // Pairs with the registrations in onResume. Unregistering a receiver that was never
        // registered throws, so these calls rely on onResume having run first.
        requireActivity().unregisterReceiver(newDiaryReceiver)
        requireActivity().unregisterReceiver(likeCommentReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Broadcasts are only received while the fragment is resumed, and anything sent while
        // paused is missed.
        requireActivity().registerReceiver(likeCommentReceiver, likeCommentFilter)
        requireActivity().registerReceiver(newDiaryReceiver, newDiaryFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date is written once at view creation and is not updated while the view stays alive.
        binding.jmLocalDateTimeTv.text = todayDot()
        binding.jmNavSelfModuleBtn
            .clicks()
            .throttleFirst(800L)
            .onEach {
                navController.navigate(
                    Uri.parse("mybj://app.self/main"),
                    DiaryNavigator.slideOptions
                )
            }
            .launchIn(this)
        binding.jmNavMessagesBtn
            .clicks()
            .throttleFirst(800L)
            .onEach {
                navController.navigate(
                    Uri.parse("mybj://app.message/main"),
                    DiaryNavigator.slideOptions
                )
            }
            .launchIn(this)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched afterwards.
        viewModel.hasNewMsg.observe(viewLifecycleOwner) { updateNewMsgDot(it) }
        binding.jmJournalsViewPager.apply {
            // pagerOffset needs a measured width. Before the first layout, all pager setup is
            // handed to PagerLayoutListener, which reads the same values through the companion.
            if (isLaidOut) {
                if (pagerOffset > 0) {
                    // Keeping one neighbour page alive lets the transformer show the next and
                    // previous cards beside the current one.
                    offscreenPageLimit = 1
                    // Centres the card in the space after the offset. Worked: a 500 px pager with
                    // offset 48 and card 350 gives 48 + (500 − 48 − 350) / 2 = 48 + 51 = 99.
                    val offset = pagerOffset + (contentWidth() - pagerOffset - cardWidthDp).div(2)
                    setPageTransformer(OffsetPageTransformer(offset))
                    addItemDecoration(spacingDecoration)
                }
                // Seeded with whatever journals are cached so the first frame is not empty. Later
                // lists arrive through JournalsObserver.
                val adapter = JournalsAdapter(viewModel.journals.value ?: emptyList())
                val forwarder = AdapterUpdateForwarder(adapter)
                setAdapter(adapter)
                viewModel.journals.observe(
                    viewLifecycleOwner,
                    JournalsObserver(this, adapter, forwarder, this@MainFragment)
                )
            } else viewTreeObserver.addOnGlobalLayoutListener(PagerLayoutListener(this, this@MainFragment))
        }
        val hasPermission = requireContext().let {
            val manager = NotificationManagerCompat.from(it)
            // From API 24 the platform call answers directly. Older versions read the hidden
            // OP_POST_NOTIFICATION op through reflection on AppOpsManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.areNotificationsEnabled()
            } else {
                val systemManager = it.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val appInfo = it.applicationInfo
                val packageName = it.applicationContext.packageName
                val uid = appInfo.uid
                try {
                    val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    val opPostNotificationValue = appOpsClass.getDeclaredField(
                        "OP_POST_NOTIFICATION"
                    ).get(Int::class.javaObjectType) as Int
                    val checkOpNoThrowMethod = appOpsClass.getMethod(
                        "checkOpNoThrow", *arrayOf(
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        )
                    )
                    (checkOpNoThrowMethod.invoke(
                        systemManager,
                        opPostNotificationValue,
                        uid,
                        packageName
                    ) as Int) == AppOpsManager.MODE_ALLOWED

                } catch (e: Exception) {
                    // If reflection fails, notifications are treated as enabled and the tip stays
                    // hidden.
                    true
                }
            }
        }
        if (hasPermission) binding.jmNoticeTipVGroup.visibility = View.GONE
        else {
            // The close and enable handlers are only attached while the tip is visible.
            binding.jmNoticeTipVGroup.visibility = View.VISIBLE
            binding.jmNoticeTipCloseBtn
                .clicks()
                .throttleFirst(800L)
                .onEach(NoticeCloseListener(this))
                .launchIn(this)
            binding.jmNoticeEnableTipTv
                .clicks()
                .throttleFirst(800L)
                .onEach(NoticeEnableListener(this))
                .launchIn(this)
        }
        binding.jmPageRefresherSrl.setOnRefreshListener(this)

        // With no cached journals, the spinner is shown and a refresh is flagged. Posting waits
        // until the view is attached, so the refresher accepts the spinner state. With cached
        // journals, a refresh still runs, but without the spinner or the flag.
        if (viewModel.journals.value.isNullOrEmpty()) {
            view.post {
                binding.jmPageRefresherSrl.isRefreshing = true
                refreshPending = true
                onRefresh()
            }
        } else {
            onRefresh()
        }
    }

    inner class JournalsAdapter(
        journals: List<Journal>
    ) : HeadFootAdapter<Journal>(journals) {
        inner class NormalViewHolder(val binding: JouMainPagerNormalItemBinding) :
            HolderBase.ItemHolder<View>(binding.root)

        inner class CreateViewHolder(val binding: JouMainPagerFootCreateBinding) :
            HolderBase.FootHolder<View>(binding.root)

        inner class SearchViewHolder(val binding: JouMainPagerFootSearchBinding) :
            HolderBase.FootHolder<View>(binding.root)

        inner class WorldsViewHolder(val binding: JouMainPagerFootWorldsBinding) :
            HolderBase.FootHolder<View>(binding.root)

        /**
         * Each addFoot call returns the view type that createFootHolder and AdapterUpdateForwarder
         * later use to tell the footers apart.
         */
        val createViewType = addFoot(R.layout.jou_main_pager_foot_create)
        val searchViewType = addFoot(R.layout.jou_main_pager_foot_search)
        val worldsViewType = addFoot(R.layout.jou_main_pager_foot_worlds)

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HolderBase.ItemHolder<*> {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.jou_main_pager_normal_item, parent, false)
            return NormalViewHolder(JouMainPagerNormalItemBinding.bind(itemView))
        }

        override fun createFootHolder(parent: ViewGroup, viewType: Int): HolderBase.FootHolder<*> {
            return when (viewType) {
                createViewType -> {
                    val footView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.jou_main_pager_foot_create, parent, false)
                    CreateViewHolder(JouMainPagerFootCreateBinding.bind(footView))
                }
                searchViewType -> {
                    val footView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.jou_main_pager_foot_search, parent, false)
                    SearchViewHolder(JouMainPagerFootSearchBinding.bind(footView))
                }
                worldsViewType -> {
                    val footView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.jou_main_pager_foot_worlds, parent, false)
                    WorldsViewHolder(JouMainPagerFootWorldsBinding.bind(footView))
                }
                else -> super.createFootHolder(parent, viewType)
            }
        }

        override fun onBindItemHolder(holder: HolderBase.ItemHolder<*>, position: Int) {
            if (holder is NormalViewHolder) {
                // getOrNull skips positions outside data instead of throwing, leaving the holder
                // as it was.
                data.getOrNull(position)?.let { journal ->
                    holder.binding.normalAppearanceIv.setImageResource(
                        when (journal.themeId) {
                            // Themes 2 to 6 have their own art. Theme 1 and any other id fall back
                            // to the first appearance.
                            2 -> ComJournalR.drawable.jou_t2_appearance_img
                            3 -> ComJournalR.drawable.jou_t3_appearance_img
                            4 -> ComJournalR.drawable.jou_t4_appearance_img
                            5 -> ComJournalR.drawable.jou_t5_appearance_img
                            6 -> ComJournalR.drawable.jou_t6_appearance_img
                            else -> ComJournalR.drawable.jou_t1_appearance_img
                        }
                    )
                    holder.binding.normalAppearanceIv
                        .clicks()
                        .throttleFirst(800L)
                        .onEach {
                            JournalLargeBookNavContinuation(navController, journal)(holder.binding.normalAppearanceIv)
                        }
                        .launchIn(this@MainFragment)
                    holder.binding.normalJournalNameTv.text = journal.name
                    holder.binding.normalUnreadCountTv.text = getString(
                        R.string.jou_main_unread_count_format,
                        journal.unreadNum
                    )
                    holder.binding.normalInviteCodeTv.text = getString(
                        R.string.jou_main_invite_code_format,
                        journal.code
                    )
                    holder.binding.normalNavDetailsBtn
                        .clicks()
                        .throttleFirst(800L)
                        .onEach {
                            JournalLargeBookOpenContinuation(navController, journal)(holder.binding.normalNavDetailsBtn)
                        }
                        .launchIn(this@MainFragment)
                    // Inactive journals show an overlay group, and active ones hide it.
                    holder.binding.normalInactivateGroup.visibility =
                        if (journal.isActivate) View.GONE else View.VISIBLE
                }
            }
        }

        override fun onBindFootHolder(holder: HolderBase.FootHolder<*>, position: Int) {
            when (holder) {
                is CreateViewHolder -> holder.binding.run {
                    // Five or more journals disable both the create and join footers: the click
                    // listener is removed and the disabled art and tip are shown. Four journals
                    // still enable them.
                    if (data.size >= 5) {
                        createAppearanceIv.setOnClickListener(null)
                        createAppearanceIv.setImageResource(R.drawable.jou_appearance_create_disable)
                        createTipTxtTv.text =
                            this@MainFragment.getString(R.string.jou_main_new_disable_tip_txt)
                    } else {
                        createTipTxtTv.text =
                            this@MainFragment.getString(R.string.jou_main_new_enable_tip_txt)
                        createAppearanceIv.setImageResource(R.drawable.jou_appearance_create_enable)
                        createAppearanceIv
                            .clicks()
                            .throttleFirst(800L)
                            .onEach {
                                navController.navigate(R.id.jouActionMain2Create)
                            }
                            .launchIn(this@MainFragment)
                    }
                }
                is SearchViewHolder -> holder.binding.run {
                    // Uses the same count rule as the create footer, so both footers switch state
                    // together when the list grows or shrinks.
                    if (data.size >= 5) {
                        searchAppearanceIv.setOnClickListener(null)
                        searchAppearanceIv.setImageResource(R.drawable.jou_appearance_search_disable)
                        searchTipTxtTv.text =
                            this@MainFragment.getString(R.string.jou_main_join_disable_tip_txt)
                    } else {
                        searchTipTxtTv.text =
                            this@MainFragment.getString(R.string.jou_main_join_enable_tip_txt)
                        searchAppearanceIv.setImageResource(R.drawable.jou_appearance_search_enable)
                        searchAppearanceIv
                            .clicks()
                            .throttleFirst(800L)
                            .onEach {
                                navController.navigate(R.id.jouActionMain2Search)
                            }
                            .launchIn(this@MainFragment)
                    }
                }
                is WorldsViewHolder -> {
                    // The worlds footer navigates whatever the journal count, which is why the
                    // forwarder never refreshes it.
                    holder.binding.worldsAppearanceIv.setOnClickListener {
                        navController.navigate(
                            Uri.parse("mybj://app.world/main"),
                            DiaryNavigator.slideOptions
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives list-diff results and forwards them to the adapter as item notifications.
     */
    class AdapterUpdateForwarder(val adapter: JournalsAdapter) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
            // An insert or removal changes data.size, which decides whether create and search are
            // enabled, so both footers are re-bound.
            adapter.refreshFoot(adapter.searchViewType)
            adapter.refreshFoot(adapter.createViewType)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
            adapter.refreshFoot(adapter.searchViewType)
            adapter.refreshFoot(adapter.createViewType)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            // Moves and content changes keep the count, so the footers need no refresh.
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * Writes visibility only when it actually changes. For example, showDot false with the dot
     * already GONE does nothing.
     */
    private fun updateNewMsgDot(showDot: Boolean) {
        val dot = binding.jmNewMsgDotIv
        when {
            showDot && dot.visibility != View.VISIBLE -> binding.jmNewMsgDotIv.visibility = View.VISIBLE
            showDot.not() && dot.visibility == View.VISIBLE -> binding.jmNewMsgDotIv.visibility = View.GONE
        }
    }
}
