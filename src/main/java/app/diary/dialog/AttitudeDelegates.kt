/*
 * Gives every ItemHolder an attitude property backed by the shared attitudeStore delegate.
 */
package app.diary.dialog

import app.diary.model.Attitude
import app.related.diff.ItemHolder

internal val attitudeStore = ItemHolder.Delegate<Attitude>()
internal var ItemHolder<*>.attitude by attitudeStore
