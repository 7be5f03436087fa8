/*
 * A parcelable value pairing an id and name with a count string.
 */
package app.diary.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Attitude(
    val id: Int = 0,
    val name: String = "",
    val fCount: String = "0"
) : Parcelable
