/*
 * Asks the journal API, on the IO dispatcher, to switch matching on. The fragment navigates to the
 * recommended destination only when the response reports success.
 */
package app.notepad.detail

import app.journal.api.JournalApiProvider
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.R
import xxx.imrock.dw.app.notepad.TurnOnMatchFragment

suspend fun turnOnMatchCoroutine(fragment: TurnOnMatchFragment) {
    val openSuccess =
        try {
            withContext(Dispatchers.IO) {
                JournalApiProvider.getApi().switchMatch(
                    switchState = 1,
                )
            }
                .run {
                    runPreProcessors()
                    isSuccess()
                }
        } catch (e: Throwable) {
            // Any thrown error is logged and counted as failure, so no navigation happens.
            Logger.logThrowable(e)
            false
        }

    if (openSuccess) {
        with(fragment) {
            navController.navigate(
                R.id.notActionTurnOn2Recommended,
            )
        }
    }
}
