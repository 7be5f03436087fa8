/*
 * Built by PagerLayoutListener once the pager is laid out, and observed for the fragment's view
 * lifetime. Each list goes to the adapter as a diff, with the forwarder passed along.
 */
package xxx.imrock.dw.app.journal

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.journal.Journal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Diffs each journal list into the older journal home's pager; after a refresh that the fragment
 * asked to show, or when the count changes, the pager goes back to the first page.
 */
class JournalsObserver(
    private val pager: ViewPager2,
    private val adapter: MainFragment.JournalsAdapter,
    private val forwarder: MainFragment.AdapterUpdateForwarder,
    private val fragment: MainFragment,
) : Observer<List<Journal>> {

    override fun onChanged(journals: List<Journal>) {
        // Compared before submitting, against the list the pager still shows.
        val countChanged = journals.size != adapter.data.size
        adapter.submitNewDataByCalculateDiff(journals, Journal.JournalDiffCallback(), fragment, forwarder)
        // takeRefreshPending is the left operand, so it is called on every change, even when the
        // count changed. For example, 3 journals shown and 4 arriving scroll the pager to page 0,
        // with animation, after 300 ms.
        if (MainFragment.takeRefreshPending(fragment) || countChanged) {
            fragment.launch {
                delay(300)
                pager.setCurrentItem(0, true)
            }
        }
    }
}
