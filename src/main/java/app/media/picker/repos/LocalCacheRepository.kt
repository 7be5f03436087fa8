/*
 * Adds a lazily created, shared CacheOnSuccess over query(), whose error fallback supplies an
 * empty list. cachedFlow emits the result of invoking it in the collector's coroutine scope.
 */
package app.media.picker.repos

import android.content.ContentResolver
import android.os.Parcelable
import app.base.CacheOnSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow

abstract class LocalCacheRepository<T> (
    contentResolver : ContentResolver
) : LocalRepository<T>(contentResolver) where T : Parcelable {
    val cache = lazy {
        CacheOnSuccess(onErrorFallback = { listOf<T>() }) { query() }
    }

    val cachedFlow = flow {
        emit(coroutineScope { cache.value.invoke(this) })
    }
}
