package xxx.imrock.dw.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.base.BaseBindingFragment
import xxx.imrock.dw.app.databinding.AppFragmentMessageBinding
import xxx.imrock.dw.app.databinding.AppMessageListItemBinding
import xxx.imrock.dw.common.adapter.BaseRecyclerAdapter
import xxx.imrock.dw.common.adapter.BaseRecyclerAdapter.ViewHolder.DefViewHolder
import xxx.imrock.dw.common.adapter.BaseRecyclerAdapter.ViewHolder.ItemViewHolder

class MessageFragment :
    BaseBindingFragment<AppFragmentMessageBinding>(AppFragmentMessageBinding::inflate),
    k.e.a.b.d.c.f, k.e.a.b.d.c.e_2 {

    // region Initializing

    val viewModel by viewModels<MessageViewModel>()

    // endregion

    // region Overriding Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // use the Jetpack Navigation to handle the UI navigation
        binding.msgBottomBackNavBtn.clicks().throttleFirst(800L)
            .onEach { getNavController().j() }.launchIn(this)

        viewModel.messages.observeValue(viewLifecycleOwner) { messages ->
            with(binding) {
                // The adapter is built once, on the first emission; later lists go through
                // submitList with Message.DiffCallback, so the same adapter and its footViewType
                // are reused.
                val adapter = if (msgNoticeRecyclerV.adapter == null) {
                    MessageAdapter(messages).also { msgNoticeRecyclerV.adapter = it }
                } else {
                    (msgNoticeRecyclerV.adapter as MessageAdapter).apply {
                        submitList(messages, Message.DiffCallback(), this@MessageFragment)
                    }
                }
                // The empty-list footer is shown only while there are no messages and is hidden as
                // soon as any arrive.
                if (messages.isEmpty()) {
                    adapter.showFootView(adapter.footViewType)
                } else {
                    adapter.hideFootView(adapter.footViewType)
                }
            }
        }
        binding.msgRefreshLoadMoreSrl.apply {
            g0 = this@MessageFragment
            C(this@MessageFragment)
            if (viewModel.messages.d().isNullOrEmpty()) {
                k()
            }
        }
    }

    // endregion

    // region Implementing Methods

    override fun a(refreshLayout: k.e.a.b.d.a.f) {
        // Runs in a coroutine so viewModel.loadMore() can finish before its result reaches the
        // layout.
        launch {
            (refreshLayout as SmartRefreshLayout).r(viewModel.loadMore())
        }
    }

    override fun d(refreshLayout: k.e.a.b.d.a.f) {
        // Same pattern as above, for viewModel.refresh().
        launch {
            (refreshLayout as SmartRefreshLayout).t(viewModel.refresh())
        }
    }

    // endregion

    // region Inner Classes

    inner class MessageAdapter(
        messages: List<Message>,
    ) : BaseRecyclerAdapter<Message>(messages) {

        /**
         * Registered once per adapter; the returned type id is what onCreateDefViewHolder compares
         * against.
         */
        val footViewType = addFootView(R.layout.app_msg_list_empty_foot, false)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                ItemViewHolder = MessageViewHolder(
            AppMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        /**
         * Only the footer type gets a FooterViewHolder; every other extra view type falls back to
         * the base handling.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int):
                DefViewHolder = super.createDefView(parent, viewType).let { view ->
            if (viewType == footViewType) FooterViewHolder(view)
            else super.onCreateDefViewHolder(parent, viewType)
        }

        /**
         * The safe cast skips the footer holder; only message rows are bound.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            (holder as? MessageViewHolder)?.let {
                val msg = items[position]
                with(it.binding) {
                    msgFormattedDtTv.text = msg.formattedDatetime
                    msgContentTxtTv.text = msg.content
                    msgJournalNameTv.text =
                        getString(R.string.dia_common_jou_name_format, msg.jouName)

                    // Taps are throttled to one per 800 ms, so a quick double tap opens the target
                    // only once.
                    root.clicks().throttleFirst(800L).onEach {
                        jumpTo(msg)
                    }.launchIn(this@MessageFragment)
                }
            }
        }

        inner class MessageViewHolder(
            val binding: AppMessageListItemBinding,
        ) : ItemViewHolder(binding.root)

        inner class FooterViewHolder(
            view: View
        ) : DefViewHolder(view)

    }

    // endregion

    companion object {
        const val DEFAULT_PAGE = 0
    }

}
