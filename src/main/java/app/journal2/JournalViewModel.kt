/*
 * Holds the journal name and code taken from the saved-state handle.
 */
package app.journal2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * - Journal name [jouName]
 * - Journal code [jouCode]
 */
class JournalViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * Lazy, so each value is read once on first access; it is null when its key is missing.
     */
    val jouName : String? by lazy { savedState.get<String>("jouName") }
    val jouCode: String? by lazy { savedState.get<String>("jouCode") }
    
}
