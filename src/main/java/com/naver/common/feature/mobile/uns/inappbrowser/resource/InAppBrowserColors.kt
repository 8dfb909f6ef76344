/*
 * Holds one twelve-color palette that the in-app browser theme provides.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.resource

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class InAppBrowserColors(
    val topBarBorderColor: Color,
    val subBackgroundColor: Color,
    val surfaceMain: Color,
    val elementStroke2: Color,
    val textTitle: Color,
    val backgroundColor: Color,
    var neutralBackgroundDefault: Color,
    var neutralForegroundDefault: Color,
    var neutralForegroundSubtitle2: Color,
    var neutralStrokeDefault: Color,
    var primaryForegroundDecorative: Color,
    var primaryBackgroundDefault: Color,
)
