/*
 * Shows local images in the second list view as a four-column grid, fed by paged bucket data from
 * a view model built over the content resolver. Loading waits for the list's layout so the cell
 * width can come from the measured content width. Selection taps run a selection action in a
 * coroutine tied to the view lifecycle, while thumbnail taps are ignored.
 */
package xxx.imrock.dw.app.media.picker.ui

import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.media.model.LocalImage
import app.image.option.ImageOption
import app.media.picker.repos.BucketRepository
import app.media.picker.select.BaseOptionSelectFragment
import app.media.picker.select.BucketAdapter
import app.media.picker.select.GifBucketViewModel
import app.media.picker.select.GifBucketViewModelFactory
import app.base.contentWidth
import app.base.viewLifecycleScope
import app.media.picker.select.SelectionClickAction
import kotlinx.coroutines.launch

class ImageSelectFragment : BaseOptionSelectFragment<LocalImage, ImageOption>() {

    /**
     * The factory lambda runs once, on first access of the view model.
     */
    override val viewModel: GifBucketViewModel by viewModels {
        val resolver = requireContext().contentResolver
        val repository =
            BucketRepository(resolver)
        GifBucketViewModelFactory(this, repository)
    }

    override fun loadItems() {
        binding.secondListView.run {
            // Before layout the content width is still unknown, so the grid is built only once it
            // is measured.
            doOnLayout {
                layoutManager = GridLayoutManager(requireContext(), 4)
                // Integer division, so a content width of 1081 gives 270-pixel cells and the
                // leftover pixel is unused.
                val cellSize = contentWidth() / 4
                // Falls back to false when there are no arguments or the key is absent.
                val numbered = arguments?.getBoolean("numbered") ?: false
                val adapter =
                    BucketAdapter(
                        numbered,
                        cellSize,
                        this@ImageSelectFragment::onThumbnailClick,
                        this@ImageSelectFragment::onSelectionClick
                    )
                setAdapter(adapter)

                // Each new paging snapshot replaces the adapter's contents; both observer and
                // submission are bound to the view lifecycle.
                viewModel.bucketPagingData.observe(viewLifecycleOwner) {
                    adapter.submitData(viewLifecycleOwner.lifecycle, it)
                }
            }
        }
    }

    private fun onThumbnailClick(option: ImageOption) {
        // Thumbnail clicks are not handled on this screen.
    }

    private fun onSelectionClick(option: ImageOption) {
        // The action is cancelled together with the view lifecycle scope.
        viewLifecycleScope.launch {
            SelectionClickAction(this@ImageSelectFragment, option)()
        }
    }
}
