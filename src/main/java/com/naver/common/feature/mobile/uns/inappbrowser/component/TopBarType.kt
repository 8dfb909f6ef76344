package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The kinds of top bar; each gives the bar its size.
 */
sealed interface TopBarType {
    val modifier: Modifier

    data object Basic : TopBarType {
        override val modifier: Modifier = Modifier.height(56.dp)
    }
}
