/*
 * Describes an image folder or group for the picker, holding its name, image count, cover URI,
 * checked state and optional tag, and is sent through Parcels in a fixed field order.
 */
package app.image.option

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import okio.ByteString.Companion.encodeUtf8

data class OptionBucket(
    val name: String = "",
    val count: Int = 0,
    val cover: Uri = Uri.EMPTY,
    var check: Boolean = false,
    val tag: String? = null
) : Parcelable {
    /**
     * Hash is the MD5 hex of cover, name, tag and count joined by fixed separators. Check is left
     * out, and the value is computed once on first read.
     */
    private val hashLazy = lazy {
        val hashString = "$cover!$name#$tag@$count"
        hashString.encodeUtf8().md5().hex()
    }
    val hash by hashLazy

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeInt(count)
            writeParcelable(cover, flags)
            writeInt(if (check) 1 else 0)
            writeString(tag)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionBucket> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OptionBucket(
                readString()!!,
                readInt(),
                readParcelable(OptionBucket::class.java.classLoader)!!,
                readInt() != 0,
                readString()
            )
        }

        override fun newArray(size: Int): Array<OptionBucket?> {
            return arrayOfNulls(size)
        }
    }
}
