/*
 * Waits for the pager's first layout, then fits side offsets and spacing to its width. It attaches
 * a JournalsAdapter seeded with the current journals and starts observing the journals through a
 * JournalsObserver. The pager has no adapter until this runs.
 */
package xxx.imrock.dw.app.journal

import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2
import app.base.contentWidth
import app.home.main.OffsetPageTransformer

/**
 * Sets up the older journal home's pager once it is laid out, as [MainFragment] does when it
 * already is: the page offsets are read from the laid-out width.
 */
class PagerLayoutListener(
    private val pager: ViewPager2,
    private val fragment: MainFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Runs once: global layout fires on every layout pass.
        pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val pagerOffset = MainFragment.getPagerOffset(fragment)
        // With an offset of zero or less, the pager gets no transformer or decoration and its
        // offscreen limit is left untouched.
        if (pagerOffset > 0) {
            pager.offscreenPageLimit = 1
            // Centres the card in the space after the offset: an offset of 40, a width of 1000 and
            // a card of 800 give 40 + (1000 − 40 − 800) / 2 = 120.
            val offset = pagerOffset + (pager.contentWidth() - pagerOffset - MainFragment.getCardWidth()) / 2
            pager.setPageTransformer(OffsetPageTransformer(offset))
            pager.addItemDecoration(MainFragment.getSpacingDecoration(fragment))
        }
        // Seeded with the current list, or an empty one when none is held yet; later lists arrive
        // through the observer.
        val adapter = fragment.JournalsAdapter(fragment.viewModel.journals.value ?: emptyList())
        pager.adapter = adapter
        fragment.viewModel.journals.observe(
            fragment.viewLifecycleOwner,
            JournalsObserver(pager, adapter, MainFragment.AdapterUpdateForwarder(adapter), fragment)
        )
    }
}
