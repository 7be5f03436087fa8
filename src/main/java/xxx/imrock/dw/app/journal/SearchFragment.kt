/*
 * Runs the journal search screen, which has a code panel for finding a journal and a result panel
 * for joining it, both reached through one binding. onViewCreated wires text watchers that gate
 * the two action buttons and passes the button clicks to listener classes that receive this
 * fragment. reloadSearchState is the shared path back: it either resets the result panel and
 * restores the search panel, or closes the screen. The lazy properties read resources through
 * requireContext, so they must not be touched before the fragment is attached.
 */
package xxx.imrock.dw.app.journal

import android.os.Bundle
import android.animation.ObjectAnimator
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.createViewModelLazy
import app.base.BindingFragment
import app.base.ByteLengthInputFilter
import app.journal.listeners.SearchClearListener
import app.journal.listeners.ensureKeyboardClosedToFinish
import app.journal.listeners.SearchFinishJoinClickListener
import app.journal.listeners.SearchSubmitListener
import app.journal.listeners.SearchViewModel
import app.base.hideSoftInput
import app.base.textChanges
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.journal.R
import xxx.imrock.dw.app.journal.databinding.JouFragmentSearchBinding

class SearchFragment : BindingFragment<JouFragmentSearchBinding>(
    SearchFragmentBindingInflater
) {

    /**
     * The store comes from this fragment itself through FragmentOwnerProvider, so the view model
     * lives as long as the fragment's own store.
     */
    val viewModel: SearchViewModel by createViewModelLazy(
        SearchViewModel::class,
        ViewModelStoreProvider(FragmentOwnerProvider(this))
    )

    val fullWidthLayoutParams by lazy(FullWidthLayoutParamsFactory)

    val spacingPx by lazy(SpacingDpProvider)

    /**
     * Lazy so the font loads on first use, when a context exists; an earlier read makes
     * requireContext throw IllegalStateException.
     */
    val logoTypeface by lazy {
        ResourcesCompat.getFont(requireContext(), R.font.kuzan_xiaowei_logo)
    }

    val brandBlackColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.brand_black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set on the host activity's window, so it affects the whole activity: the window resizes
        // around the keyboard, and the keyboard starts hidden.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.jsCancelOrGoBackBtn.setOnClickListener(SearchClearListener(this))

        // Passing this as the scope ties the collection to the fragment's coroutine scope. The
        // button is enabled only at exactly six characters: five leaves it off, and six turns it
        // on.
        binding.journalCodeInputEt.textChanges().onEach {
            binding.searchTheJournalBtn.isEnabled = it.length == 6
        }.launchIn(this)

        // The serial-number input is limited by ByteLengthInputFilter with a limit of 16, and
        // joining needs any non-empty text.
        binding.resultJSnInputEt.filters = arrayOf(ByteLengthInputFilter(16))
        binding.resultJSnInputEt.textChanges().onEach {
            binding.jsFinishToJoinBtn.isEnabled = it.isNotEmpty()
        }.launchIn(this)

        binding.searchTheJournalBtn.setOnClickListener(SearchSubmitListener(this))
        binding.jsFinishToJoinBtn.setOnClickListener(SearchFinishJoinClickListener(this))
    }

    /**
     * The code input's keyboard goes away as the search panel slides off for the result.
     */
    fun EditText.hideKeyboard() {
        hideSoftInput(this)
    }

    /**
     * Cancel and a successful join both come here. With a result on screen, the search panel comes
     * back empty for another code; on the search panel, the screen closes.
     */
    fun reloadSearchState() {
        // Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as being on the
        // search panel.
        if (binding.resultScrollV.visibility != View.VISIBLE) {
            launch { closeScreen(this@SearchFragment) }
            return
        }
        with(binding) {
            resultScrollV.visibility = View.GONE
            jsFinishToJoinBtn.visibility = View.GONE
            // Drops the name rows added for the previous result, so a new result does not add to
            // them.
            resultJMNamesLl.removeAllViews()
            resultJSnInputEt.setText("")
            resultJSnInputEt.isEnabled = true
            resultJHintTv.text = ""
            // Removes the previous result's handler so tapping the name does nothing until a new
            // result sets one.
            resultJNameTv.setOnClickListener(null)
            // A flipped card (FlipAnimationListener) stands again for the next result.
            resultJCoverFl.visibility = View.VISIBLE
            resultJCoverFl.rotationY = 0F
            resultJCoverBackV.rotationY = 0F
            journalCodeInputEt.setText("")
            searchScrollV.visibility = View.VISIBLE
            // Animates from wherever the panel slid to back to zero, reversing the slide-off.
            ObjectAnimator.ofFloat(searchScrollV, "translationY", searchScrollV.translationY, 0F).start()
            journalCodeInputEt.requestFocus()
        }
    }

    companion object {
        /**
         * Switches to the main dispatcher before the keyboard and finish work, so callers may
         * suspend from any dispatcher.
         */
        suspend fun closeScreen(fragment: SearchFragment) {
            withContext(Dispatchers.Main) { fragment.ensureKeyboardClosedToFinish() }
        }

        /**
         * Gives companion-level callers access to the fragment's binding.
         */
        fun getBinding(fragment: SearchFragment): JouFragmentSearchBinding {
            return fragment.binding
        }
    }
}
