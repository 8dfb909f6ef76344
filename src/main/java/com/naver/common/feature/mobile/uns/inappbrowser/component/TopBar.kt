/*
 * Draws a full-width top bar with a bold centered title and optional icon buttons at the start and
 * end. The caller's modifier is combined with the TopBarType's modifier, a background, and, when
 * showBorder is true, a thin border. Each button appears only when its drawable id is given. Its
 * click handler, enabled flag and description are passed straight to TopBarButton.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.naver.common.feature.mobile.uns.inappbrowser.extension.outsideBorder
import com.naver.common.feature.mobile.uns.inappbrowser.resource.AppColorsAccessor

/**
 * Colors default to the values read from AppColorsAccessor. The button flags and handlers have
 * effect only when the matching icon id is non-null.
 */
@Composable
internal fun TopBar(
    topBarType: TopBarType,
    title: UiText,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
    backgroundColor: Color = AppColorsAccessor.getAppColors().backgroundColor,
    @DrawableRes leftIconResId: Int? = null,
    leftIconContentDescription: String? = null,
    leftButtonEnabled: Boolean = true,
    @DrawableRes rightIconResId: Int? = null,
    rightIconContentDescription: String? = null,
    rightButtonEnabled: Boolean = true,
    onLeftIconClick: () -> Unit = {},
    onRightIconClick: () -> Unit = {},
) {
    // Modifiers apply in order: the caller's modifier first, then topBarType.modifier, then full
    // width with the background, then the optional border.
    Box(
        modifier = modifier
            .then(topBarType.modifier)
            .then(Modifier.fillMaxWidth().background(color = backgroundColor))
            .then(
                if (showBorder) {
                    // Border drawn only on the side left at its default
                    Modifier.outsideBorder(
                        strokeWidth = 0.5.dp,
                        color = AppColorsAccessor.getAppColors().topBarBorderColor,
                        hasTopLine = false,
                        hasStartLine = false,
                        hasEndLine = false,
                    )
                } else {
                    // With showBorder false, the empty Modifier leaves the chain unchanged.
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null leftIconResId skips the left button entirely, so leftButtonEnabled and
        // onLeftIconClick are then ignored.
        leftIconResId?.let {
            // The button is a 62dp wide, full-height slot pinned to the start edge.
            TopBarButton(
                buttonResId = it,
                enabled = leftButtonEnabled,
                onClick = onLeftIconClick,
                contentDescription = leftIconContentDescription,
                modifier = Modifier.fillMaxHeight().width(62.dp).align(Alignment.CenterStart),
            )
        }

        // The title is centered against the whole Box, not the space between the buttons. The
        // heading semantics let accessibility services treat it as a heading.
        Text(
            text = title.asString(),
            modifier = Modifier.align(Alignment.Center).semantics { heading() },
            color = AppColorsAccessor.getAppColors().textTitle,
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        // Mirrors the left button, pinned to the end edge instead.
        rightIconResId?.let {
            TopBarButton(
                buttonResId = it,
                enabled = rightButtonEnabled,
                onClick = onRightIconClick,
                contentDescription = rightIconContentDescription,
                modifier = Modifier.fillMaxHeight().width(62.dp).align(Alignment.CenterEnd),
            )
        }
    }
}
