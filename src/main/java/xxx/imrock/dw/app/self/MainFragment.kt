/*
 * Shows the user's own diaries screen. It builds its view through SelfFragmentMainInflater, wires
 * two buttons and two cards to click listeners, and binds four LiveData values of
 * MyDiariesViewModel to observers. The view model comes from this fragment's own store, through
 * FragmentProvider wrapped in ViewModelStoreProvider. A refresh starts 300 ms after the view is
 * created.
 */
package xxx.imrock.dw.app.self

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import app.base.BindingFragment
import app.self.DiaryCountObserver
import app.self.DiaryObserver
import app.self.FavoriteCountObserver
import app.self.FavoriteObserver
import app.self.MyDiariesRefresher
import app.self.MyDiariesViewModel
import app.self.MyFavoritesClickListener
import app.self.MyWritingsClickListener
import app.self.NavigateUpClickListener
import app.self.SettingNavClickListener
import app.ui.binding2.FrameStackedDiaryBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragment : BindingFragment<FrameStackedDiaryBinding>(SelfFragmentMainInflater) {

    /**
     * Created lazily on first read of viewModel and kept in this fragment's store, so it lives as
     * long as the fragment rather than its activity.
     */
    private val viewModelLazy: Lazy<MyDiariesViewModel> =
        createViewModelLazy(
            MyDiariesViewModel::class,
            ViewModelStoreProvider(FragmentProvider(this))
        )

    val viewModel: MyDiariesViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondButton.setOnClickListener(NavigateUpClickListener(this))
        binding.firstButton.setOnClickListener(SettingNavClickListener(this))

        binding.secondCard.setOnClickListener(MyWritingsClickListener(this))
        binding.firstCard.setOnClickListener(MyFavoritesClickListener(this))

        // Tying observers to viewLifecycleOwner removes them when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        viewModel.writingsCount.observe(viewLifecycleOwner, DiaryCountObserver(this))
        viewModel.favoritesCount.observe(viewLifecycleOwner, FavoriteCountObserver(this))
        viewModel.firstFavorite.observe(viewLifecycleOwner, FavoriteObserver(this))
        viewModel.firstWriting.observe(viewLifecycleOwner, DiaryObserver(this))

        // Launched in the fragment's own coroutine scope
        launch {
            delay(300)
            viewModel.apply {
                // The refresh runs in viewModelScope, so it is bound to the view model's lifetime
                // rather than the outer coroutine, which ends right after starting it.
                viewModelScope.launch { MyDiariesRefresher(this@apply).refresh() }
            }
        }
    }
}
