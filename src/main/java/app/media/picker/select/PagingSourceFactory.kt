/*
 * Supplies Pager with a new LocalImagePagingSource on each invoke, each one built over the view
 * model's shared localImageRepository.
 */
package app.media.picker.select

import androidx.paging.PagingSource
import app.media.model.LocalImage
import app.media.picker.repos.LocalImagePagingSource

/** 페이징 팩토리 람다를 뷰모델 용도로 노출한다. */
class PagingSourceFactory(private val viewModel: GifBucketViewModel) :
    () -> PagingSource<Int, LocalImage> {
    override fun invoke(): PagingSource<Int, LocalImage> {
        return LocalImagePagingSource(viewModel.localImageRepository)
    }
}
