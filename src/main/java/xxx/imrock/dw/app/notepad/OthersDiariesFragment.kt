/*
 * Shows another notepad's diaries in a pull-to-refresh list, with a back button and an extra
 * action for matched notepads. onCreate checks the notepad id from the view model before anything
 * else runs. onViewCreated then builds the adapter from the view model's current diary list and
 * attaches two LiveData observers that share that adapter. The refresh layout's refresh and
 * load-more callbacks run the view model's invoke in a coroutine and report its Boolean back to
 * the layout. bindNotepad switches the UI between matched and unmatched states.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.DiaryNavigator
import app.base.onClick
import app.base.showToast
import app.notepad.detail.OthersAdapterShowFootRunnable
import app.notepad.detail.OthersAdapterHideFootRunnable
import app.notepad.detail.OthersDiariesListObserver
import app.notepad.detail.OthersDiariesObserver
import app.notepad.detail.OthersDiariesViewModel
import app.related.diff.HeadFootAdapter
import xxx.imrock.dw.app.notepad.databinding.NotFragmentOthersDiariesBinding
import app.journal.model.Notepad
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryListAdapter
import diary.ui.item.binding.DiaryTitleBinding
import app.diary.model.Diary

class OthersDiariesFragment : BindingFragment<NotFragmentOthersDiariesBinding>(
    NotFragmentOthersDiariesBinding::inflate
), OnLoadMoreListener, OnRefreshListener {
    /**
     * Scoped to the fragment, not its view, so the diary list outlives view recreation.
     */
    val viewModel by viewModels<OthersDiariesViewModel>()

    inner class DiaryAdapter(diaries: List<Diary>) :
        DiaryListAdapter(diaries) {

        // Registered with autoShowing = false, so the footer starts hidden until bindNotepad posts
        // a footer runnable for this adapter.
        @JvmField
        val footViewType = addFoot(R.layout.dia_card_list_strip_foot, autoShowing = false)

        // Inflates the footer via createFootView and fills its strip text with the prompt to match
        // the notepad.
        override fun createFootHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.FootHolder<*> {
            val view = createFootView(parent, viewType)
            val titleBinding = DiaryTitleBinding.bind(view)
            titleBinding.diaListFootStripTv.text = getText(R.string.not_match_to_see_more_diaries)
            return FootViewHolder(titleBinding)
        }

        inner class FootViewHolder(viewBinding: DiaryTitleBinding) :
            HeadFootAdapter.HolderBase.FootHolder<View>(viewBinding.root)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            // Load-more clears hasMore and asks for mode 2, while refresh sets it and asks for
            // mode 1; invoke's result becomes the layout's success flag.
            viewModel.hasMore = false
            val finished: Boolean = viewModel.invoke(2)
            refreshLayout.finishLoadMore(finished)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            viewModel.hasMore = true
            val finished: Boolean = viewModel.invoke(1)
            refreshLayout.finishRefresh(finished)
        }
    }

    /**
     * A matched notepad gets the more button and load-more; an unmatched one loses both and gets
     * the prompt footer instead.
     */
    fun bindNotepad(it: Notepad, adapter: DiaryAdapter) {
        binding.topNotepadNameTv.text = it.name
        if (it.isMatchedToMine) {
            binding.bottomMoreActBtn.visibility = View.VISIBLE
            binding.refreshLoadMoreSrl.setEnableLoadMore(true)
            // Posting defers the footer change to the list view's message queue instead of
            // touching the adapter during this call.
            binding.publicDiariesRv.post(OthersAdapterHideFootRunnable(adapter))
        } else {
            binding.bottomMoreActBtn.visibility = View.GONE
            binding.refreshLoadMoreSrl.setEnableLoadMore(false)
            binding.publicDiariesRv.post(OthersAdapterShowFootRunnable(adapter))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; a blank id shows a toast and navigates up, and
        // super.onCreate still runs afterwards.
        val str = viewModel.getNotepadId()
        if (str.isBlank()) {
            showToast(this, "notepad id is illegal!")
            navController.navigateUp()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomBackNavBtn.onClick(this) {
            navController.navigateUp()
        }
        binding.bottomMoreActBtn.onClick(this) {
            // The dismiss destination receives the id under the key "notepadId".
            navController.navigate(R.id.notActionOthers2Dismiss, Bundle().apply {
                putString("notepadId", viewModel.getNotepadId())
            })
        }

        val diaryAdapter = DiaryAdapter(viewModel.getDiaryList())
        diaryAdapter.clickListener = {
            val diaryId: String = it.id
            DiaryNavigator.openRead(navController, diaryId)
        }
        binding.publicDiariesRv.adapter = diaryAdapter
        binding.publicDiariesRv.addItemDecoration(DateHeaderDecoration(binding.publicDiariesRv))
        binding.refreshLoadMoreSrl.setOnRefreshListener(this)
        binding.refreshLoadMoreSrl.setOnLoadMoreListener(this)

        // A notepad kept in saved state is bound at once, before the observers deliver anything.
        viewModel.savedStateHandle.get<Notepad>("notepad")?.let {
            bindNotepad(it, diaryAdapter)
        }

        viewModel.notepadBoxLiveData.observe(
            viewLifecycleOwner,
            OthersDiariesObserver(this, diaryAdapter)
        )
        viewModel.diaries.observe(
            viewLifecycleOwner,
            OthersDiariesListObserver(this, diaryAdapter)
        )
        // A true "refresh" result jumps to the top and starts a refresh after 200 ms.
        setFragmentResultListener("refresh") { _, result ->
            if (result.getBoolean("refresh")) {
                binding.publicDiariesRv.scrollToPosition(0)
                binding.refreshLoadMoreSrl.autoRefresh(200)
            }
        }

        // The first refresh runs automatically only when the retained list is empty, so returning
        // to the screen keeps loaded diaries.
        if (viewModel.getDiaryList().isEmpty()) {
            binding.refreshLoadMoreSrl.autoRefresh()
        }
    }
}
