/*
 * Wraps content in MaterialTheme with the dark or light in-app browser palette provided.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.resource

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun InAppBrowserTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Follows the system setting by default, but an explicit isDarkTheme overrides it: false
    // selects LightColors even in system dark mode.
    val appColors = if (isDarkTheme) getDarkColors() else getLightColors()

    CompositionLocalProvider(
        getLocalInAppBrowserColors() provides appColors,
    ) {
        MaterialTheme(
            content = content
        )
    }
}
