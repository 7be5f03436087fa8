/*
 * Holds one feedback record from the API and passes it between components as a Parcelable. The raw
 * nullable fields stay private, and public lazy properties expose them with defaults.
 * writeToParcel and createFromParcel must agree on field order and on the flag written before each
 * nullable number.
 */
package xxx.imrock.dw.app.self

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 意见反馈记录的数据模型
 */
@Keep
@Suppress("unused")
data class FbRecord(
    @SerializedName("suggest_code") private val code: String? = "",
    @SerializedName("suggest_content") private val _content: String? = "",
    @SerializedName("suggest_type") private val _type: Int? = 1,
    @SerializedName("create_time") private val time: Long? = 0L,
) : Parcelable {

    /**
     * Each lazy value is computed once; a null code or content becomes empty, and a null type
     * becomes 1.
     */
    val id: String by lazy { code ?: "" }
    val content: String by lazy { _content ?: "" }
    val type: Int by lazy { _type ?: 1 }

    val formattedDateTime: String by lazy {
        try {
            val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
            // Time is stored in seconds and scaled to milliseconds. A null time throws here, and
            // the catch returns the fixed epoch string.
            sdf.format(Date(time!! * 1000))
        } catch (e: Throwable) {
            "1970.01.01 00:00:00"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(_content)
        // A 0 or 1 flag precedes each nullable number, so null survives the round trip.
        when (_type) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(_type)
            }
        }
        when (time) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeLong(time)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FbRecord> {
        /**
         * Reads in write order; each flag decides whether to read the following number or use
         * null.
         */
        override fun createFromParcel(parcel: Parcel): FbRecord = FbRecord(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readLong() else null
        )

        override fun newArray(size: Int): Array<FbRecord?> = arrayOfNulls(size)
    }

}
