/*
 * Models a journal and its member list as immutable values that can travel through an Android
 * Parcel and be compared in a RecyclerView list. Journal writes its scalar fields in a fixed
 * order, then the member count, then each member through Member.writeToParcel. Its CREATOR reads
 * everything back in exactly that order, so both sides must change together. JournalDiffCallback
 * matches rows by id and compares selected fields.
 */
package app.journal

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class Journal(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val code: String = "",
    val themeId: Int = 0,
    val unreadNum: Int = 0,
    val isActivate: Boolean = false,
    val hasJoined: Boolean = false,
    val memberMax: Int = 50,
    val members: List<Member> = listOf()
) : Parcelable {
    /**
     * Computed once per instance; if no member has isAdmin an empty Member is returned instead of
     * null, and if several do, the first wins.
     */
    val adminMember by lazy {
        members.firstOrNull { it.isAdmin } ?: Member()
    }
    val selfMember by lazy {
        members.firstOrNull { it.isSelf } ?: Member()
    }
    val ordinaryMembers by lazy {
        // Drops every admin, not just the one returned by adminMember.
        members.filter { !it.isAdmin }
    }

    data class Member(
        val name: String = "",
        val isAdmin: Boolean = false,
        val isSelf: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            // Booleans are stored as ints, 1 for true and 0 for false; createFromParcel treats any
            // nonzero value as true.
            dest.writeInt(if (isAdmin) 1 else 0)
            dest.writeInt(if (isSelf) 1 else 0)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Member> = object : Parcelable.Creator<Member> {
                override fun createFromParcel(p: Parcel): Member {
                    // Fields are read in the order writeToParcel wrote them: name, isAdmin,
                    // isSelf.
                    return Member(
                        name = p.readString()!!,
                        isAdmin = p.readInt() != 0,
                        isSelf = p.readInt() != 0
                    )
                }
                override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(desc)
        dest.writeString(code)
        dest.writeInt(themeId)
        dest.writeInt(unreadNum)
        dest.writeInt(if (isActivate) 1 else 0)
        dest.writeInt(if (hasJoined) 1 else 0)
        dest.writeInt(memberMax)
        // The count lets the reader know how many Member records follow; for example, 2 members
        // are written as the int 2 followed by two name, int, int groups.
        dest.writeInt(members.size)
        members.forEach { it.writeToParcel(dest, flags) }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Journal> = object : Parcelable.Creator<Journal> {
            override fun createFromParcel(p: Parcel): Journal {
                val id = p.readString()!!
                val name = p.readString()!!
                val desc = p.readString()!!
                val code = p.readString()!!
                val themeId = p.readInt()
                val unreadNum = p.readInt()
                val isActivate = p.readInt() != 0
                val hasJoined = p.readInt() != 0
                val memberMax = p.readInt()
                val size = p.readInt()
                // The list is presized to the count just read, and each member is read in turn
                // from the same parcel position.
                val members = ArrayList<Member>(size).apply {
                    repeat(size) { add(Member.CREATOR.createFromParcel(p)) }
                }
                return Journal(id, name, desc, code, themeId ,unreadNum
                    ,isActivate, hasJoined, memberMax, members)
            }
            override fun newArray(size: Int): Array<Journal?> = arrayOfNulls(size)
        }
    }

    open class JournalDiffCallback : DiffUtil.ItemCallback<Journal>() {
        override fun areItemsTheSame(oldItem: Journal, newItem: Journal): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Journal, newItem: Journal): Boolean {
            // desc, hasJoined, memberMax and members are not compared, so a change only in those
            // leaves the row's content treated as unchanged.
            return oldItem.isActivate == newItem.isActivate &&
                    oldItem.name == newItem.name &&
                    oldItem.themeId == newItem.themeId &&
                    oldItem.unreadNum == newItem.unreadNum &&
                    oldItem.code == newItem.code
        }
    }
}
