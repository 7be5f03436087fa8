/*
 * Shows the paged notice list inside a pull-to-refresh layout backed by MessageViewModel. Each
 * emission of the view model's messages LiveData goes to one MessageAdapter, and that adapter's
 * empty-state footer tracks whether the list is empty. Pull-down and pull-up gestures run
 * suspending view-model calls in the fragment's coroutine scope and end the gesture with their
 * result. Each row binds a throttled tap that opens its message's link.
 */
package xxx.imrock.dw.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.clicks
import app.base.throttleFirst
import app.message.viewmodel.openMessageLink
import app.message.viewmodel.MessageItem
import app.message.viewmodel.MessageViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.base.BindingFragment
import xxx.imrock.dw.app.databinding.AppFragmentMessageBinding
import xxx.imrock.dw.app.databinding.AppMessageListItemBinding
import app.related.diff.HeadFootAdapter
import app.related.diff.HeadFootAdapter.HolderBase.FootHolder
import app.related.diff.HeadFootAdapter.HolderBase.ItemHolder

class MessageFragment :
    BindingFragment<AppFragmentMessageBinding>(AppFragmentMessageBinding::inflate),
    OnRefreshListener, OnLoadMoreListener {

    // region Initializing

    val viewModel by viewModels<MessageViewModel>()

    // endregion

    // region Overriding Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // use the Jetpack Navigation to handle the UI navigation
        binding.msgBottomBackNavBtn.clicks().throttleFirst(800L)
            .onEach { navController.navigateUp() }.launchIn(this)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // late list never reaches a stale binding.
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            with(binding) {
                // The adapter is built once, on the first emission; later lists go through
                // submitList with MessageItem.DiffCallback, so the same adapter and its footViewType
                // are reused.
                val adapter = if (msgNoticeRecyclerV.adapter == null) {
                    MessageAdapter(messages).also { msgNoticeRecyclerV.adapter = it }
                } else {
                    (msgNoticeRecyclerV.adapter as MessageAdapter).apply {
                        submitNewDataByCalculateDiff(messages, MessageItem.MessageItemDiffCallback(), this@MessageFragment)
                    }
                }
                // The registered footer acts as an empty state: an empty list shows it, and any
                // non-empty list, such as one from a refresh that returns items, hides it.
                if (messages.isEmpty()) {
                    adapter.showFoot(adapter.footViewType)
                } else {
                    adapter.hideFoot(adapter.footViewType)
                }
            }
        }
        binding.msgRefreshLoadMoreSrl.apply {
            // Both listeners are set before autoRefresh, so the automatic refresh reaches
            // onRefresh.
            setOnRefreshListener(this@MessageFragment)
            setOnLoadMoreListener(this@MessageFragment)
            // The view model outlives configuration changes, so a recreated screen that still
            // holds messages skips the automatic refresh; only a null or empty list triggers one.
            if (viewModel.messages.value.isNullOrEmpty()) {
                autoRefresh()
            }
        }
    }

    // endregion

    // region Implementing Methods

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The load-more spinner stays until loadMoreMessages returns, and its result is handed to
        // finishLoadMore.
        launch {
            (refreshLayout as SmartRefreshLayout).finishLoadMore(viewModel.loadMoreMessages())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            (refreshLayout as SmartRefreshLayout).finishRefresh(viewModel.refreshWholeList())
        }
    }

    // endregion

    // region Inner Classes

    inner class MessageAdapter(
        messages: List<MessageItem>,
    ) : HeadFootAdapter<MessageItem>(messages) {

        /**
         * addFoot returns the footer's view type; it is kept to toggle the footer from the
         * observer and to pick FooterViewHolder in createFootHolder.
         */
        val footViewType = addFoot(R.layout.app_msg_list_empty_foot, false)

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int):
                ItemHolder<*> = MessageViewHolder(
            AppMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        /**
         * The footer view is built first; only the registered footer type wraps it, and any other
         * type falls back to the base holder.
         */
        override fun createFootHolder(parent: ViewGroup, viewType: Int):
                FootHolder<*> = super.createFootView(parent, viewType).let { view ->
            if (viewType == footViewType) FooterViewHolder(view)
            else super.createFootHolder(parent, viewType)
        }

        override fun onBindItemHolder(holder: ItemHolder<*>, position: Int) {
            (holder as? MessageViewHolder)?.let {
                val msg = data[position]
                with(it.binding) {
                    formattedDateTv.text = msg.timeStr
                    messageContentTv.text = msg.content
                    fromBookNameTv.text =
                        getString(R.string.dia_fmt_book_name1, msg.bookName)

                    // Taps are throttled to one per 800 ms, so a quick double tap opens the target
                    // only once.
                    // The collector of the row's last bind is cancelled first.
                    it.clickJob?.cancel()
                    // launchIn ties the collector to the fragment's scope, so without the cancel
                    // above a reused holder would stack collectors and one tap would open several
                    // messages.
                    it.clickJob = root.clicks().throttleFirst(800L).onEach {
                        openMessageLink(root, this@MessageFragment, msg)
                    }.launchIn(this@MessageFragment)
                }
            }
        }

        /** A row leaving the list stops its tap collector; it starts again when the row is bound. */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as? MessageViewHolder)?.clickJob?.cancel()
        }

        inner class MessageViewHolder(
            val binding: AppMessageListItemBinding,
        ) : ItemHolder<View>(binding.root) {
            /**
             * The tap collector from this row's latest bind, or null before the first bind.
             */
            var clickJob: Job? = null
        }

        inner class FooterViewHolder(
            view: View
        ) : FootHolder<View>(view)

    }

    // endregion

    companion object {
        const val DEFAULT_PAGE = 0
    }

}
