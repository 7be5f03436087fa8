/*
 * Uploads one local image and points the given Image at the uploaded URL, also recording it in the
 * view model's uploadedUrls and imagesList. On any error the Image gets the failed placeholder
 * instead.
 */
package app.diary.dialog

import app.log.Logger
import app.media.model.LocalImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.ser.media.MediaServe
import xxx.imrock.libs.peacock.RichTextView.Image

// Uploads a local image and publishes the updated image (uploaded URL or failure placeholder).
class ImageUploadTask(private val localImage: LocalImage,
                      private val viewModel: EditorViewModel,
                      private val image: Image) {
    suspend fun upload() {
        try {
            val url = MediaServe.uploadImage(localImage).toString()
            viewModel.uploadedUrls[localImage] = url
            image.url = url
            viewModel.imagesList.add(image)
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            image.url = viewModel.failedPlaceholder
        }

        // Runs on both paths, so the editor always receives the final state of the Image.
        withContext(Dispatchers.Main) {
            viewModel.savedState["imagesToUpdate"] = image
        }
    }
}
