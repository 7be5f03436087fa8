/*
 * Reads image rows from the external media store and turns each into a LocalImage. An optional
 * filter condition and argument are appended to the base selection. Built images are kept by id
 * and reused when later queries, such as successive pages, return the same rows. GIFs are dropped
 * from the result when showGifs is false.
 */
package app.media.picker.repos

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import app.media.model.LocalImage

class LocalImageRepository(
    resolver : ContentResolver
) : LocalRepository<LocalImage>(resolver) {

    companion object {
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID, // 0
            MediaStore.Images.ImageColumns.DATA, // 1
            MediaStore.Images.ImageColumns.WIDTH, // 2
            MediaStore.Images.ImageColumns.HEIGHT, // 3
            MediaStore.Images.ImageColumns.SIZE, // 4
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 5
            MediaStore.Images.ImageColumns.DISPLAY_NAME, // 6
           MediaStore.Images.ImageColumns.MIME_TYPE // 7
        )
    }

    override val projection: Array<String> = LocalImageRepository.projection
    override val uri = contentUri
    override var selection: String?
        get() {
            val sel = super.selection
            // The base selection and filterSelection are joined with AND. If either is null, the
            // other is used on its own.
            return  if (sel == null)  filterSelection else when (filterSelection) {
                null -> sel
                else -> "$sel AND $filterSelection"
            }
        }
        set(value) { super.selection = value }
    var filterSelection : String? = null
    override val selectionArgs: Array<String>?
        get() {
            // Arguments must follow the order of their placeholders: the base argument first, then
            // filterSelectionArg.
            val sel = super.selectionArg
            val b = filterSelectionArg
            // Base argument "x" and filter argument "y" give ["x", "y"]; with only "y", the result
            // is ["y"].
            return  if (sel == null) b.let { if (it == null) null else arrayOf(it) }
            else if (b == null) arrayOf(sel) else arrayOf(sel, b)
        }
    var filterSelectionArg : String? = null

    /**
     * Holds the column name, not an index; fillFromCursor uses its own local index of the same
     * name.
     */
    val bucketColumn = projection[5]
    /**
     * Never cleared here, so an id that was already seen returns the object built the first time,
     * without its columns being read again.
     */
    private val bucketCache = mutableMapOf<Long, LocalImage>()

    override val sortOrder: String = "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC"

    var showGifs : Boolean = true

    @SuppressLint("Range")
    override fun fillFromCursor(cursor: Cursor, result: MutableList<LocalImage>) {
        val idColumn = cursor.getColumnIndex(projection[0])
        val dataColumn = cursor.getColumnIndex(projection[1])
        val widthColumn =  cursor.getColumnIndex(projection[2])
        val heightColumn = cursor.getColumnIndex(projection[3])
        val sizeColumn = cursor.getColumnIndex(projection[4])
        val bucketColumn = cursor.getColumnIndex(projection[5])
        val displayNameColumn = cursor.getColumnIndex(projection[6])
        val mimeTypeColumn = cursor.getColumnIndex(projection[7])
        // The cursor must already be on its first row, because the body runs before the first
        // moveToNext.
        do {
            val id = cursor.getLong(idColumn)
            val image = bucketCache[id] ?: run {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                val file = cursor.getString(dataColumn)?.let { "file://$it" } ?: ""
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                val size = cursor.getLong(sizeColumn)
                val bucket = cursor.getString(bucketColumn) ?: ""
                val name = cursor.getString(displayNameColumn) ?: ""
                val type = (cursor.getString(mimeTypeColumn) ?: "").lowercase()
                // The extension is taken from the display name, e.g. "IMG.JPG" gives "jpg"; a name
                // with no dot gives "".
                val extension = name.substringAfterLast(".", "").lowercase()
                LocalImage(uri, width, height, size, file, bucket, name, extension, type).also {
                    bucketCache[id] = it
                }
            }
            // Either the extension or the MIME type marks a GIF. When showGifs is false, a skipped
            // GIF stays in bucketCache but is left out of the result.
            val isGif = image.extension == "gif" || image.mimeType == "image/gif"
            if (!isGif || showGifs) {
                result.add(image)
            }
        } while (cursor.moveToNext())
    }

}
