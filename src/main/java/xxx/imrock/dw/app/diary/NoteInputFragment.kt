/*
 * A bottom sheet for writing a note on a diary. Each edit is copied into viewModel.noteContent,
 * and the field is filled back from it when the view is rebuilt. The post button runs
 * PostNoteAndSendBackCoroutine in a coroutine. The sheet cannot be dragged, hidden or cancelled by
 * touching outside it, and it raises the keyboard once it reaches the expanded state.
 */
package xxx.imrock.dw.app.diary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import app.base.BindingBottomSheetDialogFragment
import app.base.ByteLengthInputFilter
import app.base.hideSoftInput
import app.base.onClick
import app.base.showSoftInput
import app.base.showToast
import app.diary.dialog.NoteInputViewModel
import app.diary.dialog.PostNoteAndSendBackCoroutine
import xxx.imrock.dw.app.diary.databinding.DiaFragmentNoteInputBinding

public class NoteInputFragment :
    BindingBottomSheetDialogFragment<DiaFragmentNoteInputBinding>(DiaFragmentNoteInputBinding::inflate) {

    companion object {
        const val NONE = 0
    }

    val viewModel: NoteInputViewModel by viewModels()

    override fun dismiss() {
        // Lowers the keyboard while the binding still exists, before the dialog is torn down.
        hideSoftInput(binding.dniCommentInputEt)
        super.dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The check runs before super.onCreate; with a blank id it navigates up, but
        // super.onCreate still runs afterwards.
        if (viewModel.diaryId.isBlank()) {
            showToast(this, "diary id is illegal!")
            navController.navigateUp()
        }
        super.onCreate(savedInstanceState)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dniCancelCloseBtn.onClick(this) {
            navController.navigateUp()
        }

        binding.dniPostingNoteBtn.onClick(this) {
            this@NoteInputFragment.launch {
                PostNoteAndSendBackCoroutine(this@NoteInputFragment)()
            }
        }

        // Caps the field at half the screen height, e.g. a 2400 px tall display gives 1200 px.
        binding.dniCommentInputEt.maxHeight = getResources().getDisplayMetrics().heightPixels / 2
        // Assigning a new filter array replaces any filters the field already had.
        binding.dniCommentInputEt.setFilters(arrayOf(ByteLengthInputFilter(280)))
        binding.dniCommentInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.dniPostingNoteBtn.isEnabled = !(s == null || s.isBlank())
                val value = s?.toString() ?: ""
                // Skips writing to the view model when the value is unchanged.
                if (value != viewModel.noteContent) {
                    viewModel.noteContent = value
                }
            }
        })
        // Runs after the watcher is added, so restored text also sets the post button's enabled
        // state; the equality check avoids resetting text that already matches.
        if (viewModel.noteContent != binding.dniCommentInputEt.getText().toString()) {
            binding.dniCommentInputEt.setText(viewModel.noteContent)
        }

        (requireDialog() as BottomSheetDialog).also { dialog: BottomSheetDialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.behavior.isDraggable = false
            dialog.behavior.isHideable = false
            dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Shows the keyboard only on the expanded state, not on other state changes.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        showSoftInput(binding.dniCommentInputEt)
                    }
                }
            })
        }
    }
}
