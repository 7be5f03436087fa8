/*
 * Exposes the view model's password login as a suspend (Context) -> Boolean function value.
 */
package app.sign.login

import android.content.Context

class PasswordLoginFunction(private val viewModel: MainViewModel) : suspend (Context) -> Boolean {
    override suspend fun invoke(context: Context): Boolean {
        return viewModel.passwordLogin(context)
    }
}
