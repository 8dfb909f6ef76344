package com.navercorp.android.smartboard.activity.settings

/**
 * Told by a settings page when something there changed that its host screen shows too.
 */
interface ActionCallback {
    fun onAction()
}
