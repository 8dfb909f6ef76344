/*
 * Context extensions that start activities: one opens this app's system details settings screen,
 * the other launches a given activity class with optional extras and flags.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

fun Context.openAppSettings() {
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
        // NEW_TASK lets the settings screen start from a non-Activity context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(this)
    }
}

fun Context.startActivityWithExtras(activityClass: Class<*>, flags: Int? = null, extras: Bundle? = null) {
    val intent = Intent(this, activityClass)
    if (extras != null) {
        intent.putExtras(extras)
    }
    if (flags != null) {
        // The flags replace any already on the intent; null leaves them untouched.
        intent.flags = flags
    }
    startActivity(intent)
}
