/*
 * Wires the create-journal form in onViewCreated: the name field, six theme radio buttons and a
 * cover preview, with cancel and submit handled by listener classes that receive this fragment.
 * Input is stored in the view model's savedStateHandle under journalName and themeId, and the
 * cover follows liveThemeId.
 */
package xxx.imrock.dw.app.journal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.viewModels
import app.base.BindingFragment
import app.diary.theme.ThemeColors
import app.journal.binding.FormBinding
import app.journal.listeners.CreateCancelClickListener
import app.journal.listeners.CreateViewModel
import app.journal.listeners.EnsureKeyboardClosedAction
import app.journal.listeners.FlipAnimationClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 创建日记本：正面填写名称、选择主题，翻面后填写我在日记本中的昵称，保存后返回。
 */
class CreateFragment : BindingFragment<FormBinding>(FormBinding::inflate) {

    val viewModel: CreateViewModel by viewModels()

    /** Eases both halves of the card flip. */
    @JvmField
    val flipInterpolator: Lazy<Interpolator> = lazy { AccelerateDecelerateInterpolator() }

    /** The name step: the name is saved for the request, and a non-blank one enables "next". */
    val journalNameTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Runs on every edit; whitespace-only text such as three spaces disables submit, and any
        // visible character enables it.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.submitButton.isEnabled = !s.isNullOrBlank()
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return
            // Trimmed before saving, so "  Trip  " is stored as "Trip" and all-space input as an
            // empty string.
            viewModel.savedStateHandle["journalName"] = s.toString().trim()
        }
    }

    /** The nickname step's watcher, attached once the card has turned over. */
    var writerNameTextWatcher: TextWatcher? = null

    private val themeButtons = intArrayOf(
        R.id.theme1_radio_btn, R.id.theme2_radio_btn, R.id.theme3_radio_btn,
        R.id.theme4_radio_btn, R.id.theme5_radio_btn, R.id.theme6_radio_btn
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleInput.addTextChangedListener(journalNameTextWatcher)
        binding.cancelButton.setOnClickListener(CreateCancelClickListener(this))
        binding.submitButton.setOnClickListener(FlipAnimationClickListener(this))

        // Theme ids start at 1, so id 3 checks themeButtons[2], and an id outside 1 to 6 throws
        // ArrayIndexOutOfBoundsException; checking before the listener is set keeps this restore
        // from writing themeId back.
        binding.themeRadioGroup.check(themeButtons[viewModel.getThemeId() - 1])
        binding.themeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val index = themeButtons.indexOf(checkedId)
            // indexOf gives -1 for an id not in the array, which is ignored; otherwise index 2
            // stores themeId 3.
            if (index >= 0) viewModel.savedStateHandle["themeId"] = index + 1
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after that.
        viewModel.liveThemeId.observe(viewLifecycleOwner) {
            binding.coverImage.setBackgroundResource(ThemeColors.themeColorRes(it))
        }
    }

    /** After the journal is created: the keyboard closes and the screen goes back. */
    suspend fun closeScreen() = closeScreen(this)

    companion object {
        // withContext(Dispatchers.Main) runs the keyboard action on the main thread, whatever
        // dispatcher the caller is on.
        suspend fun closeScreen(fragment: CreateFragment) = withContext(Dispatchers.Main) {
            EnsureKeyboardClosedAction(fragment)()
        }
    }
}
