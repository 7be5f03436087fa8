package app.journal

import android.os.Parcel
import android.os.Parcelable

data class DaySttData(
    val day: Int = 0,
    val dateStr: String = "",
    val total: Int = 0,
    val unread: Int = 0,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel. Reading dateStr with !! relies on its non-null
     * type, so a null is never written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeString(dateStr)
        dest.writeInt(total)
        dest.writeInt(unread)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DaySttData> = object : Parcelable.Creator<DaySttData> {
            override fun createFromParcel(p: Parcel) = DaySttData(
                day = p.readInt(),
                dateStr = p.readString()!!,
                total = p.readInt(),
                unread = p.readInt(),
            )
            override fun newArray(size: Int): Array<DaySttData?> = arrayOfNulls(size)
        }
    }
}
