package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role

/**
 * An icon button at one end of the top bar.
 */
@Composable
internal fun TopBarButton(
    buttonResId: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(painter = painterResource(id = buttonResId), contentDescription = contentDescription)
    }
}
