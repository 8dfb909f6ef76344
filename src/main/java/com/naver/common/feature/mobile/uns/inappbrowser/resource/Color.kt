/*
 * Defines the light and dark palettes and the composition local that carries the active one. The
 * theme picks a palette and provides it, and readers get it through the internal getters below.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.resource

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * As a static local, changing the provided value recomposes the whole provided subtree, and reads
 * outside any provider fall back to the light palette.
 */
private val LocalInAppBrowserColors = staticCompositionLocalOf {
    LightColors
}

private val LightColors =
    InAppBrowserColors(
        topBarBorderColor = Color(0x337D7F85),
        subBackgroundColor = Color(0xFFFAFAFA),
        surfaceMain = Color(0xFFFFFFFF),
        elementStroke2 = Color(0x407D7F85),
        textTitle = Color(0xFF1E1E23),
        backgroundColor = Color(0xFFFFFFFF),
        neutralBackgroundDefault = Color(0xFFFFFFFF),
        neutralForegroundDefault = Color(0xFF000000),
        neutralForegroundSubtitle2 = Color(0xFF737373),
        neutralStrokeDefault = Color(0x15000000),
        primaryForegroundDecorative = Color(0xFF03C75A),
        primaryBackgroundDefault = Color(0xFF03A94D),
    )
/**
 * Differs from the light palette in every field except elementStroke2 and
 * primaryForegroundDecorative, which keep the same values.
 */
private val DarkColors =
    InAppBrowserColors(
        topBarBorderColor = Color(0x33857D7D),
        subBackgroundColor = Color(0xFF2A2A2E),
        surfaceMain = Color(0xFF202023),
        elementStroke2 = Color(0x407D7F85),
        textTitle = Color(0xFFF0F0F2),
        backgroundColor = Color(0xFF202023),
        neutralBackgroundDefault = Color(0xFF1F1F1F),
        neutralForegroundDefault = Color(0xFFFFFFFF),
        neutralForegroundSubtitle2 = Color(0xFFCDCDCD),
        neutralStrokeDefault = Color(0x15FFFFFF),
        primaryForegroundDecorative = Color(0xFF03C75A),
        primaryBackgroundDefault = Color(0xFF05AC4F),
    )


internal fun getLocalInAppBrowserColors() = LocalInAppBrowserColors

internal fun getLightColors() = LightColors

internal fun getDarkColors() = DarkColors
