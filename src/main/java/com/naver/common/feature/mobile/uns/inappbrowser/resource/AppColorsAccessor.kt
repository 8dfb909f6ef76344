/*
 * Exposes, from composables, the in-app browser palette the composition currently provides.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.resource

import androidx.compose.runtime.Composable

object AppColorsAccessor {
    @Composable 
    fun getAppColors() : InAppBrowserColors {
        return getLocalInAppBrowserColors().current
    }
}
