/*
 * Holds one calendar day's number, its date string and whether it has an own diary. It is
 * Parcelable: the three fields are written in a fixed order, and createFromParcel reads them back
 * in that order.
 */
package app.journal.model

import android.os.Parcel
import android.os.Parcelable

data class DaySttData(val day: Int = 0, val dateStr: String = "", val hasOwnDiary:Boolean = false) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DaySttData> {
        override fun createFromParcel(parcel: Parcel): DaySttData {
            return DaySttData(parcel.readInt(),
			parcel.readString()!!,
			parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DaySttData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(day)
		out.writeString(dateStr)
		// The boolean is sent as an int, 1 for true and 0 for false, and the reader turns any
		// nonzero value back into true.
		out.writeInt(when (hasOwnDiary){true -> 1 false -> 0})
    }


}
