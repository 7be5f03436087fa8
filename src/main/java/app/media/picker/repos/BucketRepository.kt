/*
 * Queries the device's external image store for albums and turns each bucket name into one
 * OptionBucket with an image count and a cover image URI. Before Android Q the provider does the
 * grouping: the projection adds a COUNT(*) column, and a GROUP BY clause is carried inside the
 * selection string. From Q onward each image comes back as its own row, and fillFromCursor groups
 * and counts them in memory. The inherited query() reads uri, projection, selection, selectionArgs
 * and sortOrder, so filterSelection and filterSelectionArg must be set before a query to affect
 * it.
 */
package app.media.picker.repos

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.image.option.OptionBucket

class BucketRepository(
    resolver : ContentResolver
) : LocalCacheRepository<OptionBucket>(resolver) {
    companion object {
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
         /**
          * Used before Q only; the aggregate is aliased "count" because fillFromCursor looks that
          * column up by name.
          */
         val projection = arrayOf(MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            "COUNT(*) AS 'count'")
        /**
         * Has no aggregate column, since on Q and later the count is computed from the rows in
         * fillFromCursor.
         */
        val projection29 = arrayOf(MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
    }

    /**
     * Chosen on each access, so the columns always match the branch fillFromCursor takes.
     */
    override val projection: Array<String>
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) BucketRepository.projection
        else BucketRepository.projection29

    override val uri = contentUri
    /**
     * Inside the class, projection resolves to the instance property, and index 1 is the bucket
     * name in both arrays. The opening parenthesis is left open on purpose: the parenthesis that
     * wraps the selection closes it.
     */
    private val groupBy = "GROUP BY (${projection[1]}"

    // Before Q the GROUP BY clause is appended through the selection, closing its parenthesis with ")"
    override var selection: String?
        get() {
            var res = filterSelection
            if (res == null){
                // The constant condition "1" gives the GROUP BY a WHERE clause to follow when
                // there is no filter, e.g. "1) GROUP BY (bucket_display_name". On Q and later null
                // means no filter.
                res = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)  "1) $groupBy" else null
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) res = "$res) $groupBy"
            return res
        }
        set(value) { super.selection = value }

    /**
     * Holds at most one argument, so filterSelection may contain at most one placeholder.
     */
    override val selectionArgs: Array<String>?
        get() {
            val argRes =  filterSelectionArg
            return if (argRes == null) null else arrayOf(argRes)
        }

    /**
     * Newest first, so in the Q branch the first row seen for a bucket, which becomes its cover,
     * is its newest image.
     */
    override val sortOrder = "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC"
    var filterSelection : String? = null
    var filterSelectionArg : String? = null
    var showGifs : Boolean = true

    @SuppressLint("Range")
    override fun fillFromCursor(cursor: Cursor, result: MutableList<OptionBucket>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
            val bucketColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val countColumn = cursor.getColumnIndex("count")
            // A do-while reads the current row before moving, so the cursor must already be on its
            // first row when this is called.
            do {
                val id = cursor.getLong(idColumn)
                val cover = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                // A null bucket name becomes an empty-named bucket.
                val bucketName = cursor.getString(bucketColumn) ?: ""
                val count = cursor.getInt(countColumn)
                val bucket = OptionBucket(bucketName, count, cover)
                result.add(bucket)
            } while (cursor.moveToNext())
        } else {
            val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
            val bucketColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            // mutableMapOf keeps insertion order, so buckets come out ordered by their newest
            // image. A null name and "" share one entry.
            val bucketCache = mutableMapOf<String, BucketData29>()
            do {
                val bucketName = cursor.getString(bucketColumn) ?: ""
                val existing = bucketCache[bucketName]
                if (existing != null) {
                    // Three "Camera" rows give a count of 1 on the first row, then 2, then 3.
                    // Later rows never replace the cover.
                    existing.count++
                } else {
                    val id = cursor.getLong(idColumn)
                    val cover = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    bucketCache[bucketName] = BucketData29(cover)
                }
            } while (cursor.moveToNext())
            for ((bucketName, data) in bucketCache) {
                result.add(OptionBucket(bucketName, data.count, data.cover))
            }
        }
    }

    /**
     * The count starts at 1 for the row that created the entry.
     */
    data class BucketData29(
        val cover : Uri,
        var count : Int = 1
    )
}
