/*
 * Pages local images by writing a LIMIT/OFFSET clause into the shared repository before each
 * query. Keys count pages from 0, every page has no previous key, and the first page's size is
 * remembered so that later offsets line up behind it.
 */
package app.media.picker.repos

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.log.Logger
import app.media.model.LocalImage

class LocalImagePagingSource(
    private val repository: LocalImageRepository
) : PagingSource<Int, LocalImage>() {
    override fun getRefreshKey(state: PagingState<Int, LocalImage>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * Holds the size of the page loaded at key 0, which can differ from later load sizes.
     */
    private var initialOffset = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LocalImage> {
        val limit = params.loadSize
        // A refresh starts again from key 0: a new source does not know the first page's size.
        val key = if (params is LoadParams.Refresh) 0 else params.key ?: 0
        // With a first load of 60 and later loads of 20, key 1 gives offset 60 + 0×20 = 60, and
        // key 2 gives 60 + 1×20 = 80.
        val offset = if (key == 0) {
            initialOffset = limit
            0
        } else {
            initialOffset + (key - 1) * limit
        }
        return try {
            // The clause must be set on the repository before query() runs, because the repository
            // reads it from its own state.
            repository.limit = " LIMIT $limit OFFSET $offset"
            val items = repository.query()
            Logger.info(items.toString())
            // A page shorter than the requested size is taken as the end, so no next key is given.
            val nextKey = if (items.size < limit) null else key + 1
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            LoadResult.Error(e)
        }
    }
}
