/*
 * LocalImage describes one local image file and is a MediaItem that can be parcelled. isGif and
 * maxSide are computed lazily from immutable constructor values, so each is worked out once and
 * then cached; for width 800 and height 1200, maxSide is 1200. The no-arg constructor fills in
 * Uri.EMPTY, zeros and empty strings. writeToParcel and createFromParcel share a fixed order: uri,
 * width, height, size, then five strings.
 */
package app.media.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * 封装单张本地图片信息。
 *
 * 通过惰性属性封装判断逻辑（如 [isGif]、[maxSide]）。
 */
data class LocalImage(
    val uri: Uri,
    val width: Int,
    val height: Int,
    val size: Long,
    val dataPath: String,
    val bucketName: String,
    val displayName: String,
    val extension: String,
    val mimeType: String
): MediaItem(), Parcelable {
    /** 判断是否为 GIF 动图（扩展名或 MIME 类型） */
    val isGif: Boolean by lazy { extension == "gif" || mimeType == "image/gif" }

    /** 宽高中较长边 */
    val maxSide: Int by lazy { maxOf(width, height) }

    // 无参构造，各字段取空值
    constructor(): this(
        uri = Uri.EMPTY,
        width  = 0,
        height  = 0,
        size  = 0L,
        dataPath = "",
        bucketName = "",
        displayName = "",
        extension  = "",
        mimeType =  ""
    )

    // 一个类型是Parcelable的伴生对象，必须是一个类型是Parcelable.Creator的变量
    companion object CREATOR : Parcelable.Creator<LocalImage> {
        // The Uri is rebuilt with this class's class loader. The !! calls throw if null was
        // written for the Uri or for any string.
        override fun createFromParcel(parcel: Parcel): LocalImage = LocalImage(
            parcel.readParcelable(LocalImage::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
            )

        override fun newArray(size: Int): Array<LocalImage?> = arrayOfNulls(size)
    }

    // 返回0
    override fun describeContents(): Int = 0

    // Object -> Parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeInt(width)
        out.writeInt(height)
        // size is a Long, so it must be read back with readLong; an int in this slot would
        // misalign the strings that follow.
        out.writeLong(size)
        out.writeString(dataPath)
        out.writeString(bucketName)
        out.writeString(displayName)
        out.writeString(extension)
        out.writeString(mimeType)
    }
}
