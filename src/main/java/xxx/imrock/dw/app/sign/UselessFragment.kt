/*
 * Opens the main destination from one button and animates the background view and the button as
 * shared elements.
 */
package xxx.imrock.dw.app.sign

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.base.BindingFragment
import app.base.onClick
import xxx.imrock.dw.app.sign.databinding.SignFragmentUselessBinding

class UselessFragment : BindingFragment<SignFragmentUselessBinding>(SignFragmentUselessBinding::inflate) {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // go to main page with shared element transition
    binding.suGoNextBtn.onClick(this) {
      // The destination must use these same transition names for each view to animate into its
      // counterpart.
      val selections = arrayOf(
        Pair(binding.suScotlandBgView, getString(R.string.sign_scotland_bg_trans_name)),
        Pair(binding.suGoNextBtn, getString(R.string.sign_go_next_btn_trans_name))
      )
      val extras = FragmentNavigatorExtras(*selections)
      // No arguments or navigation options are passed, only the shared element extras.
      navController.navigate(
        R.id.signActionUseless2Main,
        null, null, extras
      )
    }
  }
}
