package com.naver.common.feature.mobile.uns.inappbrowser

import android.content.Intent

/**
 * Starts the activities that the in-app browser hands links to.
 */
internal class IntentStarter(private val start: (Intent) -> Unit) {
    fun startActivity(intent: Intent) = start(intent)
}
