/*
 * Shows the user's feedback records as a paged list and sends new feedback from an input box.
 * Records come from the view model's previewRecords LiveData and reach the adapter through
 * FeedbackListObserver. The first page is fetched only when no value exists yet; later pages come
 * from load-more. A sent record is inserted at the top instead of refetching the list.
 */
package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base.BindingFragment
import app.base.onClick
import app.base.textChanges
import app.base.viewLifecycleScope
import app.related.diff.DiaryAdapter
import app.related.diff.TypedViewHolder
import app.self.CloseKeyboardCoroutine
import app.self.FeedbackListObserver
import app.self.FeedbackViewModel
import app.ui.binding2.ConstraintRefreshBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 意见反馈：我的反馈记录（按游标分页），发送新的反馈
 */
class FeedbackFragment : BindingFragment<ConstraintRefreshBinding>(ConstraintRefreshBinding::inflate),
    OnLoadMoreListener {

    /**
     * Scoped to this fragment, so the records survive the view being recreated.
     */
    val viewModel by viewModels<FeedbackViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.onClick(this) { CloseKeyboardCoroutine(this@FeedbackFragment)() }

        // the records, newest first: each page goes in at a position
        val adapter = DiaryAdapter<FbRecord, View>(mutableListOf(), { parent, _ ->
            TypedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.self_list_item_feedback, parent, false))
        }) { holder, record, _ ->
            holder.view.findViewById<TextView>(R.id.sfb_item_time_tv).text = record.formattedDateTime
            holder.view.findViewById<TextView>(R.id.sfb_item_content_tv).text = record.content
        }
        binding.recyclerView.adapter = adapter
        // The observer is tied to the view lifecycle. A recreated view receives the current value
        // again without a new fetch.
        viewModel.previewRecords.observe(viewLifecycleOwner, FeedbackListObserver(adapter, this))
        // Only load-more is enabled; pulling down does nothing.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener(this)

        // 内容为空时不能发送
        binding.inputView.textChanges()
            .onEach { binding.submitButton.isEnabled = it.isNotBlank() }
            .launchIn(viewLifecycleScope)
        // A null result from sendMySuggestion leaves the list and the typed text untouched.
        // Clearing the input afterwards fires textChanges with blank text, which disables the
        // button again.
        binding.submitButton.onClick(this) {
            val record = viewModel.sendMySuggestion(binding.inputView.text.toString().trim()) ?: return@onClick
            adapter.submit(listOf(record), 0)
            binding.recyclerView.scrollToPosition(0)
            binding.inputView.text = null
        }

        // The first page is fetched only once per view model.
        if (viewModel.previewRecords.value == null) {
            launch { viewModel.getPreviewPageRecord(true) }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The Boolean from getPreviewPageRecord(false) is passed to finishLoadMore as its success
        // flag.
        launch { refreshLayout.finishLoadMore(viewModel.getPreviewPageRecord(false)) }
    }
}
