package globalui

import android.app.Activity

/**
 * A hook the app may give NidLoginManager.setGlobalLoginUIHandler: told when a login screen signed
 * an account in.
 */
interface OnLoginSuccess {
    fun onLoginSuccess(activity: Activity, fullId: String?)
}
