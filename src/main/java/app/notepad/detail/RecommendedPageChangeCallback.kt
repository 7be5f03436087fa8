package app.notepad.detail

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.RecommendedFragment

/**
 * Mirrors the selected ViewPager2 page into the fragment's view model and loads the next page of
 * notepads when scrolling settles near the end.
 */
class RecommendedPageChangeCallback(private val fragment: RecommendedFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            with(fragment.viewModel) {
                // With 10 items, settling on position 8 or 9 starts a load, unless one is already
                // running or no more pages remain.
                if (selectedPosition >= items.size - 0x2 && hasMore && !loading) {
                    fragment.launch {
                        fragment.viewModel.nextPageNotepads();
                    };
                }
            };
        }
    }

    override fun onPageSelected(position: Int) {
        with(fragment.viewModel) {
            items.getOrNull(position)?.let { selectedItem.value = it; };
            selectedPosition = position;
        }
    }
}
