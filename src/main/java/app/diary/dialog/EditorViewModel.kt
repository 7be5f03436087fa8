/*
 * Keeps the editor state for one diary entry, keyed in the SavedStateHandle, and moves it to and
 * from the server. pullDiaryFromServer fetches the published diary on the IO dispatcher and stores
 * it under "diary", which diaryLiveData observes. pushNewDiaryToServer reads that stored value,
 * checks length, image count and image placeholders, then saves the edited content before
 * publishing on IO. Image upload results reach the editor through imagesToUpdate, which is also
 * backed by saved state.
 */
package app.diary.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.base.ConsumableValue
import app.diary.model.Diary
import app.log.Logger
import app.media.model.LocalImage
import app.model.link.DateUtils
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.mod.diary.DiaryWrapper
import xxx.imrock.libs.peacock.RichTextView.Image
import xxx.imrock.libs.peacock.RichTextView.RichText

class EditorViewModel(val savedState: SavedStateHandle) : ViewModel() {

    var hasContent = false
    var lastLoadTime: Long = 0

    /**
     * Backed by the "diary" key, so every savedState["diary"] assignment below emits here.
     */
    val diaryLiveData: LiveData<Diary> = savedState.getLiveData("diary")
    val messageInput = MutableLiveData<String>()
    /**
     * Carries the validation messages set by pushNewDiaryToServer; each value is wrapped anew
     * on every emission.
     */
    val message: LiveData<ConsumableValue<String>> = messageInput.map {
        ConsumableValue(it)
    }

    val imagesList = mutableListOf<Image>()
    val imageMap: MutableMap<String, Image> by lazy { mutableMapOf() }
    val pendingMap: Lazy<MutableMap<Image, LocalImage>> = lazy { mutableMapOf() }
    val uploadedUrls: MutableMap<LocalImage, String> by lazy { mutableMapOf() }

    // Placeholder image URLs shown while an upload is running or after it failed
    val uploadingPlaceholder = "img_uploading_m.svg"
    val failedPlaceholder = "img_upload_fail.svg"

    /** Seeds the ids of inserted images ("i" + counter). */
    var lastImageId: Long = 0

    val imagesToInsert: LiveData<Image> = savedState.getLiveData("imagesToInsert")
    val imagesToUpdate: LiveData<Image> = savedState.getLiveData("imagesToUpdate")

    suspend fun pullDiaryFromServer(): Boolean {
        // Both values come from saved-state arguments; a missing bookId ends up as an empty string
        // after trim and orEmpty.
        val dateStr = DateUtils.normalizeDashDate(savedState["dateStr"])
        val bookId = savedState.get<String>("bookId")?.trim().orEmpty()
        return try {
            val diary = withContext(Dispatchers.IO) {
                // A null response fails the !! and a Failure rethrows its error, so both end in
                // the catch below and the method returns false.
                when (val result = DiaryApiProvider.api.getPublishDiary(bookId, dateStr)!!.parseData<DiaryWrapper>(Gson())) {
                    is Result.Success -> result.data.data?.convert()
                    is Result.Failure -> throw result.error
                }
            } ?: return false

            // True only when the content is non-blank and the diary is public.
            hasContent = diary.content.isNotBlank() && diary.isPublic
            // The write switches to the main thread so observers of diaryLiveData get the new
            // value there.
            withContext(Dispatchers.Main) {
                savedState["diary"] = diary
            }
            true
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
    }

    /**
     * Must run on the main thread, since it sets messageInput and savedState directly.
     */
    suspend fun pushNewDiaryToServer(text: RichText, isPublic: Boolean): Boolean {
        var diary = diaryLiveData.value ?: return false

        // The checks run in order, and the first one that fails sets a message and returns false
        // before saved state or the network is touched.
        if (text.rawTxt.length > 40_000) {
            messageInput.value = "已超出最多40000个字的限制"
            return false
        }
        if (text.images.size > 50) {
            messageInput.value = "已超出最多50张图的限制"
            return false
        }
        // The return inside forEach is non-local and exits pushNewDiaryToServer at the first image
        // that still shows either placeholder.
        text.images.forEach {
            if (uploadingPlaceholder == it.url) {
                messageInput.value = "还有图片正在上传中，请稍后..."
                return false
            } else if (failedPlaceholder == it.url) {
                messageInput.value = "有图片上传失败，请点击它重试或删除"
                return false
            }
        }

        // The dirty text is saved locally before the request, so the edit stays in saved state
        // even if publishing fails.
        diary = diary.copy(content = text.dirty)
        savedState["diary"] = diary
        return try {
            withContext(Dispatchers.IO) {
                // Image URLs are sent as a quoted array such as ["a.png","b.png"], and the flag is
                // 2 when public and 1 otherwise. rawOffset is in milliseconds and excludes
                // daylight saving, so UTC+8 gives 28800.
                DiaryApiProvider.api.publishDiary(diary.bookId,
                    diary.id,
                    DateUtils.normalizeDashDate(diary.dateStr),
                    diary.weatherId,
                    diary.moodId,
                    text.clean,
                    text.images.joinToString(prefix = "[", postfix = "]") {
                        "\"${it.url}\""
                    },
                    if (isPublic) 2 else 1,
                    TimeZone.getDefault().rawOffset.div(1000), // time zone offset (s)
                )!!.also { it.runPreProcessors() }.isSuccess()
            }
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
    }
}
