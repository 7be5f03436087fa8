/*
 * Shows the message list with pull-to-refresh and load-more. Each gesture calls the view model
 * inside a coroutine and reports the result back to the refresh layout. Each emission of the view
 * model's messages either builds the adapter or diffs the new list into it. The adapter binds each
 * message row and shows an empty footer when the list is empty. It keeps one tap-collector job per
 * row, which is cancelled on rebind and recycle.
 */
package xxx.imrock.dw.app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.tfClick
import app.base.viewLifecycleScope
import app.message.viewmodel.openMessageLink
import app.message.viewmodel.MessageItem
import app.message.viewmodel.MessageViewModel
import app.related.diff.HeadFootAdapter
import app.related.diff.HeadFootAdapter.HolderBase.FootHolder
import app.related.diff.HeadFootAdapter.HolderBase.ItemHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.R
import xxx.imrock.dw.app.databinding.AppFragmentMessageBinding
import xxx.imrock.dw.app.databinding.AppMessageListItemBinding

class MessageFragment() : BindingFragment<AppFragmentMessageBinding>(BindingInflater), OnRefreshListener, OnLoadMoreListener {

    /**
     * The view model is scoped to the fragment, not its view, so the loaded list outlives a view
     * rebuild; onViewCreated relies on this when deciding whether to auto-refresh.
     */
    val viewModel: MessageViewModel by viewModels()

    /**
     * Passed to the base class to inflate the binding; as an object it holds no state, so one
     * instance serves every fragment.
     */
    private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AppFragmentMessageBinding {
        override fun invoke(
            inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
        ) = AppFragmentMessageBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 获取到下一页的数据
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            // The result is passed to finishLoadMore as its success flag, which ends the footer's
            // loading state.
            val loaded = viewModel.loadMoreMessages()
            refreshLayout.finishLoadMore(loaded)
        }
    }

    /**
     * 刷新数据
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            // The header animation ends only after the whole list has been reloaded, with the
            // result passed as the success flag.
            val loaded = viewModel.refreshWholeList()
            refreshLayout.finishRefresh(loaded)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.msgBottomBackNavBtn.tfClick(viewLifecycleScope) {
            navController.navigateUp()
        }
        // Each new view registers a fresh observer tied to the view's lifecycle, and LiveData then
        // delivers the current list at once.
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            val recyclerView = binding.msgNoticeRecyclerV
            val adapter: MessageAdapter
            // A rebuilt view has a new RecyclerView with no adapter, so the first emission after
            // each onViewCreated builds the adapter from the list instead of diffing.
            if (recyclerView.adapter == null) {
                adapter = MessageAdapter(messages)
                recyclerView.adapter = adapter
            } else {
                adapter = recyclerView.adapter as MessageAdapter
                adapter.submitNewDataByCalculateDiff(messages, MessageItem.MessageItemDiffCallback(), this@MessageFragment)
            }
            // The empty footer is updated on every emission: a refresh returning zero messages
            // shows it, and the next non-empty list hides it.
            if (messages.isEmpty()) adapter.showFoot(adapter.emptyFootType)
            else adapter.hideFoot(adapter.emptyFootType)
        }
        binding.msgRefreshLoadMoreSrl.apply {
            setOnRefreshListener(this@MessageFragment)
            setOnLoadMoreListener(this@MessageFragment)
            // autoRefresh() runs only when messages is null or empty, so a view recreated over a filled list
            // skips it.
            if (viewModel.messages.value.isNullOrEmpty())
                autoRefresh()
        }
    }

    inner class MessageAdapter(messages: List<MessageItem>) :
        HeadFootAdapter<MessageItem>(messages) {

        /**
         * The view type returned by addFoot; createFootHolder compares against it to pick
         * EmptyViewHolder.
         */
        val emptyFootType = addFoot(R.layout.app_msg_list_empty_foot, false)

        inner class MessageViewHolder(itemBinding: AppMessageListItemBinding) :
            ItemHolder<View>(itemBinding.root) {
            val binding = itemBinding
            // Holds the row's running tap collector so that a rebind or recycle can cancel it.
            var clickJob: Job? = null
        }

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<*> {
            return MessageViewHolder(
                AppMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindItemHolder(holder: ItemHolder<*>, position: Int) {
            // Rows of any other holder type are left unbound here.
            if (holder !is MessageViewHolder) return
            val item = data[position]
            holder.binding.fromBookNameTv.text = getString(R.string.dia_fmt_book_name1, item.bookName)
            holder.binding.formattedDateTv.text = item.timeStr
            holder.binding.messageContentTv.text = item.content
            // The collector of the row's last bind is cancelled first.
            holder.clickJob?.cancel()
            // The lambda captures this bind's item, so after a rebind a tap opens the new message,
            // not the previous one.
            holder.clickJob = holder.binding.root.tfClick(this@MessageFragment) {
                openMessageLink(holder.binding.root, this@MessageFragment, item)
            }
        }

        /** A row leaving the list stops its tap collector; it starts again when the row is bound. */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as? MessageViewHolder)?.clickJob?.cancel()
        }

        inner class EmptyViewHolder(view: View) : FootHolder<View>(view)

        override fun createFootHolder(parent: ViewGroup, viewType: Int): FootHolder<*> {
            val footView = createFootView(parent, viewType)
            /**
             * Only the empty footer's view type gets EmptyViewHolder; other foot types fall back
             * to the base holder.
             */
            return if (viewType == emptyFootType) EmptyViewHolder(footView)
            else super.createFootHolder(parent, viewType)
        }
    }

    companion object {

        const val NO_FLAGS = 0

    }

}
