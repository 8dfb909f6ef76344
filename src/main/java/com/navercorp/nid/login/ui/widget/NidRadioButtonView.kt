/*
 * Radio-style row that keeps its own checked flag and redraws its icon, text colour and
 * accessibility delegate on every check or uncheck call. An optional highlight substring, given
 * through setHighlight, is painted in its own colour while checked. The rest of the text takes the
 * checked or unchecked colour through a span. Highlight settings only take effect on the next
 * check or uncheck, and setText replaces the message with plain text.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.layout.binding.RadioButtonViewBinding
import com.navercorp.nid.login.R

/**
 * default check, uncheck icon
 * - check: icon_radio_button_checked icon
 * - uncheck: icon_radio_button_unchecked icon
 */
internal class NidRadioButtonView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = RadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var checked = false
    private var highlightText: String? = null

    @ColorInt
    private var highlightColor: Int = Color.WHITE

    /**
     * Runs after the field initializers above, so binding already exists when uncheck draws the
     * starting unchecked state.
     */
    init {
        initState()
    }

    private fun initState() = uncheck()

    fun isChecked() = checked
    fun check() {
        checked = true
        binding.icon.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_radio_button_checked)
        binding.message.setTextColor(ContextCompat.getColor(binding.root.context, R.color.nid_radio_button_checked_text))

        @ColorInt
        val checkedTextColor = ContextCompat.getColor(binding.root.context, R.color.nid_radio_button_checked_text)
        // Example: message "Sign in as abc" with highlight "abc" gives start 11 and end 14. The
        // whole text gets the checked colour, and characters 11 to 13 get the highlight colour. If
        // the substring is missing, start is -1 and only the full-length span is set. A null or
        // empty highlight falls through to a plain text colour.
        highlightText?.takeIf { it.isNotEmpty() }?.let { text ->
            val content = binding.message.text

            val start = content.indexOf(text)
            val end = start + text.length

            SpannableString(content).apply {
                setSpan(ForegroundColorSpan(checkedTextColor), 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if (start >= 0) setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
                .also(binding.message::setText)
        } ?: binding.message.setTextColor(checkedTextColor)

        accessibilityDelegate = RadioAccessibilityDelegate(true)
    }

    fun setHighlight(text: String?, @ColorInt color: Int) {
        highlightText = text
        highlightColor = color
    }

    fun uncheck() {
        checked = false
        binding.icon.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_radio_button_unchecked)

        val unCheckedTextColor = ContextCompat.getColor(binding.root.context, R.color.nid_radio_button_unchecked_text)

        // With a highlight set, the whole text is respanned in the unchecked colour, so the
        // highlight colour applied by check no longer shows.
        highlightText?.takeIf { it.isNotEmpty() }?.let { text ->
            val content = binding.message.text
            SpannableString(binding.message.text).apply {
                setSpan(ForegroundColorSpan(unCheckedTextColor), 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
                .also(binding.message::setText)
        } ?: binding.message.setTextColor(unCheckedTextColor)

        accessibilityDelegate = RadioAccessibilityDelegate(false)
    }

    fun setText(text: String) {
        binding.message.text = text
    }
}
