package app.config

import android.content.Context
import android.os.Build

/**
 * What the UNS notice SDK was initialized with, sent along with every notice request.
 */
object SdkConfig {
    lateinit var context: Context
    var serviceCode: String = ""
    var appVersion: String = ""
    const val osCode: String = "ANDROID"
    val osVersion: String get() = Build.VERSION.RELEASE
}
