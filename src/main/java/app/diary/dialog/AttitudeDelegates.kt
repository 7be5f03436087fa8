package app.diary.dialog

import app.diary.model.Attitude
import app.related.diff.ItemHolder
import xxx.imrock.dw.com.base.rv_related.BindingViewHolder

internal val attitudeStore = ItemHolder.Delegate<Attitude>()
/**
 * Every BindingViewHolder reads and writes attitude through the one shared attitudeStore.
 */
internal var BindingViewHolder.attitude by attitudeStore
