/*
 * Builds the cropper FileProvider authority from the app's package name.
 */
package com.navercorp.android.smartboard.activity.settings.theme

import android.content.Context

fun Context.getFileProviderAuthority(): String {
    return "${packageName}.cropper.fileprovider"
}
