/*
 * A ViewModel that holds a SavedStateHandle and an Int LiveData whose backing MutableLiveData is
 * never set here.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val liveData: LiveData<Int> = MutableLiveData<Int>()
}
