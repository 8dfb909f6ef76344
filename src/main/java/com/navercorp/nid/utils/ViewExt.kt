package com.navercorp.nid.utils

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.annotation.Keep

/**
 * 접근성 노드의 클래스 이름을 `Button`으로 설정
 */
@Keep
fun View.setAccessibilityButtonInfo() {

    val delegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // Only the class name reported to accessibility services changes. The super call keeps
            // the default node fields.
            val className = Button::class.java.name
            info.className = className
        }
    }

    // This replaces any delegate already set on this view.
    accessibilityDelegate = delegate
}

/**
 * 스로틀링을 위한 리스너 설정. 리스너 마다 스로틀링 유틸을 생성하므로, 리스너 남발 지양
 *
 * @see [ThrottleUtil]
 */
@Keep
fun View.setOnThrottleClickListener(interval: Long, listener: View.OnClickListener) {

    // Each call builds its own ThrottleUtil, and setOnClickListener replaces the earlier listener,
    // so re-registering starts a fresh window.
    val throttleUtil = ThrottleUtil(interval, object : EventListener {
        override fun invoke() {
            listener.onClick(this@setOnThrottleClickListener)
        }
    })


    setOnClickListener {
        throttleUtil.invoke()
    }
}

/**
 * Shows the popup below [anchor], moved by [x] and [y] pixels.
 */
fun android.widget.PopupWindow.show(anchor: View, x: Int, y: Int) {
    showAsDropDown(anchor, x, y)
}
