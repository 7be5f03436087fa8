/*
 * Unwraps the "common_suggest" JSON field, substituting a default FbRecord, built once, when it is
 * null.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FbRecordWrapper(@SerializedName("common_suggest") private val _obj: FbRecord? = null) {
    val obj: FbRecord by lazy {
        _obj ?: FbRecord()
    }
}
