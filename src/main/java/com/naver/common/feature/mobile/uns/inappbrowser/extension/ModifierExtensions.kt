/*
 * Draws a border just outside the element's bounds and behind its content, with each side
 * switchable and optional rounded corners. Each straight side is stroked half a stroke outside the
 * bounds, so the whole stroke lies outside. A side is shortened by the radius at any end where the
 * neighbouring side is also drawn. A quarter arc closes a corner only when both of its sides are
 * enabled.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 외부 선을 그리는 Modifier 확장 함수입니다.
 * 버튼에 외부 선을 그어주는 기능을 제공합니다.
 *
 * @param strokeWidth 선의 두께
 * @param color 선의 색상
 * @param radius 선의 라운드 크기
 * @param hasTopLine 상단의 선을 토글할것
 * @param hasBottomLine 하단의 선을 토글할것
 * @param hasStartLine 왼쪽의 선을 토글할것
 * @param hasEndLine 오른쪽의 선을 토글할것
 */
fun Modifier.outsideBorder(
    strokeWidth: Dp, color: Color, radius: Dp = 0.dp,
    /** 그릴 선을 선언합니다 */
    hasTopLine: Boolean = true, hasBottomLine: Boolean = true,
    hasStartLine: Boolean = true, hasEndLine: Boolean = true
) = this.drawBehind {
    
    val strokeWidthPx = strokeWidth.toPx()
    val radiusPx = radius.toPx()

    if (hasTopLine) {
        // The line is shortened only when the neighbouring side exists, which leaves room for the
        // corner arc. For example, with width 100px, radius 8px and both side lines on, the top
        // line spans x 8 to 92.
        val startX = if (hasStartLine) radiusPx else 0f
        // A stroke spreads half its width on each side of its path, so this y puts the stroke
        // between -strokeWidth and 0, entirely above the top edge.
        val yPos = -(strokeWidthPx / 2) // 테두리 중앙
        val endX = if (hasEndLine) size.width - radiusPx else size.width

        drawLine(
            color = color,
            start = Offset(startX, yPos),
            end = Offset(endX, yPos),
            strokeWidth = strokeWidthPx
        )
    }

    if (hasBottomLine) {
        val startX = if (hasStartLine) radiusPx else 0f
        // The stroke then covers height to height + strokeWidth, entirely below the bottom edge.
        val yPos = size.height + (strokeWidthPx / 2) // 테두리 중앙
        val endX = if (hasEndLine) size.width - radiusPx else size.width

        drawLine(
            color = color,
            start = Offset(startX, yPos),
            end = Offset(endX, yPos),
            strokeWidth = strokeWidthPx
        )
    }


    if (hasStartLine) {
        val xPos = -(strokeWidthPx / 2) // 테두리 중앙
        // Vertical sides are shortened by the top and bottom flags, matching how horizontal sides
        // use the start and end flags.
        val startY = if (hasTopLine) radiusPx else 0f
        val endY = if (hasBottomLine) size.height - radiusPx else size.height
        drawLine(
            color = color,
            start = Offset(xPos, startY),
            end = Offset(xPos, endY),
            strokeWidth = strokeWidthPx
        )
    }

    if (hasEndLine) {
        val xPos = size.width + (strokeWidthPx / 2) // 테두리 중앙
        val startY = if (hasTopLine) radiusPx else 0f
        val endY = if (hasBottomLine) size.height - radiusPx else size.height
        drawLine(
            color = color,
            start = Offset(xPos, startY),
            end = Offset(xPos, endY),
            strokeWidth = strokeWidthPx
        )
    }

    // --- 모서리 그리기 (조건부) ---

    val cornerSize = 2 * radiusPx + strokeWidthPx
    // The arc's square box starts half a stroke outside the bounds, so its center sits radius
    // inside the corner and its path lies radius + stroke/2 from that center. That is where the
    // straight lines end. For example, radius 8px and stroke 2px give an 18px box from -1 to 17
    // with center (8,8), so the top-left arc ends at (8,-1), where the top line starts.
    val arcRectSize = Size(cornerSize, cornerSize)

    // Compose measures angles clockwise from the positive x axis, so 180 to 270 sweeps from the
    // left side up to the top.
    if (hasTopLine && hasStartLine) { 
        val topLeft = Offset(-(strokeWidthPx / 2), -(strokeWidthPx / 2))
        drawArc(
            color = color,
            startAngle = 180f, sweepAngle = 90f, useCenter = false,
            topLeft = topLeft, size = arcRectSize, style = Stroke(width = strokeWidthPx)
        )
    }
    if (hasTopLine && hasEndLine) {   // RT
        // The box is placed 2 * radius + stroke/2 left of the right edge so its center lies radius
        // inside it; the sweep from -90 to 0 runs from the top to the right side.
        val topLeft = Offset(size.width - 2 * radiusPx - (strokeWidthPx / 2), -(strokeWidthPx / 2))
        drawArc(
            color = color,
            startAngle = -90f, sweepAngle = 90f, useCenter = false,
            topLeft = topLeft, size = arcRectSize, style = Stroke(width = strokeWidthPx)
        )
    }
    if (hasBottomLine && hasStartLine) { // LB
        // The sweep from 90 to 180 runs from the bottom side to the left side.
        val topLeft = Offset(-(strokeWidthPx / 2), size.height - 2 * radiusPx - (strokeWidthPx / 2))
        drawArc(
            color = color,
            startAngle = 90f, sweepAngle = 90f, useCenter = false,
            topLeft = topLeft, size = arcRectSize, style = Stroke(width = strokeWidthPx)
        )
    }
    if (hasBottomLine && hasEndLine) {  // RB
        // The sweep from 0 to 90 runs from the right side to the bottom side.
        val topLeft = Offset(size.width - 2 * radiusPx - (strokeWidthPx / 2), size.height - 2 * radiusPx - (strokeWidthPx / 2))
        drawArc(
            color = color,
            startAngle = 0f, sweepAngle = 90f, useCenter = false,
            topLeft = topLeft, size = arcRectSize, style = Stroke(width = strokeWidthPx)
        )
    }
}
