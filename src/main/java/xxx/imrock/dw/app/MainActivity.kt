/*
 * Inflates the main layout, then, on the activity's own coroutine scope, feeds global layout
 * events of the keyboard height provider's root view to KeyboardHeightFlow. Each Int it emits is
 * written into the saved-state view model's LiveData. When those events complete, DismissPopupTask
 * runs; errors go to LogErrorTask.
 */
package xxx.imrock.dw.app

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import app.base.DismissPopupTask
import app.base.KeyboardHeightFlow
import app.base.LogErrorTask
import app.base.SavedStateViewModel
import app.base.globalLayouts
import app.listeners.KeyboardPopupRunnable
import app.main.databinding.MainBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.base.SoftInputKeyboard

/**
 * The single activity: hosts the navigation graph and measures the soft keyboard for the screens.
 */
class MainActivity : BaseActivity() {

    @JvmField
    val heightProvider: Lazy<SoftInputKeyboard.HeightProvider> = lazy { SoftInputKeyboard.HeightProvider(this, lifecycle) }

    private val savedStateViewModel: SavedStateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MainBinding.inflate(layoutInflater).root)
        // Reading value here creates the provider, tied to this activity's lifecycle, before the
        // flow is built.
        val provider = heightProvider.value
        launch {
            KeyboardHeightFlow(provider.rootView.globalLayouts().onCompletion(DismissPopupTask(provider)), provider)
                .catch(LogErrorTask())
                .collect { (savedStateViewModel.liveData as MutableLiveData<Int>).value = it }
        }
    }

    override fun onResume() {
        super.onResume()
        // post queues the runnable on the UI thread, so it runs after onResume returns.
        window.decorView.post(KeyboardPopupRunnable(this))
    }
}
