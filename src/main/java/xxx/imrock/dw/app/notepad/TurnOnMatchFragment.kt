/*
 * Shows a screen with two buttons: the back button moves navigation up one step, and the other
 * button passes this fragment to turnOnMatchCoroutine.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.View
import app.base.BindingFragment
import app.base.onClick
import app.notepad.detail.turnOnMatchCoroutine
import xxx.imrock.dw.app.notepad.databinding.NotFragmentTurnOnMatchBinding

class TurnOnMatchFragment : BindingFragment<NotFragmentTurnOnMatchBinding>(
    NotFragmentTurnOnMatchBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class set-up runs before binding is read for the click handlers.
        super.onViewCreated(view, savedInstanceState)

        binding.bottomNavBackBtn.onClick(this) { navController.navigateUp() }
        // turnOnMatchCoroutine is the imported top-level function from app.notepad.detail, not a
        // member here.
        binding.turnOnMatchBtn.onClick(this) { turnOnMatchCoroutine(this) }
    }
}
