/*
 * Holds the favorites and writings lists and their counts. firstFavorite and firstWriting follow
 * their source lists, giving null for an empty or null list and otherwise the first diary. Counts
 * start at 0 and are written by MyDiariesRefresher.
 */
package app.self

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.diary.model.Diary

class MyDiariesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val favoritesSource = MutableLiveData<List<Diary>>()
    val firstFavorite = Transformations.map(favoritesSource) { if (it.isNullOrEmpty()) null else it.first() }
    val favoritesCount: LiveData<Int> = MutableLiveData(0)

    val writingsSource = MutableLiveData<List<Diary>>()
    val firstWriting = Transformations.map(writingsSource) { if (it.isNullOrEmpty()) null else it.first() }
    val writingsCount: LiveData<Int> = MutableLiveData(0)
}
