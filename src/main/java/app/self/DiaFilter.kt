/*
 * Parcelable journal filter with an id, name, theme id and two counts, all defaulted.
 */
package app.self

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiaFilter(
    val journalId: String = "",
    val journalName: String = "",
    val jouThemeId: Int = 0,
    val totalCountIn: Int = 0,
    val unPubCountIn: Int = 0
) : Parcelable
