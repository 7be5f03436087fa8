/*
 * Wraps an inflated view binding as a RecyclerView holder. It also offers a property delegate that
 * keeps one nullable value per owner object in a weak-keyed map.
 */
package app.related.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.WeakHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view holder over the [ViewBinding] of its item layout, inflated into [parent] by [inflate].
 */
open class ItemHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    /**
     * attachToRoot is false because RecyclerView adds item views itself; parent only lends its
     * context and layout params.
     */
    constructor(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) :
            this(inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A value kept per holder (or any other owner) for a property delegated to it; null until set.
     */
    class Delegate<T> : ReadWriteProperty<Any, T?> {
        private val values = WeakHashMap<Any, T>()

        override fun getValue(thisRef: Any, property: KProperty<*>): T? = values[thisRef]

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            // Assigning null removes the entry, so a later read returns null, just as before any
            // value was set.
            if (value == null) values.remove(thisRef) else values[thisRef] = value
        }
    }
}
