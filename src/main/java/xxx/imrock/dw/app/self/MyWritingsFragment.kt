/*
 * Shows the user's writings with a count header, a slide-in journal-name filter panel, and
 * pull-to-refresh and load-more on a list of diaries. onViewCreated wires the click handlers. It
 * observes three LiveData streams from MyWritingsViewModel, creating each adapter on the first
 * emission and updating it afterwards. It also listens for the "ccYmStr" fragment result and
 * starts the initial load when no diaries are present yet. SmartRefreshLayout calls back into this
 * fragment, which asks the view model to refresh or load more and then reports the Boolean outcome
 * back to the layout.
 */
package xxx.imrock.dw.app.self

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.onClick
import app.base.showGlobalLoadingDialog
import app.self.DiaFilter
import app.self.DiaryCardClickAdapter
import app.self.FilterClickSuspend
import app.self.InitAllDataCoroutine
import app.self.MyWritingsViewModel
import app.self.PickedYmSuspend
import app.ui.binding2.ConstraintListPanelBinding
import app.ui.binding2.FrameButtonBinding
import app.diary.list.DateHeaderDecoration
import app.diary.list.DiaryDiffCallback
import app.diary.list.DiaryListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWritingsFragment :
    BindingFragment<ConstraintListPanelBinding>(MyWritingsBindingInflater),
    OnLoadMoreListener,
    OnRefreshListener {
    /**
     * viewModels() scopes the model to this fragment, so its data outlives a recreated view and
     * the empty check below can skip reloading.
     */
    val viewModel: MyWritingsViewModel by viewModels()

    /**
     * If translationY is above zero, the panel animates back to 0; otherwise it animates down by
     * its full height. For example, with a height of 300, a tap from 0 goes to 300 and the next
     * tap returns to 0. A tap during the downward animation sees a value above zero and reverses
     * to 0.
     */
    fun toggleTranslation() {
        if (binding.linearLayout.translationY > 0) {
            // "translationY" must name the View's setTranslationY property, because ObjectAnimator
            // sets it by that name.
            ObjectAnimator.ofFloat(binding.linearLayout, "translationY", 0f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                start()
            }
        } else {
            ObjectAnimator.ofFloat(
                binding.linearLayout,
                "translationY",
                binding.linearLayout.height.toFloat()
            ).apply {
                interpolator = LinearInterpolator()
                duration = 200
                start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.onClick(this) { navController.navigateUp() }
        binding.secondButton.onClick(this) {
            val arguments = bundleOf("journalId" to viewModel.currentJournalId)
            // Only the first four characters are parsed. A keyword starting with "1234" puts 1234
            // under currentYear, while a shorter or non-numeric prefix gives null, and the key is
            // then left out.
            viewModel.filterKeyword.take(4).toIntOrNull()?.let {
                arguments.putInt("currentYear", it)
            }

            navController.navigate(R.id.selfActionMyWriting2MonthlyCal, arguments, null, null)
        }
        binding.secondText.onClick(this) {
            toggleTranslation()
        }

        viewModel.filtersLiveData.observe(viewLifecycleOwner) {
            // The adapter is created once. Later emissions replace its list, and
            // notifyDataSetChanged rebinds every row. The as? cast skips the update if some other
            // adapter type is set.
            if (binding.secondRecyclerView.adapter == null) {
                binding.secondRecyclerView.adapter = JournalNameAdapter(it)
            } else {
                (binding.secondRecyclerView.adapter as? JournalNameAdapter)?.apply {
                    diaries = it
                    notifyDataSetChanged()
                }
            }
        }
        viewModel.selectedFilterLiveData.observe(viewLifecycleOwner) {
            // The panel toggle text is enabled when a selected filter arrives and shows that
            // filter's journal name.
            binding.secondText.isEnabled = true
            binding.secondText.text = it.journalName
            // A positive unPubCountIn selects the format that takes both counts. For example, a
            // total of 10 with 0 unpublished uses format0 with just 10.
            binding.firstText.text = if (it.unPubCountIn > 0) {
                getString(R.string.self_diary_count_format1, it.totalCountIn, it.unPubCountIn)
            } else {
                getString(R.string.self_diary_count_format0, it.totalCountIn)
            }
        }
        viewModel.filterDiaries.observe(viewLifecycleOwner) {
            // The decoration is added only together with the first adapter, because
            // addItemDecoration stacks another one on each call. Later lists are applied through a
            // diff.
            if (binding.firstRecyclerView.adapter == null) {
                binding.firstRecyclerView.addItemDecoration(
                    DateHeaderDecoration(binding.firstRecyclerView)
                )
                binding.firstRecyclerView.adapter =
                    DiaryListAdapter(it).apply { clickListener = DiaryCardClickAdapter(this@MyWritingsFragment) }
            } else {
                (binding.firstRecyclerView.adapter as? DiaryListAdapter)?.apply {
                    submitNewDataByCalculateDiff(it, DiaryDiffCallback(), this@MyWritingsFragment)
                }
            }
        }
        // The listener reads the string stored under the same key it listens on; a missing string
        // is ignored.
        setFragmentResultListener("ccYmStr") { key, bundle ->
            bundle.getString(key)?.let { ymStr ->
                launch { PickedYmSuspend(this@MyWritingsFragment, ymStr)() }
            }
        }
        // listen for refresh and load-more events
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        // The initial load runs only when the view model has no diaries yet, so a recreated view
        // reuses the data it already has.
        if (viewModel.filterDiaries.value.isNullOrEmpty()) {
            launch {
                this@MyWritingsFragment.showGlobalLoadingDialog(maxShowingMillis = 800)
                // Before InitAllDataCoroutine runs, viewModel.diaries is set to a one-item list
                // whose journalName comes from a string resource.
                viewModel.diaries = listOf(
                    DiaFilter(
                        journalName = requireContext().getString(R.string.self_title_my_writings_diaries)
                    )
                )
                // InitAllDataCoroutine is invoked on the main dispatcher with the current
                // coroutine scope passed in.
                withContext(Dispatchers.Main) { InitAllDataCoroutine(viewModel)(this) }
            }
        }
    }

    /**
     * The Boolean from refresh is passed to finishRefresh so the layout leaves its refreshing
     * state with a success or failure result.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launch {
            val refreshed = viewModel.refresh()
            (refreshLayout as SmartRefreshLayout).finishRefresh(refreshed)
        }
    }

    /**
     * As with refresh, loadMore's Boolean tells finishLoadMore whether the load succeeded.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        launch {
            val loadedMore = viewModel.loadMore()
            (refreshLayout as SmartRefreshLayout).finishLoadMore(loadedMore)
        }
    }

    /**
     * It is an inner class so it can pass the enclosing fragment to onClick and
     * FilterClickSuspend.
     */
    inner class JournalNameAdapter(diaFilters: List<DiaFilter>) :
        RecyclerView.Adapter<JournalNameAdapter.JournalNameViewHolder>() {
        /**
         * It is a var so the filters observer can swap in a new list before notifyDataSetChanged.
         */
        var diaries: List<DiaFilter> = diaFilters

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JournalNameViewHolder {
            val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.self_list_item_book_name, parent, false)
            val ibItem = FrameButtonBinding.bind(item)

            return JournalNameViewHolder(
                ibItem
            )
        }

        override fun onBindViewHolder(holder: JournalNameViewHolder, position: Int) {
            // getOrNull leaves a row unbound instead of throwing when position is beyond the list.
            diaries.getOrNull(position)?.let { diary ->
                holder.itemBinding.button.apply {
                    text = diary.journalName
                    // The click captures the position from bind time. Every list swap calls
                    // notifyDataSetChanged, which rebinds all rows, so the captured position
                    // follows the current list.
                    onClick(this@MyWritingsFragment) {
                        FilterClickSuspend(this@MyWritingsFragment, position)(this)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return diaries.size
        }

        inner class JournalNameViewHolder(val itemBinding: FrameButtonBinding) :
            RecyclerView.ViewHolder(itemBinding.root)
    }
}
