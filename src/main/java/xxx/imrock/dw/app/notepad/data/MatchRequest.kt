/*
 * Holds one match request parsed by Gson and can travel in a Bundle or Intent by writing its two
 * fields to a Parcel.
 */
package xxx.imrock.dw.app.notepad.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchRequest(
    @SerializedName("request_code")
    val id: String = "",
    @SerializedName("request_state")
    val stateId: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(stateId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchRequest> {
            // Reads id, then stateId, the same order writeToParcel writes them; changing one order
            // without the other mixes up the values.
            override fun createFromParcel(parcel: Parcel) = MatchRequest(
                parcel.readString()!!,
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<MatchRequest>(size)
        }
    }
}
