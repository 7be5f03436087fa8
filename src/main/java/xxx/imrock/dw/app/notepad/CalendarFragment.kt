/*
 * Shows a dialog page of day cards for the month held by CalendarViewModel, three per row, and
 * hands the chosen date back to the previous screen. Header buttons and day cards delegate their
 * clicks to listener classes that receive this fragment. The view model's year-month text and day
 * list are observed, and the grid is built on the first day list, with later lists only replacing
 * the adapter data. Day loading starts after the observers are registered. DayAdapter marks days
 * that have a diary and highlights the day equal to initDate.
 */
package xxx.imrock.dw.app.notepad

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingDialogAnimationFragment
import app.base.dpToPx
import app.diary.theme.ThemeColors
import app.notepad.detail.CalendarDayClickListener
import app.notepad.detail.CalendarPickerClickListener
import app.notepad.detail.CalendarNextMonthClickListener
import app.notepad.detail.CalendarResetClickListener
import app.notepad.detail.CalendarPreviousMonthClickListener
import app.notepad.detail.CalendarViewModel
import app.notepad.detail.NavigateBackClickListener
import app.ui.binding.GridPageBinding
import app.ui.binding.PhotoItemBinding
import app.journal.model.DaySttData
import app.model.link.DateUtils
import kotlinx.coroutines.launch

/** 日期卡片网格列表页 */
class CalendarFragment: BindingDialogAnimationFragment<GridPageBinding>(CalendarBindingInflater) {

    /**
     *  绑定M层
     */
    val viewModel: CalendarViewModel by viewModels()


    /**
     * 回传选中的日期字符串并返回上一页；null 表示清除选中的日期
     */
    fun selectDay(chosenDateStr: String?) {
        // The result goes out under the key "ccDateStr" before navigateUp, so the previous
        // destination can read it when it comes back; a null value carries the "clear selection"
        // meaning.
        setFragmentResult(requestKey = "ccDateStr",
                          bundleOf("ccDateStr" to chosenDateStr))
        navController.navigateUp()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置返回按钮
        binding.topCancelSlideBtn.setOnClickListener(NavigateBackClickListener(this))


        // The reset button is enabled here only when initDate is non-null and passes
        // DateUtils.isValidDate; otherwise it keeps whatever enabled state the layout gives it.
        binding.topClearPickedBtn.let { btn ->
            // 设置 "重置" 按钮点击事件
            btn.setOnClickListener(CalendarResetClickListener(this))

            // 如果已选中日期，则启用重置按钮
            viewModel.initDate?.let { dateStr ->
                if (DateUtils.isValidDate(dateStr)) {
                    btn.setEnabled(true) // 允许用户点击取消选择
                }
            }
        }


        // - 上个月按钮点击
        binding.topMonthBackwardBtn.setOnClickListener(CalendarPreviousMonthClickListener(this))

        // - 下个月按钮点击
        binding.topMonthForwardBtn.setOnClickListener(CalendarNextMonthClickListener(this))

        // - 顶部年月文本点击
        binding.topCurrentYMTv.setOnClickListener(CalendarPickerClickListener(this))

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view registers fresh ones against its new binding.
        viewModel.liveYearMonthString.observe(viewLifecycleOwner) { newValue ->
            // 设置顶部年月文本
            binding.topCurrentYMTv.text = newValue
        }


        // The adapter is null only on the first list for this view, so the decoration, layout
        // manager and adapter are set up once and are not stacked on later lists.
        viewModel.days.observe(viewLifecycleOwner) { newDays ->

            // 是否需要初始化适配器
            if (binding.calDateCardGridRv.adapter == null) {

                binding.calDateCardGridRv.apply {
                    addItemDecoration(DayItemDecoration())

                    // 设置网格布局
                    layoutManager = GridLayoutManager(requireContext(), 3)

                    // 适配
                    adapter = DayAdapter(newDays)

                    // 设置布局交换动画
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                            requireContext(), R.anim.base_gla_item_scale_in_random)
                    // The layout animation plays on the next layout pass; the update branch
                    // reschedules it so each new month animates in again.
                    scheduleLayoutAnimation()    //刷新布局

                }

            } else {
                // 更新数据
                (binding.calDateCardGridRv.adapter as? DayAdapter)?.apply {
                    dayList = newDays
                    // The whole data set is invalidated because the new list is not diffed against
                    // the old one.
                    notifyDataSetChanged()
                }
                // 刷新布局动画
                binding.calDateCardGridRv.scheduleLayoutAnimation()
            }
        }


        /**
         * - 异步加载日期数据构造日期面板
         */
        launch {
            // Loading starts after the observers above are in place, so the first day list and
            // year-month text reach the views.
            viewModel.loadDaySttData()
        }
    }


    /**
     * 适配器
     */
    inner class DayAdapter(
            /**
             * 日记当月各日期信息
             */
            var dayList: List<DaySttData>,

            ) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

        /**
         * 绑定View
         */
        inner class DayViewHolder(
                // ViewBinding 作为属性保存
                val binding: PhotoItemBinding
        ) : RecyclerView.ViewHolder(binding.root)


        /**
         * 日期牌未选部分文本色
         */
        @ColorInt
        private var defaultTextColor: Int = 0


        /**
         * 创建 ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = PhotoItemBinding.inflate(inflater, parent, false)
            // The layout's own title color is saved so that recycled cells that were once selected
            // can be reset from the theme color back to it.
            defaultTextColor = binding.titleView.currentTextColor

            return DayViewHolder(binding)
        }


        /**
         * 绑定数据到视图
         */
        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            // getOrNull leaves the holder unchanged if the position is outside dayList instead of
            // throwing.
            val item = dayList.getOrNull(position)
            item?.let { itemData ->

                // 绑定数据
                holder.binding.apply {

                    // 绑定点击事件
                    root.setOnClickListener(CalendarDayClickListener(this@CalendarFragment, itemData))

                    // The theme color is looked up on each bind from viewModel.themeId, so both
                    // the badge tint and the selected text follow it.
                    val themeColor = ContextCompat.getColor(requireContext(), ThemeColors.themeColorRes(viewModel.themeId))

                    if (itemData.hasOwnDiary) {

                        // 显示宝石标记表示拥有日记
                        badgeView.setColorFilter(themeColor)
                        badgeView.visibility = View.VISIBLE

                    } else {

                        // 隐藏宝石标记
                        badgeView.visibility = View.GONE
                    }

                    titleView.text = itemData.day.toString()

                    // 如果是选中日期则显示别针
                    if (itemData.dateStr == viewModel.initDate) {

                        // Both branches set visibility, color and alpha because holders are
                        // reused; for example, a recycled cell that was selected would otherwise
                        // keep the pin and full opacity.
                        imageView.visibility = View.VISIBLE

                        // 颜色设置
                        titleView.setTextColor(themeColor)
                        titleView.alpha = 1f
                    } else {
                        imageView.visibility = View.GONE
                        titleView.setTextColor(defaultTextColor)
                        titleView.alpha = 0.1f
                    }
                }
            }
        }

        /**
         * 数据长度
         */
        override fun getItemCount(): Int = dayList.size
    }

    /**
     * 给首行 itemView 设置顶部间距
     */
    class DayItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
        ) {
            // 第一行才需要设置间距（可以根据你的 GridLayoutManager 列数调整条件）
            val position = parent.getChildAdapterPosition(view)
            // With 3 columns, positions 0, 1 and 2 form the first row and get an 18dp top offset;
            // position 3 starts the second row and gets none.
            val columns = 3 // 你定义好的列数
            if (position < columns) {
                outRect.top = 18.dpToPx() // 第一行留顶部距离
            } else {
                outRect.setEmpty() // 其他行不加间距
            }
        }
    }
}
