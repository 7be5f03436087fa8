/*
 * Plays the device's media store inside Robolectric tests, serving image rows backed by real PNG
 * and GIF files that the test writes to disk. A test calls install() once to register the provider
 * under the media authority, then calls add() for each image. The picker code then reaches it
 * through the ordinary content resolver. Queries filter the shared images list by simple selection
 * terms, sort it by dateAdded (newest first), cut it with LIMIT/OFFSET and project it through
 * value(). openFile and getType find rows by the numeric last path segment of the URI.
 */
package xxx.imrock.dw.app.media

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.content.ContentResolver
import org.robolectric.Robolectric
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The device's media store (authority `media`), played in the test: image rows over real small
 * image files that the run writes. Answers the selections the picker sends (`col=?`, `col!=?`
 * joined by AND), newest first, with `LIMIT n OFFSET m`; serves the files to image loaders.
 */
class FakeMediaStore : ContentProvider() {

    /**
     * One row of the store: id is the row's key in URIs, and the remaining fields are reported
     * through value() for the matching MediaStore column.
     */
    class Image(val id: Long, val file: File, val width: Int, val height: Int, val bucket: String,
                val mimeType: String, val dateAdded: Long)

    /**
     * Rows in insertion order; query() sorts a copy and never reorders this list, so index + 1
     * stays each image's id.
     */
    val images = mutableListOf<Image>()

    /** Writes a real PNG or GIF of [width] x [height] into [dir] and adds its row. */
    fun add(dir: File, name: String, bucket: String, width: Int, height: Int, dateAdded: Long): Image {
        /**
         * The ".gif" suffix alone picks both the encoder and the reported MIME type; any other
         * name is written and reported as PNG.
         */
        val gif = name.endsWith(".gif")
        val file = File(dir, name)
        /**
         * The encoded image is blank, so SIZE reports the real encoded file length rather than the
         * nominal dimensions.
         */
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), if (gif) "gif" else "png", file)
        /**
         * Ids run 1, 2, 3… in the order add() is called, which the id lookups in openFile and
         * getType rely on.
         */
        return Image(images.size + 1L, file, width, height, bucket, if (gif) "image/gif" else "image/png", dateAdded)
            .also { images += it }
    }

    override fun onCreate() = true

    /**
     * Example: selection "mime_type!=?" with args ["image/gif"] keeps every row whose MIME type
     * differs, and a limit of "20 OFFSET 40" skips 40 rows and returns the next 20 (at most).
     */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        // One iterator is shared by all terms, so the selection arguments are consumed in the
        // order the "?" placeholders appear.
        val args = queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)?.iterator()
        var rows = images.sortedByDescending { it.dateAdded }
        // Each term narrows the previous result, which gives AND semantics; a null selection
        // leaves all rows in place.
        queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)?.split(" AND ")?.forEach { term ->
            val (column, wanted) = term.removeSuffix("?").split("!=", "=").let { it[0] to args!!.next() }
            val equal = !term.contains("!=")
            // A term keeps rows where the equality outcome matches the operator: "=" keeps equal
            // values and "!=" keeps unequal ones.
            rows = rows.filter { (value(it, column) == wanted) == equal }
        }
        Regex("""(\d+)(?:\s+OFFSET\s+(\d+))?""").find(queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT) ?: "")?.let {
            // With no OFFSET part, group 2 is empty and the offset becomes 0, so "5" returns the
            // first five rows.
            rows = rows.drop(it.groupValues[2].ifEmpty { "0" }.toInt()).take(it.groupValues[1].toInt())
        }
        // Without a projection, only the _ID column is returned.
        val columns = projection ?: arrayOf(MediaStore.Images.ImageColumns._ID)
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { value(row, it) }) } }
    }

    /**
     * The older query signature routes through the Bundle form, carrying only the selection and
     * its args, so sortOrder is ignored and rows still come back newest first with no limit.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        query(uri, projection, Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        }, null)

    /**
     * Maps a projected column to the row's value; unknown columns come back as null cells instead
     * of failing the query.
     */
    private fun value(image: Image, column: String): Any? = when (column) {
        MediaStore.Images.ImageColumns._ID -> image.id
        MediaStore.Images.ImageColumns.DATA -> image.file.absolutePath
        MediaStore.Images.ImageColumns.WIDTH -> image.width
        MediaStore.Images.ImageColumns.HEIGHT -> image.height
        MediaStore.Images.ImageColumns.SIZE -> image.file.length()
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME -> image.bucket
        MediaStore.Images.ImageColumns.DISPLAY_NAME -> image.file.name
        MediaStore.Images.ImageColumns.MIME_TYPE -> image.mimeType
        MediaStore.Images.ImageColumns.DATE_ADDED -> image.dateAdded
        else -> null
    }

    /**
     * The id is parsed from the URI's last segment; an unknown id makes first() throw
     * NoSuchElementException. Files are always opened read-only, whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(images.first { it.id == uri.lastPathSegment!!.toLong() }.file, ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Unknown or non-numeric ids yield a null type.
     */
    override fun getType(uri: Uri): String? = images.firstOrNull { it.id.toString() == uri.lastPathSegment }?.mimeType
    /**
     * The store is read-only for callers: inserts return no URI, and deletes and updates report
     * zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Registers the store for the run, as the device has it from start. */
        fun install(): FakeMediaStore =
            Robolectric.buildContentProvider(FakeMediaStore::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY }).get()
    }
}
