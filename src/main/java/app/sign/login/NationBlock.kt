/*
 * Groups nations under a section title and flattens the group into one Parcel. The title goes
 * first, then the nation count, then each nation in its own format, so reading must follow the
 * same order.
 */
package app.sign.login

import android.os.Parcel
import android.os.Parcelable

data class NationBlock(
        val title: String = "",
        val countries: List<Nation> = emptyList()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(countries.size)
        // Nations carry no per-item marker, so createFromParcel must read them back in this order
        // through Nation.CREATOR.
        countries.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NationBlock> {
            override fun createFromParcel(parcel: Parcel): NationBlock {
                val title = parcel.readString()!!
                // the countries are written as a count followed by each nation
                val size = parcel.readInt()
                val countries = ArrayList<Nation>(size)
                for (i in 0 until size) {
                    // Each nation is read from the same parcel position, so this relies on Nation
                    // reading exactly its two strings; e.g. title "A" with two nations reads one
                    // string, the int 2, then four strings.
                    countries.add(Nation.CREATOR.createFromParcel(parcel))
                }
                return NationBlock(title, countries)
            }

            override fun newArray(size: Int): Array<NationBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
