/*
 * Being const, the value is inlined into Kotlin callers at compile time.
 */
package app.net.api

/**
 * The version code sent in the version header.
 */
object AppVersion {
    const val code = 1
}
