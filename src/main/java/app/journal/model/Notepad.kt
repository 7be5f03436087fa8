/*
 * Holds a Notepad's identity, text, theme and matching counters, and makes it Parcelable. Because
 * a Parcel carries no field names, writeToParcel and NotepadCreator must handle all fifteen fields
 * in the same order and with the same types. Adding or reordering a field means changing both.
 * Booleans are sent as ints.
 */
package app.journal.model

import android.os.Parcel
import android.os.Parcelable

/**
 * mrStateId is the only var, so it can change after construction, and it still counts in the
 * data-class equals and hashCode.
 */
data class Notepad(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val themeId: Int = 0,
    val matchUnreadNum: Int = 0,
    val hasNamingInit: Boolean = true,
    val isMatchOpened: Boolean = true,
    val publicDiaryNum: Int = 0,
    val beMatchAppliedNum: Int = 0,
    val matchedHistoryNum: Int = 0,
    val curMatchedNum: Int = 0,
    val maxCanMatchNum: Int =100,
    val isMatchedToMine: Boolean = false,
    val timeMatchedToMine: String = "",
    var mrStateId: Int = 0
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Notepad> = NotepadCreator()

        /**
         * A shared instance built only from the constructor defaults, for example maxCanMatchNum
         * 100 and both hasNamingInit and isMatchOpened set to true.
         */
        val defaultNotepad = Notepad()
        val emptyNotepad: Notepad? = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(desc)
        out.writeInt(themeId)
        out.writeInt(matchUnreadNum)
        out.writeInt(when (hasNamingInit) {
            true -> 1 
            false -> 0
        })
        out.writeInt(when (isMatchOpened) {
            true -> 1
            false -> 0
        })
        out.writeInt(publicDiaryNum)
        out.writeInt(beMatchAppliedNum)
        out.writeInt(matchedHistoryNum)
        out.writeInt(curMatchedNum)
        out.writeInt(maxCanMatchNum)
        out.writeInt(when (isMatchedToMine) {
            true -> 1
            false -> 0
        })
        out.writeString(timeMatchedToMine)
        out.writeInt(mrStateId)
    }

    internal class NotepadCreator : Parcelable.Creator<Notepad> {
        override fun createFromParcel(parcel: Parcel): Notepad {
            // The !! calls hold for parcels written by writeToParcel, because every String field
            // is non-null and is written as a non-null value.
            return Notepad(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<Notepad?> {
            return arrayOfNulls(size)
        }
    }

}
