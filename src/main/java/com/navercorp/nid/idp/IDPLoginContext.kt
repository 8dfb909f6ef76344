package com.navercorp.nid.idp

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * The screen that runs an outside provider's sign-in: the launcher for the provider's screen and
 * where its outcome goes. callback reads the provider's answer (set by the provider when it
 * launches).
 */
class IDPLoginContext(
    val activity: Activity,
    val launcher: ActivityResultLauncher<Intent>,
    val idpCallback: IDPCallback,
) {
    var callback: ((Intent?) -> Unit)? = null

    companion object {
        private var instance: IDPLoginContext? = null

        @JvmStatic
        fun getInstance(): IDPLoginContext? = instance

        @JvmStatic
        fun setInstance(context: IDPLoginContext?) {
            instance = context
        }
    }
}
