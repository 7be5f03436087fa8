/*
 * Shows a summary panel for one notepad, built by MatchDismissFragmentBindingFactory. The back
 * button navigates up, and the more-actions button opens a popup menu with a single item. Once the
 * view exists, a coroutine loads the notepad on the IO dispatcher and fills the summary view only
 * if loading returned a value.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.PopupMenu
import com.google.gson.annotations.SerializedName
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import app.base.BindingFragment
import app.base.onClick
import app.notepad.detail.AcquireNotepadCoroutine
import app.notepad.detail.UnmatchMenuItemListener
import app.ui.binding.SummaryPanelBinding
import xxx.imrock.dw.app.notepad.model.ApiNotepad

class MatchDismissFragment : BindingFragment<SummaryPanelBinding>(
    MatchDismissFragmentBindingFactory
) {

    /**
     * This is a Lazy<String>, not a delegated property, so callers read it through value; missing
     * arguments or a missing key give an empty string.
     */
    val notepadId = lazy { arguments?.getString("notepadId").orEmpty() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.onClick(this) { navController.navigateUp() }
        binding.secondButton.onClick(this) { v ->
            PopupMenu(requireContext(), v).apply {
                // The same random id is given to the menu item and to the listener.
                val menuId = Random.nextInt()
                menu.add(Menu.NONE, menuId, Menu.NONE, R.string.not_dismiss_match)
                setOnMenuItemClickListener(UnmatchMenuItemListener(menuId, this@MatchDismissFragment))
            }.show()
        }
        // A null result leaves the summary view as the layout defined it.
        launch {
            loadNotepad()?.let { binding.summaryView.setByNotepad(it) }
        }
    }

    /**
     * Any throwable from the IO call is logged and turned into null, so the caller never sees an
     * exception.
     */
    private suspend fun loadNotepad() = runCatching {
        withContext(Dispatchers.IO) { AcquireNotepadCoroutine(this@MatchDismissFragment)() }
    }.getOrElse {
        Logger.logThrowable(it)
        null
    }

    @Keep
    data class NotepadWrapper(
        @SerializedName("match_person_journal")
        val apiNotepad: ApiNotepad?
    )
}
