package globalui

import android.app.Activity

/**
 * A hook the app may give NidLoginManager.setGlobalLoginUIHandler: told when a login screen starts.
 */
interface OnActivityStarted {
    fun onActivityStarted(activity: Activity)
}
