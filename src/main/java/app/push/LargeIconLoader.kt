/*
 * Downloads and decodes a bitmap from a URL on the IO dispatcher, logging any failure and
 * returning null then, or when the data cannot be decoded.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

object LargeIconLoader {

    suspend fun getLargeIconBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
            .onFailure { e -> Logger.logThrowable(e) }
            .getOrNull()
    }
}
