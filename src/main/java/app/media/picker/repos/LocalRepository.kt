/*
 * Base for content-provider queries that subclasses set up with a URI, projection, filter, sort
 * order and limit, and turn into Parcelable items through fillFromCursor. query runs on the IO
 * dispatcher. Before Android Q it passes these as separate arguments, and from Q on as a
 * query-argument Bundle; either way it returns a read-only copy of the filled list.
 */
package app.media.picker.repos

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 内容提供器地址仓库抽象
 */
abstract class LocalRepository<T : Parcelable>(private val contentResolver: ContentResolver) {

    /**
     * [ContentProvider]地址
     */
    abstract val uri: Uri

    /**
     * 返回数据列[Array]
     */
    abstract val projection: Array<String>

    /**
     * 查询筛选语句
     */
    open var selection: String? = null

    /**
     * 查询筛选匹配值
     */
    var selectionArg: String? = null

    /**
     * 返回数据条目限制
     */
    var limit: String? = null

    /**
     * 当前类记录的查询筛选匹配值数组
     */
    open val selectionArgs: Array<String>?
        get() = selectionArg?.run { arrayOf(this) }

    /**
     * 查询排序字段
     */
    open val sortOrder: String? = null

    /**
     * 子类实现查询游标字段至[Parcelable]数据列表转换
     *
     * @param cursor 游标
     * @param ls 持有返回数据的列表
     */
    abstract fun fillFromCursor(cursor: Cursor, ls: MutableList<T>)

    /**
     * 查询入口
     *
     * 查询后调用[fillFromCursor]转换并返回
     *
     * @return 查询结果数据
     */
    open suspend fun query(): List<T> {
        val ls = mutableListOf<T>()
        // fillFromCursor receives the cursor already on its first row and must step through the
        // rest itself; a null cursor or no rows leaves the list empty.
        withContext(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before Q the limit is joined to the sort order with no separator, so order "date
                // DESC" and limit " LIMIT 20" give "date DESC LIMIT 20". A null order passes the
                // limit alone.
                contentResolver.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder?.run { limit?.let { this + it } ?: this } ?: limit
                )
            } else {
                contentResolver.query(
                    uri,
                    projection,
                    run {
                        val where = selection
                        val args = selectionArgs
                        val order = sortOrder
                        // Bundle 参数中的 limit 不带 "LIMIT " 前缀
                        val s = limit?.replace("LIMIT ", "") ?: ""
                        // A null limit becomes an empty string here, so with nothing set the query
                        // passes a null Bundle.
                        if (where == null && args == null && order == null && s.isBlank())
                            null
                        else
                            bundleOf(
                                ContentResolver.QUERY_ARG_SQL_SELECTION to where,
                                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to args,
                                ContentResolver.QUERY_ARG_SQL_SORT_ORDER to order,
                                ContentResolver.QUERY_ARG_SQL_LIMIT to s
                            )
                    },
                    null
                )
            }?.use { cursor -> if (cursor.moveToFirst()) fillFromCursor(cursor, ls) }
        }
        return ls.toList()
    }
}
