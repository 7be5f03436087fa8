/*
 * Bundles a diary with its attitudes so the pair can travel in an Android Parcel. writeToParcel
 * and CREATOR must keep the same order: the diary, then the attitude count, then each attitude.
 */
package app.diary.dialog

import android.os.Parcel
import android.os.Parcelable
import app.diary.model.Attitude
import app.diary.model.Diary

data class DiaryDetail(val diary: Diary, val attitudes: List<Attitude>) : Parcelable {

    /**
     * The no-argument form yields Diary.EMPTY with an empty attitude list.
     */
    constructor() : this(Diary.EMPTY, emptyList())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(diary, i)
        // The count tells createFromParcel how many attitudes to read back, for example 3 means
        // three readParcelable calls follow.
        out.writeInt(attitudes.size)
        attitudes.forEach {
            out.writeParcelable(it, i)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DiaryDetail> = object : Parcelable.Creator<DiaryDetail> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): DiaryDetail {
                // The diary is required here; the !! throws if the parcel gave back null.
                val diary = parcel.readParcelable<Diary>(DiaryDetail::class.java.classLoader)!!
                val size = parcel.readInt()
                val attitudes = ArrayList<Attitude?>(size)
                repeat(size) {
                    val attitude = parcel.readParcelable<Attitude>(DiaryDetail::class.java.classLoader)
                    attitudes.add(attitude)
                }
                // The list is cast as it stands, so any null that readParcelable returned stays in
                // it.
                return DiaryDetail(diary, attitudes as List<Attitude>)
            }

            override fun newArray(size: Int): Array<DiaryDetail?> = arrayOfNulls(size)
        }
    }
}
