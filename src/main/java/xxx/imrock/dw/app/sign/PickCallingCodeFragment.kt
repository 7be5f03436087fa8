/*
 * Shows a list of nations grouped under titles, so the user can pick a calling code. When the view
 * is created, it starts loading the supported nations and observes the view model's nations table.
 * The first non-empty table builds the adapter and a sticky-header decoration. The adapter renders
 * each TableItem as either a styled title TextView or a two-text nation row, and a nation row's
 * click goes to CallingCodeClickListener.
 */
package xxx.imrock.dw.app.sign

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingDialogAnimationFragment
import app.base.dpToPx
import app.base.onClick
import app.sign.login.CallingCodeClickListener
import app.sign.login.Nation
import app.sign.login.PickCallingCodeViewModel
import app.sign.login.TableItem
import app.sign.login.TitleFilter
import app.sign.databinding.ListBinding
import app.sign.databinding.TextPairBinding
import app.related.diff.StickyHeaderDecoration
import kotlinx.coroutines.launch

internal class PickCallingCodeFragment : BindingDialogAnimationFragment<ListBinding>(ListBinding::inflate) {

    private val viewModel: PickCallingCodeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any return value is ignored, so the loaded table reaches the list only through the
        // nations observer below.
        launch {
            viewModel.getSupportedNations()
        }

        // The action button navigates up, which leaves this screen without picking a nation.
        binding.actionButton.onClick(this) {
            navController.navigateUp()
        }

        viewModel.nations.observe(viewLifecycleOwner) { table: List<TableItem> ->
            if (table.isEmpty()) return@observe
            binding.itemList.apply {
                // Only the first non-empty table is used: later emissions neither replace the
                // adapter nor add a second decoration.
                if (adapter == null) {
                    // The header filter is built from the same table as the adapter, so its
                    // positions match the adapter's positions.
                    val titlePin = TitleFilter(table)
                    addItemDecoration(StickyHeaderDecoration(this, false, titlePin))
                    adapter = CountryAdapter(table)
                    setHasFixedSize(true)
                }
            }
        }
    }

    inner class CountryAdapter(
        val items: List<TableItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        /**
         * Nation rows use type 2 and titles use type 1; onCreateViewHolder checks only for 2, so
         * any other type gets a title view.
         */
        override fun getItemViewType(position: Int): Int = when (items[position].type) {
            TableItem.ItemType.NATION -> 2
            TableItem.ItemType.TITLE -> 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position outside the list leaves the holder unbound.
            val item = items.getOrNull(position) ?: return
            when (holder) {
                is TitleViewHolder -> {
                    if (item.type == TableItem.ItemType.TITLE) {
                        // If the content is not a String, the method returns and leaves the holder
                        // as it was.
                        val content = item.content as? String ?: return
                        holder.titleView.text = content
                    }
                }
                is NationViewHolder -> {
                    if (item.type == TableItem.ItemType.NATION) {
                        val nation = item.content as? Nation ?: return
                        holder.itemBinding.apply {
                            subtitleText.text = nation.countryName
                            titleText.text = nation.callingCode
                        }
                        // The listener receives the hosting fragment and the whole table item, not
                        // just the Nation.
                        holder.itemBinding.rootLayout.setOnClickListener(CallingCodeClickListener(this@PickCallingCodeFragment, item))
                    }
                }
            }
        }

        /**
         * These values are computed once per adapter and shared by every title view, which is 36dp
         * tall and fills the parent's width.
         */
        private val layoutParams by lazy { ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 36.dpToPx()) }
        private val horizontalPadding by lazy { 16.dpToPx() }
        private val backgroundColor by lazy { Color.parseColor("#FAFAFA") }
        /**
         * This first runs when a title view is created, which happens while the fragment is
         * attached, so requireContext does not throw.
         */
        private val textColor by lazy { ContextCompat.getColor(requireContext(), R.color.brand_black) }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 2) {
                // attachToRoot is false because RecyclerView adds the row view itself.
                val itemBinding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = NationViewHolder(itemBinding)
                holder
            } else {
                val textView = TextView(parent.context).apply {
                    layoutParams = this@CountryAdapter.layoutParams
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setBackgroundColor(backgroundColor)
                    setTextColor(textColor)
                    // The size is already converted to pixels, so the PX unit keeps it from being
                    // scaled a second time.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.dpToPx())
                }
                TitleViewHolder(textView)
            }
        }

        inner class TitleViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)
        inner class NationViewHolder(val itemBinding: TextPairBinding) : RecyclerView.ViewHolder(itemBinding.rootLayout)
    }
}
