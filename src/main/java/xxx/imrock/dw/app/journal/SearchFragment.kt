package xxx.imrock.dw.app.journal

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.createViewModelLazy
import app.base.BindingFragment
import app.base.ByteLengthInputFilter
import app.journal.listeners.SearchClearListener
import app.journal.listeners.SearchKeyboardCloseCoroutine
import app.journal.listeners.SearchQueryListener
import app.journal.listeners.SearchSubmitListener
import app.journal.listeners.SearchViewModel
import app.util.launchCollect
import app.util.textChangesFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.journal.R
import xxx.imrock.dw.app.journal.databinding.JouFragmentSearchBinding

/**
 * The binding is created by SearchFragmentBindingInflater, which throws if any required view is
 * missing from the layout.
 */
class SearchFragment : BindingFragment<JouFragmentSearchBinding>(
    SearchFragmentBindingInflater
) {

    /**
     * The owner is this fragment itself, so the view model lives in this fragment's own store
     * rather than the activity's.
     */
    val viewModel: SearchViewModel by createViewModelLazy(
        SearchViewModel::class,
        ViewModelStoreProvider(FragmentOwnerProvider(this))
    )

    /**
     * Built once on first access, and every later read returns that same instance.
     */
    val fullWidthLayoutParams by lazy(FullWidthLayoutParamsFactory)

    /**
     * The 12 dp value is converted to pixels once, on first access.
     */
    val spacingPx by lazy(SpacingDpProvider)

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    val logoTypeface by lazy {
        ResourcesCompat.getFont(requireContext(), R.font.kuzan_xiaowei_logo)
    }

    val brandBlackColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.brand_black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This sets the mode on the whole activity window, not just this fragment. The layout
        // resizes when the keyboard opens, and the keyboard starts hidden.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.jsCancelOrGoBackBtn.setOnClickListener(SearchClearListener(this))

        binding.journalCodeInputEt.textChangesFlow().onEach {
            // Searching is possible only when the code has exactly 6 characters. Both 5 and 7
            // characters leave the button disabled.
            binding.searchTheJournalBtn.isEnabled = it.length == 6
        }.launchCollect(this)

        // The filter's limit of 16 bytes is fixed before the text listener is attached.
        binding.resultJSnInputEt.filters = arrayOf(ByteLengthInputFilter(16))
        binding.resultJSnInputEt.textChangesFlow().onEach {
            // Any non-empty text enables joining.
            binding.jsFinishToJoinBtn.isEnabled = it.isNotEmpty()
        }.launchCollect(this)

        binding.searchTheJournalBtn.setOnClickListener(SearchSubmitListener(this))
        binding.jsFinishToJoinBtn.setOnClickListener(SearchQueryListener(this))
    }

    companion object {
        const val INITIAL_MODE = 0

        /**
         * The block touches views, so it must run on the main dispatcher. The caller stays
         * suspended until the block finishes.
         */
        suspend fun runSearch(fragment: SearchFragment) {
            withContext(Dispatchers.Main, SearchKeyboardCloseCoroutine(fragment, null))
        }

        /**
         * Lets the listener classes reach the fragment's views.
         */
        fun getBinding(fragment: SearchFragment): JouFragmentSearchBinding {
            return fragment.binding
        }
    }
}
