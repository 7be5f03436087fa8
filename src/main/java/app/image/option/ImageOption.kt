/*
 * Wraps a LocalImage as a picker option with an optional label, its selection index, whether it
 * may be chosen and an optional reason it cannot. It travels through Parcels, so writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package app.image.option

import android.os.Parcel
import android.os.Parcelable
import app.media.model.LocalImage

data class ImageOption(
    val data: LocalImage,
    val label: String? = null,
    var selectIndex: Int = -1,
    var isSelectable: Boolean = true,
    val canNotReason: String? = null
) : OptionItem<LocalImage>, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(data, flags)
            writeString(label)
            writeInt(selectIndex)
            writeInt(if (isSelectable) 1 else 0)
            writeString(canNotReason)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageOption> {
        override fun createFromParcel(parcel: Parcel)= with(parcel) {
            // Reads fields in write order, and the boolean comes back true for any nonzero int.
            ImageOption(
                readParcelable(ImageOption::class.java.classLoader)!!,
                readString(),
                readInt(),
                readInt() != 0,
                readString()
            )
        }

        override fun newArray(size: Int): Array<ImageOption?> {
            return arrayOfNulls(size)
        }
    }


}
