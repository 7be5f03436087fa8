package app.related.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.WeakHashMap
import kotlin.reflect.KProperty

/**
 * A view holder holding the [ViewBinding] it inflates into [parent] (not attached).
 */
open class ItemHolder<VB : ViewBinding> private constructor(val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) :
        this(inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Property delegate keeping one value per holder, e.g. the item last bound to it.
     */
    class Delegate<T> {
        private val values = WeakHashMap<ItemHolder<*>, T>()

        operator fun getValue(holder: ItemHolder<*>, property: KProperty<*>): T? = values[holder]

        operator fun setValue(holder: ItemHolder<*>, property: KProperty<*>, value: T?) {
            values[holder] = value
        }
    }
}
