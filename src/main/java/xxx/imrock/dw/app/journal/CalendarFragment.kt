package xxx.imrock.dw.app.journal

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.dpToPx
import app.base.showToast
import app.diary.theme.ThemeColors
import app.model.link.DateUtils
import app.journal.DaySummary
import app.journal.listeners.CalendarClearClickListener
import app.journal.listeners.CalendarDayClickListener
import app.journal.listeners.CalendarMonthBackwardClickListener
import app.journal.listeners.CalendarPickerClickListener
import app.journal.listeners.CalendarMonthForwardClickListener
import app.journal.listeners.CalendarViewModel
import app.journal.listeners.JournalNavigateUpClickListener
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.diary.R
import xxx.imrock.dw.app.diary.databinding.DiaCalendarGridItemDayBinding
import xxx.imrock.dw.app.diary.databinding.DiaFragmentCalendarBinding

/*
 * 日记日历视图
 * */
class CalendarFragment :
    BindingFragment<DiaFragmentCalendarBinding>(DiaFragmentCalendarBinding::inflate) {

    val viewModel by viewModels<CalendarViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.apply {
            // A null or blank journal id closes this screen at once.
            if (journalId.isNullOrBlank()) {
                showToast(this@CalendarFragment, "journal id is illegal!")
                navController.navigateUp()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            dcCancelSlideBtn.setOnClickListener(JournalNavigateUpClickListener(this@CalendarFragment))
            dcClearPickedBtn.setOnClickListener(CalendarClearClickListener(this@CalendarFragment))
            viewModel.initDate?.apply {
                // The clear button is enabled only when a valid date was already picked.
                if (isDateValid(this)) {
                    dcClearPickedBtn.isEnabled = true
                }
            }
            dcMonthBackwardBtn.setOnClickListener(CalendarMonthBackwardClickListener(this@CalendarFragment))
            dcMonthForwardBtn.setOnClickListener(CalendarMonthForwardClickListener(this@CalendarFragment))
            dcCurrentYMTv.setOnClickListener(CalendarPickerClickListener(this@CalendarFragment))
        }

        viewModel.formattedYearMonthLive.observe(viewLifecycleOwner) {
            binding.dcCurrentYMTv.text = it
        }
        viewModel.daySttDataListLive.observe(viewLifecycleOwner) { it ->
            with(binding.dcDateCardGridRv) {
                // Decoration, layout manager and adapter are set up only on the first list, so
                // repeat emissions don't stack decorations; later lists swap the data and replay
                // the animation.
                if (adapter == null) {
                    addItemDecoration(GridSpacingDecoration())
                    layoutManager = GridLayoutManager(requireContext(), 3)
                    adapter = DayAdapter(it)
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        requireContext(), R.anim.base_gla_item_scale_in_random
                    )
                    scheduleLayoutAnimation()
                } else {
                    (adapter as? DayAdapter)?.apply {
                        dataList = it
                        notifyDataSetChanged()
                    }
                    scheduleLayoutAnimation()
                }
            }
        }

        // Loading starts after the observers are registered.
        launch { viewModel.getDaySttDataOfCurrentYearMonth() }
    }

    /**
     * Hands the picked day (null: no day, the whole journal) back to the diaries list and closes.
     */
    fun selectDate(date: String?) {
        setFragmentResult("ccDateStr", bundleOf("ccDateStr" to date))
        navController.navigateUp()
    }

    private fun isDateValid(date: String) = DateUtils.isValidDate(date)

    inner class DayAdapter(daySttDataList: List<DaySummary>) :
        RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

        inner class DayViewHolder(val binding: DiaCalendarGridItemDayBinding) :
            RecyclerView.ViewHolder(binding.root)

        private var defaultDayColor = 0

        var dataList = daySttDataList

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            // A position outside the list leaves the holder unchanged.
            val data = dataList.getOrNull(position)
            if (data != null) {
                val binding = holder.binding
                val context = requireContext()
                val colorRes = ThemeColors.themeColorRes(viewModel.themeId)

                binding.root.setOnClickListener(CalendarDayClickListener(this@CalendarFragment, data))
                // A zero count shows no text rather than "共0篇".
                binding.dcGridCountTv.text = if (data.total > 0) "共${data.total}篇" else ""

                data.unread.let {
                    if (it > 0) {
                        binding.dcGridUnreadTv.apply {
                            text = it.toString()
                            visibility = View.VISIBLE
                            backgroundTintList =
                                ContextCompat.getColorStateList(context, colorRes)
                        }
                    } else {
                        binding.dcGridUnreadTv.apply {
                            text = ""
                            visibility = View.GONE
                        }
                    }
                }
                binding.dcGridDayNumTv.text = data.day.toString()

                // Every branch below resets what the other sets, because holders are recycled
                // between days.
                if (data.date == viewModel.initDate) {
                    binding.dcGridPickedPinIv.visibility = View.VISIBLE
                    binding.dcGridDayNumTv.apply {
                        setTextColor(ContextCompat.getColor(context, colorRes))
                        // The picked day gets the theme color at full opacity; all other days fade
                        // to 0.1 alpha.
                        alpha = 1F
                    }
                } else {
                    binding.dcGridPickedPinIv.visibility = View.GONE
                    binding.dcGridDayNumTv.apply {
                        setTextColor(defaultDayColor)
                        alpha = 0.1F
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            return DayViewHolder(
                DiaCalendarGridItemDayBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ).also {
                // Keeps the layout's own day text color so unpicked days can restore it after a
                // recycled holder showed the picked color.
                defaultDayColor = it.binding.dcGridDayNumTv.currentTextColor
            }
        }
    }

    // Adds top spacing above the first grid row only
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // The grid is built with a span count of 3, so positions 0 to 2 are the first row;
            // this limit must change with the span count.
            if (parent.getChildAdapterPosition(view) < 3) {
                outRect.top = 18.dpToPx()
            } else {
                // Offset rects can be reused between items, so rows below the first are cleared
                // explicitly.
                outRect.setEmpty()
            }
        }
    }
}
