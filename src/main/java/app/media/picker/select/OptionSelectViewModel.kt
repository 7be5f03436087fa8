/*
 * Keeps picker state shared by all subclasses. Repository bucket lists pass through the subclass's
 * filterBuckets into LiveData. The current bucket index is kept in SavedStateHandle and combined
 * with the buckets to give the current bucket name. The selection limit and the selected count are
 * also held here.
 */
package app.media.picker.select

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.base.ConsumableValue
import app.image.option.OptionBucket
import app.image.option.OptionItem
import app.media.picker.repos.LocalCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import xxx.imrock.dw.app.media.R

abstract class OptionSelectViewModel<IT : Parcelable,OP: OptionItem<IT>>(
    application: Application,
    protected val savedStateHandle: SavedStateHandle,
    bucketRepository: LocalCacheRepository<OptionBucket>
) : AndroidViewModel(application) {

    var previousBucketIndex: Int? = null

    val maxCount: Int by lazy {
        // A missing, zero or negative value gives 1. A stored -3 becomes 1.
        savedStateHandle.get<Int>("maxCount")?.takeIf { it > 0 } ?: 1
    }

    val maxReachedMessage by lazy {
        application.getString(R.string.med_can_not_choose_more)
    }

    val messageInput = MutableLiveData<String>()

    val message: LiveData<ConsumableValue<String>> = messageInput.map { ConsumableValue(it) }

    /**
     * Built on first access. flowOn runs the filtering on Dispatchers.Default.
     */
    private val bucketsLiveData : LiveData<List<OptionBucket>> by lazy {
        val cached = bucketRepository.cachedFlow
        val filtered = BucketFlow(cached, this)
            .flowOn(Dispatchers.Default)

        filtered.asLiveData()
    }

    abstract fun filterBuckets(buckets: List<OptionBucket>) : List<OptionBucket>

    abstract fun toPickerItem(item: IT): OP

    private val curBucketIndexHolder : LiveData<Int> by lazy {
        savedStateHandle.getLiveData<Int>("curBucketIndex")
    }

    val curBucketName: LiveData<String?> by lazy {
        // The current name is recomputed whenever the buckets or the index change.
        // distinctUntilChanged then drops emissions with the same name.
        MediatorLiveData<String?>().apply {
            addSource(buckets, ListObserver(this@OptionSelectViewModel))
            addSource(curBucketIndex, OptionSelectObserver(this, this@OptionSelectViewModel))
        }.distinctUntilChanged()
    }

    val buckets: LiveData<List<OptionBucket>>
        get() = bucketsLiveData

    val curBucketIndex: LiveData<Int>
        get() = curBucketIndexHolder

    val loadedOptions = mutableListOf<OP>()
    val selectedItems = mutableListOf<IT>()

    fun setCurBucketIndex(index: Int) {
        val curValue = curBucketIndex.value

        // The previous index is recorded only on a real change. The first call records null.
        if (curValue == null || index != curValue) {
            previousBucketIndex = curBucketIndex.value

            savedStateHandle["curBucketIndex"] = index
        }
    }

    // Polls the number of selected items and emits it whenever it changes.
    val selectedCount: LiveData<Int> = liveData(Dispatchers.Default, 5000) {
        // The block keeps running for five seconds after the last observer leaves. Observing again
        // within that time resumes the loop instead of restarting it.
        while (true) {
            val oldSize = latestValue
            val newSize = selectedItems.size

            // latestValue starts as null, so the first pass always emits. Sizes that go 0, 2, 2
            // emit 0 and then 2 once.
            if (oldSize == null || oldSize != newSize) {
                emit(selectedItems.size)
            }

            // A change is seen within about half a second.
            delay(500)
        }
    }
}
