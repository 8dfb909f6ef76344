/*
 * Wraps a single inflated handle view and lets the host set its accessibility role, description
 * and click action. Clicks reach the host listener only while accessibility is reported as
 * enabled.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.setAccessibilityButtonInfo
import app.layout.binding.ModalHandleViewBinding

class NidModalHandleView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var binding: ModalHandleViewBinding

    init {
        binding = ModalHandleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun enableAccessibility() {
        binding.handle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    fun disableAccessibility() {
        binding.handle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    @Keep
    fun setAccessibility(description: String, listener: OnClickListener) {
        val handleButton = binding.handle
        handleButton.setAccessibilityButtonInfo()
        binding.handle.contentDescription = description

        // Set click event
        binding.handle.setOnClickListener { view ->
            if (NidSystemInfo.isAccessibilityEnabled()) {
                listener.onClick(view)
            }
        }
    }
}
