/*
 * Exposes the "common_list" JSON array as a list with no nulls.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FbRecordsWrapper(@SerializedName("common_list") private val _list: List<FbRecord?>?) {

    val list: List<FbRecord>
        get() {
            // Rebuilt on each access; null entries become default FbRecords and a missing array
            // becomes an empty list.
            return _list?.map { it ?: FbRecord() }
                ?: listOf()
        }
}
