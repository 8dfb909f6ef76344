/*
 * Holds the launch arguments that parseArgs reads from the Intent extras, with the title already
 * resolved into a text model and the browser type decoded.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

import androidx.compose.runtime.Immutable
import com.naver.common.feature.mobile.uns.inappbrowser.component.UiText

@Immutable
internal data class InAppBrowserArgs(
    val url: String,
    val textModel: UiText,
    val type: InAppBrowserType,
    val userAgent: String,
)
