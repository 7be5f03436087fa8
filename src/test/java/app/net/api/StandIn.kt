package app.net.api

import stubserver.StubServer

/**
 * One stand-in server for the whole test run: the API providers build their Retrofit once, on the
 * address ApiClient.serverUrl holds then.
 */
object StandIn {
    val server: StubServer by lazy { StubServer.start(0).also { ApiClient.serverUrl = it.baseUrl() } }
}
