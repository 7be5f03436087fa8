/*
 * Reads a picked image through the content resolver and PUTs its raw bytes to the upload endpoint,
 * returning the address in the server's answer. The Retrofit interface is created on first use and
 * then reused. uploadImage does all its work on the IO dispatcher, so callers may suspend from any
 * thread.
 */
package xxx.imrock.dw.ser.media

import app.media.model.LocalImage
import app.net.api.ApiClient
import app.net.api.ApiResponseHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import xxx.imrock.dw.app.DwApplication

/**
 * Uploads the diary's images to the server.
 */
object MediaServe {

    interface MediaApi {
        /** The raw image bytes; answers {"url": "<address of the image>"}. */
        @PUT("/upload/image")
        suspend fun uploadImage(@Body image: RequestBody): ApiResponseHandler.JsonBody?
    }

    private val api: MediaApi by lazy {
        ApiClient.create(ApiClient.baseUrl("https://api.diary.example"), MediaApi::class.java)
    }

    /**
     * Sends the local image's bytes and returns the address the server gives it. Reads and sends
     * off the main thread; throws when the file can't be read or the server refuses it.
     */
    suspend fun uploadImage(localImage: LocalImage): String = withContext(Dispatchers.IO) {
        // The whole file is read into memory. use closes the stream even if reading fails, and a
        // null stream becomes FileNotFoundException naming the uri.
        val bytes = DwApplication.appContext().contentResolver.openInputStream(localImage.uri)
            ?.use { it.readBytes() }
            ?: throw FileNotFoundException(localImage.uri.toString())
        val type = localImage.mimeType.ifBlank { "image/*" }.toMediaTypeOrNull()
        val body = api.uploadImage(bytes.toRequestBody(type))
            ?: throw IllegalStateException("empty answer to the image upload")
        // An answer without a url field makes asString throw NullPointerException.
        body.parseData(JsonObject::class.java, Gson()).getOrThrow()["url"].asString
    }
}
