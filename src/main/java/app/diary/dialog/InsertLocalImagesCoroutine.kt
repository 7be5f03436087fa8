/*
 * Turns picked local images into editor images. Each gets a new id and either its already uploaded
 * url or the uploading placeholder. It is recorded in the view model's maps and saved state, and
 * starts an upload in viewModelScope only while it shows the placeholder.
 */
package app.diary.dialog

import androidx.lifecycle.viewModelScope
import app.media.model.LocalImage
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.diary.EditorFragment
import xxx.imrock.libs.peacock.RichTextView

class InsertLocalImagesCoroutine(
    private val localImages: ArrayList<LocalImage>,
    private val editorFragment: EditorFragment
    ) {
    fun run() {
        localImages.forEach {
            // 上传本地图片之前，先插入占位符
            var url = editorFragment.viewModel.uploadedUrls[it] ?: editorFragment.viewModel.uploadingPlaceholder
            // image ids are "i" followed by a counter seeded with the current time
            if (editorFragment.viewModel.lastImageId == 0L) {
                // Seeded only while still 0; the pre-increment below makes the first id the seed
                // plus one, so a seed of 5000 gives i5001, then i5002.
                editorFragment.viewModel.lastImageId = System.currentTimeMillis()
            }
            val img = RichTextView.Image("i" + (++editorFragment.viewModel.lastImageId), url,
                width = it.width, height = it.height)
            editorFragment.viewModel.imageMap[img.id] = img
            // pendingMap must already hold a map, since the !! throws otherwise.
            editorFragment.viewModel.pendingMap.value!![img] = it
            editorFragment.viewModel.savedState.set("imagesToInsert", img)

            if(url == editorFragment.viewModel.uploadingPlaceholder) {
                editorFragment.viewModel.viewModelScope.launch {
                    ImageUploadTask(it, editorFragment.viewModel, img)
                        .upload()
                }
            }
        }
    }
}
