package com.navercorp.nid.login.ui.widget

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.RadioButton

/**
 * Reports a NidRadioButtonView to accessibility services as a radio button in the given state.
 */
internal class RadioAccessibilityDelegate(private val checked: Boolean) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = RadioButton::class.java.name
        info.isCheckable = true
        info.isChecked = checked
    }
}
