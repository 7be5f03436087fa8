/*
 * A month summary (month number, year-month string and total) that can be passed through a Parcel.
 */
package app.self

import android.os.Parcel
import android.os.Parcelable

data class MonthSttData(
    val month: Int,
    val yearMonth: String,
    val total: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(month)
        out.writeString(yearMonth)
        out.writeInt(total)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MonthSttData> {

        /**
         * Fields are read in the same order writeToParcel writes them. The !! throws if the string
         * read back is null.
         */
        override fun createFromParcel(source: Parcel) = MonthSttData(
                source.readInt(),
                source.readString()!!,
                source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<MonthSttData>(size)
    }
}
