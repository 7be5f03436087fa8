/*
 * An immutable per-day record of a day number, a date string, and total and unread counts. It is
 * made Parcelable by hand: writeToParcel flattens the four fields, and CREATOR rebuilds a record
 * from them.
 */
package app.journal

import android.os.Parcel
import android.os.Parcelable

data class DaySummary(
    val day: Int = 0,
    val date: String = "",
    val total: Int = 0,
    val unread: Int = 0,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel. Reading date with !! relies on its non-null
     * type, so a null is never written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeString(date)
        dest.writeInt(total)
        dest.writeInt(unread)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DaySummary> = object : Parcelable.Creator<DaySummary> {
            // Each read takes the next value in sequence, so this argument order is what keeps
            // day, total and unread apart.
            override fun createFromParcel(p: Parcel) = DaySummary(
                day = p.readInt(),
                date = p.readString()!!,
                total = p.readInt(),
                unread = p.readInt(),
            )
            override fun newArray(size: Int): Array<DaySummary?> = arrayOfNulls(size)
        }
    }
}
