/*
 * Exposes the view model's register call as a suspend (Context) -> Boolean function value.
 */
package app.sign.login

import android.content.Context

class RegisterFunction(private val viewModel: MainViewModel) : suspend (Context) -> Boolean {
    override suspend fun invoke(context: Context): Boolean {
        return viewModel.register(context)
    }
}
