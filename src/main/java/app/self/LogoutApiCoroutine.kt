/*
 * Calls the logout endpoint and returns its raw response body.
 */
package app.self

import app.net.api.ApiResponseHandler

class LogoutApiCoroutine {

    suspend operator fun invoke(): ApiResponseHandler.JsonBody {
        val ret = DiaryApiHolder.api.logout()
        return ret
    }
}
