/*
 * Draws the in-app browser's bottom bar of icon buttons and reports which action was tapped.
 * WebViewNavigationBar fixes the order as Back, Next, Refresh, Share, Close and hands it to
 * NavigationMenuRow. For each menu, the row asks NavigationState whether it is enabled, picks the
 * matching icon and places it in an equal-width cell. The bar does not navigate itself, so the
 * caller's onNavigationClick must act on the menu it receives.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Wraps a 40dp IconButton; when enabled is false, IconButton ignores clicks.
 */
@Composable
private fun NavigationButton(
    iconResId: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    contentDescription: String? = null,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp),
        enabled = enabled,
    ) {
        if (isDarkTheme) {
            // Keep the drawable's own colors in dark theme
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = contentDescription,
                modifier = Modifier.wrapContentSize(),
                tint = Color.Unspecified,
            )
        } else {
            // Without a tint argument, Icon recolors the drawable with the current content color,
            // which IconButton derives from its enabled state.
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = contentDescription,
                modifier = Modifier.wrapContentSize(),
            )
        }
    }
}

/**
 * Its default creates one remembered state and passes it down, so NavigationMenuRow's own default
 * is not used on this path.
 */
@Composable
fun WebViewNavigationBar(
    modifier: Modifier,
    navigationBarState: NavigationState = rememberWebViewNavigationBarState(),
    onNavigationClick: (NavigationMenu) -> Unit,
) {
    NavigationMenuRow(
        modifier = modifier,
        navigationMenus = listOf(
            NavigationMenu.Back,
            NavigationMenu.Next,
            NavigationMenu.Refresh,
            NavigationMenu.Share,
            NavigationMenu.Close,
        ),
        navigationBarState = navigationBarState,
        onNavigationClick = onNavigationClick,
    )
}

@Composable
fun NavigationMenuRow(
    modifier: Modifier,
    navigationMenus: List<NavigationMenu>,
    navigationBarState: NavigationState = rememberWebViewNavigationBarState(),
    onNavigationClick: (NavigationMenu) -> Unit,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        navigationMenus.forEach { navigationMenu ->

            val enabled = when (navigationMenu) {
                // Only Back and Next depend on the state; every other menu falls to the else
                // branch and stays enabled.
                NavigationMenu.Back -> navigationBarState.getCanGoBack()
                NavigationMenu.Next -> navigationBarState.getCanGoForward()
                else -> true
            }
            // For example, if getCanGoForward returns false, Next shows btn_browser_next_disable
            // and its button ignores taps.
            val iconResId = if (enabled) {
                navigationMenu.enabledIconResId()
            } else {
                navigationMenu.disabledIconResId()
            }

            // Each cell gets weight 1, so the width is split equally; with five menus, each cell
            // takes a fifth. fillMaxHeight follows the height set on the row's modifier.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1.0f),
                contentAlignment = Alignment.Center,
            ) {
                // The lambda captures this iteration's menu, so each button reports its own
                // object.
                NavigationButton(
                    iconResId = iconResId,
                    enabled = enabled,
                    onClick = {
                        onNavigationClick(navigationMenu)
                    },
                    isDarkTheme = isDarkTheme,
                )
            }
        }
    }
}

/**
 * remember has no keys, so the same NavigationState is returned on every recomposition. A new one
 * is created only when this call leaves and later reenters the composition.
 */
@Composable
fun rememberWebViewNavigationBarState(): NavigationState {
    return remember {
        NavigationState()
    }
}
