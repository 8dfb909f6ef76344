/*
 * Wraps an inner button and a progress animation, and exposes the inner button's enabled state,
 * click listener, text and description as if they belonged to this layout. Enabling or disabling
 * recolours the text. It also rewraps the text in a bold span when enabled or a normal span when
 * disabled. The resource-based setText applies the same rule for the current state.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.layout.binding.RoundedButtonViewBinding
import com.navercorp.nid.login.R

internal class NidRoundedButtonView(invoker: Context?, attrs: AttributeSet?) : LinearLayout(invoker, attrs) {
    private val binding = RoundedButtonViewBinding.inflate(LayoutInflater.from(invoker), this, true)

    fun enableAccessibility() {
        binding.button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun disableAccessibility() {
        binding.button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Stops the animation as well as hiding it; showLoading makes it visible and plays it again.
     */
    fun hideLoading() = with(binding.progressAnimation) {
        visibility = View.GONE
        cancelAnimation()
    }

    fun showLoading() = with(binding.progressAnimation) {
        visibility = View.VISIBLE
        playAnimation()
    }

    /**
     * Reports the inner button's state, not this layout's own flag.
     */
    override fun isEnabled(): Boolean = binding.button.isEnabled

    fun setAccessibility(text: String) {
        binding.button.contentDescription = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        when (enabled) {
            true -> binding.button.setTextColor(ContextCompat.getColor(binding.root.context, R.color.nid_rounded_button_view_selector_enabled_button_text))
            else -> binding.button.setTextColor(ContextCompat.getColor(binding.root.context, R.color.nid_rounded_button_view_selector_disabled_button_text))
        }

        // Set before the span is built, because the span choice below reads the inner button's
        // state.
        binding.button.isEnabled = enabled

        // Converting to String drops any earlier span, so the text ends up with exactly one style
        // span over its full length.
        val light = binding.button.text.toString()
        SpannableString(light)
            .apply {
                val span = when (binding.button.isEnabled) {
                    true -> StyleSpan(Typeface.BOLD)
                    else -> StyleSpan(Typeface.NORMAL)
                }

                setSpan(span, 0, light.length, 0)
            }
            .also(binding.button::setText)
    }

    /**
     * Clicks are registered on the inner button, so this layout itself gets no listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    fun setText(@StringRes resourceId: Int) {
        val content = binding.root.context.getString(resourceId)

        SpannableString(content)
            .apply {
                val span = when (binding.button.isEnabled) {
                    true -> StyleSpan(Typeface.BOLD)
                    else -> StyleSpan(Typeface.NORMAL)
                }

                setSpan(span, 0, content.length, 0)
            }
            .also(binding.button::setText)
    }

    /**
     * Sets plain text with no style span; a later setEnabled call adds one.
     */
    fun setText(text: String) {
        binding.button.setText(text)
    }
}
