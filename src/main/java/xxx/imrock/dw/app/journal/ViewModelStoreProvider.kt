/*
 * Gets a view model store by casting the wrapped function's result to ViewModelStoreOwner; any
 * other result throws ClassCastException.
 */
package xxx.imrock.dw.app.journal

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("USELESS_CAST")
internal class ViewModelStoreProvider(private val provider: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (provider.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
