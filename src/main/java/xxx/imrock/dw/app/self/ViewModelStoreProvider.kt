package xxx.imrock.dw.app.self

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view-model store of the owner returned by ownerProducer
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * The owner is asked for anew on every call. Nothing is cached here.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
