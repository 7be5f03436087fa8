/*
 * Shows a bottom sheet holding a three-column grid of months for one year. The user can step the
 * year back or forward and open a month that has data. Button clicks change viewModel.currentYear
 * and reload the data in a coroutine. The fragment reacts only through the yearText and
 * monthSttList observers. The first list builds the grid and its layout animation, and later lists
 * reuse the same MonthAdapter by swapping its list and replaying the animation.
 */
package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BindingBottomSheetDialogFragment
import app.self.MonthSttData
import app.self.MonthlyCalNavigator
import app.self.MonthlyCalViewModel
import app.ui.binding2.ConstraintGridBinding
import app.ui.binding2.FrameTextBinding

import app.base.onClick
import kotlinx.coroutines.launch

class MonthlyCalFragment : BindingBottomSheetDialogFragment<ConstraintGridBinding>(
    ConstraintGridBinding::inflate) {

    val viewModel by viewModels<MonthlyCalViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.onClick(this) { navController.navigateUp() }
        binding.firstButton.onClick(this) {
            launch {
                // The year changes before the reload so the fetch reads the new value, and no
                // bound on the year is applied here.
                viewModel.currentYear -= 1
                viewModel.getMonthSttDataOfCurrentYear()
            }
        }
        binding.secondButton.onClick(this) {
            launch {
                viewModel.currentYear += 1
                viewModel.getMonthSttDataOfCurrentYear()
            }
        }

        viewModel.yearText.observe(viewLifecycleOwner) { text ->
            binding.textView.text = text
        }

        viewModel.monthSttList.observe(viewLifecycleOwner) { list ->
            if(binding.gridList.adapter == null) {
                binding.gridList.run {
                    layoutManager = GridLayoutManager(requireContext(), 3)
                    adapter = MonthAdapter(list)
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        requireContext(), R.anim.base_gla_item_scale_in_random)
                    scheduleLayoutAnimation()
                }

            } else {
                (binding.gridList.adapter as? MonthAdapter)?.apply {
                    this.monSttDataList = list
                    // The whole list is replaced, so every cell rebinds before the layout
                    // animation replays.
                    notifyDataSetChanged()
                }
                binding.gridList.scheduleLayoutAnimation()

            }
        }

        // Loads the year the view model currently holds, and the result reaches the grid through
        // the monthSttList observer.
        launch {
            viewModel.getMonthSttDataOfCurrentYear()
        }
    }


    inner class MonthAdapter(
        var monSttDataList: List<MonthSttData>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class MonthViewHolder(val itemBinding: FrameTextBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        }

        override fun getItemCount(): Int {
            return monSttDataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as MonthViewHolder

            // If the position is past the end of the list, the cell keeps whatever it showed
            // before.
            monSttDataList.getOrNull(position)?.let {
                viewHolder.itemBinding.run {
                    text.text = it.month.toString()
                    // A month with total 0 gets alpha 0.1 and its listener cleared. This matters
                    // because a recycled holder may still carry a click listener from a month that
                    // had data.
                    if(it.total > 0) {
                        // The captured item makes each click navigate with this cell's month
                        // rather than the binding's later contents.
                        val monthItem = it
                        root.onClick(this@MonthlyCalFragment) {
                            MonthlyCalNavigator(this@MonthlyCalFragment, monthItem).navigate()
                        }
                        text.alpha = 0.4f
                    } else {
                        root.setOnClickListener(null)
                        text.alpha = 0.1f
                    }
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.self_cal_grid_item_month, parent, false)

            // The binding is built by hand, so the layout root must be a FrameLayout containing
            // this TextView. Otherwise the cast fails, or the exception names the missing id.
            val textId = R.id.smc_g_item_month_tv
            val textView = v.findViewById<TextView>(textId)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + v.resources.getResourceName(textId))
            val b = FrameTextBinding(v as FrameLayout, textView)

            return MonthViewHolder(b)
        }

    }
}
