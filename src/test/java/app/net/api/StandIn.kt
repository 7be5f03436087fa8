/*
 * Keeps one StubServer for the run and signs users in by writing the three session keys that
 * sign-in writes. It then runs NetworkInitializer again, so the app reads the new session.
 */
package app.net.api

import android.content.Context
import stubserver.StubServer
import xxx.imrock.dw.network.NetworkInitializer

/**
 * One stand-in server for the whole test run: the API providers build their Retrofit once, on the
 * address ApiClient.serverUrl holds then.
 */
object StandIn {
    /**
     * Port 0 lets the system pick a free port. serverUrl is set inside lazy, so server must be
     * touched before anything builds the API clients.
     */
    val server: StubServer by lazy { StubServer.start(0).also { ApiClient.serverUrl = it.baseUrl() } }

    /** [mobile]'s new session stored as sign-in stores it, then read back as the app does at start. */
    fun signIn(context: Context, mobile: String) {
        val login = server.signIn(mobile)
        context.getSharedPreferences("dangerous", Context.MODE_PRIVATE).edit()
            .putString("ssid", login["ssid"].asString).putString("usid", login["user_id"].asString)
            .putString("acid", login["account_code"].asString).commit()
        NetworkInitializer().create(context)
    }
}
