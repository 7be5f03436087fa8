/*
 * Builds GifBucketViewModel for a fragment, passing the fragment's arguments as default saved
 * state so the view model can read its GIF flags, together with the given bucket repository.
 */
package app.media.picker.select

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.media.picker.repos.BucketRepository

class GifBucketViewModelFactory(
        fragment: Fragment,
        val bucketRepository: BucketRepository
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    /**
     * requireActivity throws if the fragment is not attached to an activity when the factory is
     * created.
     */
    var application: Application = fragment.requireActivity().application

    override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
    ): T {
        return GifBucketViewModel(
                application,
                handle,
                bucketRepository
        ) as T
    }

}
