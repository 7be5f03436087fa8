/*
 * Retries an image in the editor that has a pending local file, then closes the bottom sheet. A
 * file that was already uploaded gets its URL back at once. Otherwise a placeholder URL is set and
 * the upload starts again.
 */
package app.diary.dialog

import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.diary.EditorFragment

class RetryImageAction(private val editorFragment: EditorFragment, private val imageId: String, private val dialog: BottomSheetDialog) {
    fun run() {
        val image = editorFragment.viewModel.imageMap[imageId]
        // When the id is unknown or the image has no pending local file, the dialog is only
        // dismissed.
        image?.let { img->
            editorFragment.viewModel.pendingMap.value!![img]?.let { localImage ->
                editorFragment.viewModel.uploadedUrls[localImage]?.let {
                    // Reuses the URL from an earlier upload of this file, so no second upload
                    // starts.
                    img.url = it
                } ?: run {
                    img.url = editorFragment.viewModel.uploadingPlaceholder
                    editorFragment.viewModel.viewModelScope.launch {
                        // Launched in viewModelScope, so the upload continues after the sheet and
                        // the fragment view close.
                        ImageUploadTask(localImage, editorFragment.viewModel, img).upload()
                    }
                }
                editorFragment.viewModel.apply {
                    // Stored only when a pending local image was found.
                    savedState.set("imagesToUpdate", img)
                }
            }
        }
        // The dialog is dismissed on every path.
        dialog.dismiss()
    }
}
