/*
 * Callback for login and logout events, keyed by an id string.
 */
package login.callback

interface LoginCallback {
    fun onLogin(id: String, isLoginId: Boolean)
    fun onLogout(id: String)
}
