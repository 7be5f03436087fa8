package app.sign.login

import xxx.imrock.dw.app.sign.ResetPasswordFragment

/**
 * Submits the new password and moves on in navigation when the server accepted it.
 */
class ResetPasswordSubmitCoroutine(private val fragment: ResetPasswordFragment) {
    suspend operator fun invoke() {
        if (fragment.viewModel.submitToResetPassword()) {
            fragment.navController.navigateUp()
        }
    }
}
