/*
 * Header for a modal that shows one extra action button, chosen by the modal type: a
 * find-and-sign-up button for LOGIN, an add-other-ID button for SIMPLE, and neither for any other
 * type. Clicks on the shown button go to the caller's Callback. The spoken description of the
 * find-and-sign-up button follows the rotation passed to setOptionIconRotation. The accessibility
 * toggles switch the same four child views on or off together.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.layout.binding.ModalHeaderViewBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.utils.setAccessibilityButtonInfo

internal class NidModalHeaderView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the header's child views sit inside this LinearLayout.
     */
    private val binding = ModalHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Marks the title, the option view and both action buttons as important, so accessibility
     * services read them. disableAccessibility undoes exactly these four.
     */
    fun enableAccessibility() {
        binding.title.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.option.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.findAndSignUp.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.addOtherId.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun disableAccessibility() {
        binding.title.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.option.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.findAndSignUp.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.addOtherId.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Each branch ends in Unit, so the when expression and the method return Unit for every type.
     * The LOGIN and SIMPLE branches only show their own button and leave the other button's
     * visibility as it was.
     */
    fun applyViewType(type: NidModalViewType, callback: Callback) = when (type) {
        NidModalViewType.LOGIN -> {
            with(binding.findAndSignUp) {
                visibility = View.VISIBLE
                setOnClickListener { callback.onClick(it) }
                contentDescription = this@NidModalHeaderView.context.getString(R.string.nid_modal_header_view_accessibility_close_find_and_sign_up)
                setAccessibilityButtonInfo()
            }
            Unit
        }

        NidModalViewType.SIMPLE -> {
            with(binding.addOtherId) {
                visibility = View.VISIBLE
                setOnClickListener { callback.onClick(it) }
                contentDescription = this@NidModalHeaderView.context.getString(R.string.nid_modal_header_view_accessibility_add_id)
                setAccessibilityButtonInfo()
            }
            Unit
        }

        else -> {
            binding.findAndSignUp.visibility = View.GONE
            binding.addOtherId.visibility = View.GONE
            Unit
        }
    }

    /**
     * A rotation of 180 gives the "open" description. Any other value, such as 0, gives the
     * "close" one, which is also what applyViewType sets for LOGIN.
     */
    fun setOptionIconRotation(rotation: Float) {
        binding.findAndSignUp.setIconRotation(rotation)
        binding.findAndSignUp.contentDescription = if (rotation == 180f) {
            context.getString(R.string.nid_modal_header_view_accessibility_open_find_and_sign_up)
        } else {
            context.getString(R.string.nid_modal_header_view_accessibility_close_find_and_sign_up)
        }
    }

    fun interface Callback {
        fun onClick(v: View)
    }
}
