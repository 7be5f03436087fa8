package xxx.imrock.dw.app.self

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import k.e.a.b.d.a.f
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.base.BaseFragment
import xxx.imrock.dw.app.self.databinding.SelfFragmentMyWritingBinding
import xxx.imrock.dw.app.self.databinding.SelfMwListItemJouNameBinding
import xxx.imrock.dw.common.diary.DiaryDiffCallback
import xxx.imrock.dw.common.diary.DiaryItemDecoration
import xxx.imrock.dw.common.diary.DiaryListAdapter
import xxx.imrock.dw.common.ext.navResultLiveData
import xxx.imrock.dw.common.ext.observeNonNull
import xxx.imrock.dw.common.ext.showLoading
import xxx.imrock.dw.common.ext.tfClick
import xxx.imrock.dw.common.util.submitWithDiff

class MyWritingFragment: BaseFragment<SelfFragmentMyWritingBinding>(
    SelfFragmentMyWritingBinding::inflate
), k.e.a.b.d.c.f, k.e.a.b.d.c.e_2 {

    private val viewModel by viewModels<MyWritingViewModel>()

    /**
     * Valid only while the view exists; reading it before creation or after destruction throws.
     */
    private val binding get() = _binding!!

    private fun toggleFilterBar() {
        // A positive offset means the bar sits below its resting place, so it slides back to 0;
        // otherwise it slides down by its full height.
        if (binding.smwJouNameFilterLl.translationY > 0) {
            val animator = ObjectAnimator.ofFloat(binding.smwJouNameFilterLl, "translationY", 0F).apply {
                interpolator = LinearInterpolator()
                duration = 200
            }
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(
                binding.smwJouNameFilterLl,
                "translationY",
                binding.smwJouNameFilterLl.height.toFloat()
            ).apply {
                interpolator = LinearInterpolator()
                duration = 200
            }
            animator.start()
        }
    }

    /**
     * The cast throws ClassCastException if the layout is not a SmartRefreshLayout.
     */
    override fun a(refreshLayout: f) {
        launch {
            viewModel.loadMoreDiaries().let {
                (refreshLayout as SmartRefreshLayout).r(it)
            }
        }
    }

    /**
     * The refresh state is ended only after refreshDiaries returns.
     */
    override fun d(refreshLayout: f) {
        launch {
            viewModel.refreshDiaries()
            (refreshLayout as SmartRefreshLayout).t(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 返回按钮
        binding.smwBottomBackNavBtn.tfClick(this) {
            navController.j()
        }

        // 跳转到日历页
        binding.smwBottomCalendarBtn.tfClick(this) {
            val jouId = viewModel.currentJournalId()
            val args = Bundle().also {
                it.putString("journalId", jouId)
                // The year is the first four characters of yearMonth; if they do not parse as a
                // number, currentYear is left out of the arguments.
                viewModel.yearMonth.take(4).toIntOrNull()?.let { cy ->
                    it.putInt("currentYear", cy)
                }
            }
            navController.f(R.id.selfActionMyWriting2MonthlyCal, args, null, null)
        }

        binding.smwJournalNameTv.tfClick(this) {
            toggleFilterBar()
        }

        viewModel.journalNames.observeNonNull(viewLifecycleOwner) {
            // The first emission creates the adapter; later ones swap its list and redraw every
            // row.
            if (binding.smwJournalNameRv.adapter == null) {
                binding.smwJournalNameRv.adapter = JournalNameAdapter(it)
            } else {
                (binding.smwJournalNameRv.adapter as? JournalNameAdapter)?.let { adt ->
                    adt.filters = it
                    adt.notifyDataSetChanged()
                }
            }
        }

        viewModel.selectedJournal.observeNonNull(viewLifecycleOwner) {
            binding.smwJournalNameTv.isEnabled = true
            binding.smwJournalNameTv.text = it.name
            // A positive total shows count and total; otherwise only the count is shown.
            binding.smwCountInJournalTv.text = if (it.total > 0) {
                getString(R.string.self_diary_count_format1, it.count, it.total)
            } else {
                getString(R.string.self_diary_count_format0, it.count)
            }
        }

        viewModel.diaries.observeNonNull(viewLifecycleOwner) {
            // The decoration and click listener are attached only when the adapter is first
            // created, so later emissions do not stack decorations.
            if (binding.smwDiaryListRv.adapter == null) {
                binding.smwDiaryListRv.addItemDecoration(DiaryItemDecoration())
                binding.smwDiaryListRv.adapter = DiaryListAdapter(it).apply {
                    clickListener = DiaryItemClickListener(this@MyWritingFragment)
                }
            } else {
                (binding.smwDiaryListRv.adapter as? DiaryListAdapter)?.let { adt ->
                    adt.submitWithDiff(it, DiaryDiffCallback(), this)
                }
            }
        }

        // 观察带回的年月参数
        navResultLiveData<String>("ccYmStr")?.observeNonNull(viewLifecycleOwner) { ymStr ->
            val previousBsEntry = navController.c()
            val prevHandle = previousBsEntry?.a()
            val prevYmStr = prevHandle?.b<String>("ccYmStr")
            launch {
                viewModel.run {
                    loadYearMonth(ymStr)
                }
            }
        }

        binding.smwRefreshLoadMoreSrl.g0 = this
        binding.smwRefreshLoadMoreSrl.C(this)

        // 日记列表为空时才加载
        if (viewModel.diaries.value.isNullOrEmpty()) {
            launch {
                showLoading(800)
                // The filter list is seeded with one localized entry before initDiaries runs.
                viewModel.journalFilters = listOf(
                    JournalFilter(
                        name = requireContext().getString(R.string.self_title_my_writing_diaries)
                    )
                )
                withContext(Dispatchers.Main) {
                    viewModel.initDiaries()
                }
            }
        }
    }

    inner class JournalNameAdapter(
        var filters: List<JournalFilter>
    ) : RecyclerView.Adapter<JournalNameAdapter.JournalNameViewHolder>() {

        inner class JournalNameViewHolder(val binding: SelfMwListItemJouNameBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JournalNameViewHolder {
            return JournalNameViewHolder(
                SelfMwListItemJouNameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return filters.size
        }

        override fun onBindViewHolder(holder: JournalNameViewHolder, position: Int) {
            // getOrNull makes a position past the end of the current list bind nothing instead of
            // throwing.
            filters.getOrNull(position)?.let { filter ->
                holder.binding.smwLiJouNameBtn.let { btn ->
                    btn.text = filter.name
                    btn.tfClick(this@MyWritingFragment) {
                        onJournalNameClick(filter, holder, position)
                    }
                }
            }
        }
    }
}
