/*
 * Holds one country with its calling code and display name, and lets it travel in a Bundle or
 * Intent through Parcelable. NationBlock writes and reads each of its countries with these same
 * two methods.
 */
package app.sign.login

import android.os.Parcel
import android.os.Parcelable

data class Nation(
        val callingCode: String = "",
        val countryName: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callingCode)
        out.writeString(countryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Nation> {
            override fun createFromParcel(parcel: Parcel): Nation {
                // Reads the fields back in the order writeToParcel wrote them, calling code first;
                // swapping either side would mix up the two fields.
                return Nation(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Nation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
