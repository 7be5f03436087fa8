/*
 * Navigation callback that LogoutCoroutine invokes once the logout call returns.
 */
package app.self

interface SelfNavigation {

    fun navigateSelf()
}
