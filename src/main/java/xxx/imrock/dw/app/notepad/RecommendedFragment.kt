/*
 * Shows recommended notepads in a ViewPager2 whose centre page is narrowed so that neighbour pages
 * show on both sides, with a bottom bar for going back, matching the current item and a popup
 * menu. The adapter starts from a copy of the view model's items and is then fed by an observer on
 * paged results, while a second observer reacts to the selected item. The side padding and page
 * transformer depend on the pager's width, so they are applied at once if the pager is already
 * laid out, or else after its first global layout. A first page is loaded after a short delay only
 * when nothing is loaded yet and more pages exist.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.SpaceItemDecoration
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.base.BindingFragment
import app.base.dpToPx
import app.base.onClick
import app.notepad.detail.OpenOthersDiariesCoroutine
import app.notepad.detail.RecommendedListObserver
import app.notepad.detail.RecommendedMatchObserver
import app.notepad.detail.RecommendedMenuItemListener
import app.notepad.detail.RecommendedPageChangeCallback
import app.notepad.detail.RecommendedViewModel
import xxx.imrock.dw.app.notepad.databinding.NotFragmentRecommendedBinding
import app.notepad.widget.RecommendPagerView
import app.related.diff.DiaryAdapter
import app.related.diff.TypedViewHolder

class RecommendedFragment :
    BindingFragment<NotFragmentRecommendedBinding>(NotFragmentRecommendedBinding::inflate) {

    val viewModel: RecommendedViewModel by viewModels()
    /**
     * Lazy so that the same callback instance is registered in onViewCreated and later
     * unregistered in onDestroyView.
     */
    private val pageChangeListener by lazy {
        RecommendedPageChangeCallback(this)
    }

    override fun onDestroyView() {
        binding.notepadDisplayViewPager.run {
            unregisterOnPageChangeCallback(pageChangeListener)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomBackNavBtn.onClick(this) { navController.navigateUp() }
        binding.bottomMoreActBtn.onClick(this) { showMoreActionsPopupMenu(it) }
        binding.bottomMatchItBtn.onClick(this) { viewModel.applyMatchCurrent() }
        // toMutableList gives the adapter its own list, so later changes to viewModel.items reach
        // it only through the paged-result observer.
        val adapter = DiaryAdapter(
            viewModel.items.toMutableList(),
            RecyclerViewHolderFactory
        ) { vh, item, _ ->
            vh.view.setByNotepad(item)
            vh.view.onClick(this) { OpenOthersDiariesCoroutine(this@RecommendedFragment, item)() }
        }
        binding.notepadDisplayViewPager.run {
            // Keeps one page bound on each side, so the neighbour pages exist to be shown beside
            // the centre page.
            offscreenPageLimit = 1
            this.adapter = adapter
            registerOnPageChangeCallback(pageChangeListener)
            if (isLaidOut) {
                // The centre page is 240 dp wide; each side gets half the rest. For example, width
                // 1000 with 240 dp = 600 px gives 200 per side.
                val widthPx = (width - 240.dpToPx()) / 2
                addItemDecoration(SpaceItemDecoration(widthPx))
                // The transformer shift is the side padding plus the extra peek width, so
                // neighbours are pulled in by more than their padding.
                setPageTransformer(PageTransformer(widthPx + horSideItemsVisible))
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(
                    GlobalLayoutCallback(this)
                )
            }
        }

        viewModel.pagedResult.observe(
            viewLifecycleOwner,
            RecommendedListObserver(this, adapter)
        )
        viewModel.selectedItemLive.observe(
            viewLifecycleOwner,
            RecommendedMatchObserver(this)
        )
        // Skipped when items are restored or no pages remain, so returning to the view does not
        // load the first page again.
        if (viewModel.items.isEmpty() && viewModel.hasMore) {
            launch {
                delay(200)
                viewModel.nextPageNotepads()
            }
        }
    }

    private fun showMoreActionsPopupMenu(v: View) {
        val menu = PopupMenu(requireContext(), v)
        // The listener gets the same random id so that it can recognise the turn-off item.
        val turnOffId = Random.nextInt()
        menu.menu.add(Menu.NONE, turnOffId, Menu.NONE, R.string.not_turn_off_match)
        menu.setOnMenuItemClickListener(
            RecommendedMenuItemListener(turnOffId, this)
        )
        menu.show()
    }

    companion object {
        /**
         * The extra width of each neighbour page that is pulled into view, on top of the side
         * padding.
         */
        private val horSideItemsVisible by lazy {
            36.dpToPx()
        }
    }

    private object RecyclerViewHolderFactory :
        (ViewGroup, Int) -> TypedViewHolder<RecommendPagerView> {

        /**
         * viewType is ignored, so every holder wraps a new RecommendPagerView.
         */
        override fun invoke(
            parent: ViewGroup,
            viewType: Int
        ): TypedViewHolder<RecommendPagerView> {
            return TypedViewHolder(
                RecommendPagerView(parent.context)
            )
        }
    }

    private class PageTransformer(
        private val move: Int
    ) : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // For example, with move 300, a page at position 1 shifts by -300 and its height
            // scales to 0.85, and the centre page at 0 stays unchanged.
            page.translationX = -move * position
            page.scaleY = 1 - 0.15f * abs(position)
        }
    }

    private class GlobalLayoutCallback(
        private val view: ViewPager2
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.run {
                // Removed first because global layout fires repeatedly, and the decoration and
                // transformer must be added only once.
                removeOnGlobalLayoutListener(this@GlobalLayoutCallback)
            }
            val widthPx = (view.width - 240.dpToPx()) / 2
            view.addItemDecoration(SpaceItemDecoration(widthPx))
            view.setPageTransformer(PageTransformer(widthPx + horSideItemsVisible))
        }
    }
}
