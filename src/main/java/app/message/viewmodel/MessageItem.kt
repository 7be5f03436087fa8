/*
 * Models one message row as a PageLink, with a page path and a parameter string, and makes it
 * Parcelable so it can be passed in a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: id, typeId, content, timeStr, bookName, pagePath, paramStr.
 * equals and hashCode use all seven fields. The nested DiffUtil callback instead treats id as
 * identity and the other six fields as contents, so an item whose id is unchanged but whose text
 * differs is reported as changed rather than removed and re-added.
 */
package app.message.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.model.link.PageLink

class MessageItem(val id:String,val typeId:Int,val content:String,val timeStr:String
                  ,val bookName:String,override val pagePath:String,override val paramStr:String)
    : PageLink() , Parcelable{

    constructor():this("",0,"","","","","")

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly; swapping two
     * writeString calls would silently put values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.run {
            writeString(id)
            writeInt(typeId)
            writeString(content)
            writeString(timeStr)
            writeString(bookName)
            writeString(pagePath)
            writeString(paramStr)
        }

    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is MessageItem){
            when{
                id != other.id -> false

                typeId != other.typeId -> false

                content != other.content -> false

                timeStr != other.timeStr -> false

                bookName != other.bookName -> false

                pagePath != other.pagePath -> false

                paramStr != other.paramStr -> false

                else -> true
            }
        }
        else false

    }

    /**
     * The hash folds the fields with the usual multiplier of 31, over the same seven fields that
     * equals compares, so equal items always hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {

        var result = id.hashCode()
        result =31 * result + typeId
        result=31 * result + content.hashCode()
        result=31 * result + timeStr.hashCode()
        result=31 * result + bookName.hashCode()
        result=31 * result + pagePath.hashCode()
        result=31 * result + paramStr.hashCode()

        return result
    }

    override fun toString(): String
            =  "Message(id=$id, typeId=$typeId, content=$content, timeStr=$timeStr, bookName=$bookName, pagePath=$pagePath, paramStr=$paramStr)"


    companion object CREATOR : Parcelable.Creator<MessageItem> {

        override fun createFromParcel(parcel: Parcel): MessageItem {

            return parcel.run {
                // Kotlin evaluates arguments left to right, so each readString lands in the
                // constructor parameter that matches writeToParcel's order; the !! throws if a
                // null string was written.
                MessageItem(readString()!!,readInt(),readString()!!,readString()!!,readString()!!,readString()!!,readString()!!)
            }

        }

        override fun newArray(size: Int): Array<MessageItem?> {
            return arrayOfNulls(size)
        }
    }



    class MessageItemDiffCallback() : DiffUtil.ItemCallback<MessageItem>(){

        /**
         * id is left out here because DiffUtil only asks this for pairs that areItemsTheSame
         * already matched by id.
         */
        override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean
                = oldItem.content == newItem.content && oldItem.typeId == newItem.typeId &&
                oldItem.timeStr == newItem.timeStr && oldItem.bookName == newItem.bookName &&
                oldItem.pagePath == newItem.pagePath && oldItem.paramStr == newItem.paramStr

        override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean = oldItem.id == newItem.id

    }

}
