package xxx.imrock.dw.app.diary

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import xxx.imrock.dw.app.base.BaseBindingFragment
import xxx.imrock.dw.app.diary.databinding.DiaCalendarGridItemDayBinding
import xxx.imrock.dw.app.diary.databinding.DiaCalendarYMPickerDialogBinding
import xxx.imrock.dw.app.diary.databinding.DiaFragmentCalendarBinding
import xxx.imrock.dw.ui.theme.ColorHelper

/*
 * 日记日历视图
 * */
class CalendarFragment :
    BaseBindingFragment<DiaFragmentCalendarBinding>(DiaFragmentCalendarBinding::inflate) {

    private val vm by viewModels<CalendarViewModel>()
    private var pickerBinding: DiaCalendarYMPickerDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        vm.apply {
            // A null or blank journal id closes this screen at once.
            if (journalId.isNullOrBlank()) {
                showToast(requireActivity(), "journal id is illegal!")
                navController.popBackStack()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            dcCancelSlideBtn.setOnClickListener { navController.popBackStack() }
            dcClearPickedBtn.setOnClickListener {
                // A null result tells the caller the picked date was cleared.
                sendResult("ccDateStr", null)
                navController.popBackStack()
            }
            vm.pickedDate?.apply {
                // The clear button is enabled only when a valid date was already picked.
                if (isDateValid(this)) {
                    dcClearPickedBtn.isEnabled = true
                }
            }
            dcMonthBackwardBtn.setOnClickListener {
                launch {
                    with(vm) {
                        // Wraps January back to December of the previous year, e.g. 2024/1 becomes
                        // 2023/12.
                        if (month > 1) {
                            month -= 1
                        } else {
                            month = 12
                            year -= 1
                        }
                        loadMonth()
                    }
                }
            }
            dcMonthForwardBtn.setOnClickListener {
                launch {
                    with(vm) {
                        // Wraps December forward to January of the next year, e.g. 2023/12 becomes
                        // 2024/1.
                        if (month < 12) {
                            month += 1
                        } else {
                            month = 1
                            year += 1
                        }
                        loadMonth()
                    }
                }
            }
            dcCurrentYMTv.setOnClickListener {
                // Mutable holders shared by the picker listeners and the confirm listener, so
                // confirm reads the last scrolled year and month, not the values at dialog open.
                val currYear = Ref.IntRef().also { it.element = vm.year }
                val currMonth = Ref.IntRef().also { it.element = vm.month }
                // A fresh picker view is inflated on every tap, replacing the previous one.
                pickerBinding = DiaCalendarYMPickerDialogBinding.inflate(layoutInflater)
                pickerBinding!!.run {
                    yearNumPicker.apply {
                        value = currYear.element
                        setOnValueChangedListener(PickerValueListener(0, currYear))
                    }
                    monthNumPicker.apply {
                        value = currMonth.element
                        // Scrolling past 12 wraps back to 1 instead of stopping.
                        wrapSelectorWheel = true
                        setOnValueChangedListener(PickerValueListener(1, currMonth))
                    }
                }
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setView(pickerBinding!!.root)
                    setPositiveButton(
                        "确定", PickerConfirmListener(
                            this@CalendarFragment, currYear, currMonth
                        )
                    )
                    setNegativeButton(null, PickerCancelListener(this@CalendarFragment))
                }.show()
            }
        }

        vm.yearMonthTitle.observe(viewLifecycleOwner) {
            binding.dcCurrentYMTv.text = it
        }
        vm.dayList.observe(viewLifecycleOwner) { it ->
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
        launch { vm.initialize() }
    }

    inner class DayAdapter(daySttDataList: List<DaySttData>) :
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
                val colorRes = ColorHelper.colorResFor(vm.themeIndex)

                binding.root.setOnClickListener(DayClickListener(holder, data))
                // A zero count shows no text rather than "共0篇".
                binding.dcGridCountTv.text = if (data.count > 0) "共${data.count}篇" else ""

                data.unreadCount.let {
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
                if (data.date == vm.pickedDate) {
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
                outRect.top = dpToPx(18)
            } else {
                // Offset rects can be reused between items, so rows below the first are cleared
                // explicitly.
                outRect.setEmpty()
            }
        }
    }
}
