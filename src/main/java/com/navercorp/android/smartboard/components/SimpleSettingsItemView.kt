/*
 * Settings row showing a title, a value text, an optional end icon and dividers, configured once
 * in init from XML attributes. Enabling or disabling the row passes the state on to both texts.
 * Their colour state lists then switch between the enabled and disabled colours, and setTheme
 * supplies the value text's enabled colour.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.ImageTextBinding

class SimpleSettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so this view becomes the parent of the inflated layout.
     */
    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String = ""
        set(value) {
            field = value
            binding.itemName.text = value
        }

    var settingsValue: String = ""
        set(value) {
            field = value
            binding.itemNumber.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SimpleSettingsItemView).apply {
            val title = getString(R.styleable.SimpleSettingsItemView_settingTitle) ?: ""
            // The end icon shows unless the attribute turns it off. Both dividers are hidden
            // unless turned on.
            val showIcon = getBoolean(R.styleable.SimpleSettingsItemView_showEndIcon, true)
            val showBottomDivider = getBoolean(R.styleable.SimpleSettingsItemView_showBottomDivider, false)
            val showTopDivider = getBoolean(R.styleable.SimpleSettingsItemView_showTopDivider, false)
            // Recycled before the views are touched, since the values are already held in locals.
            recycle()

            this@SimpleSettingsItemView.title = title
            binding.itemIcon.isVisible = showIcon
            binding.bottomDivider.isVisible = showBottomDivider
            binding.divider.isVisible = showTopDivider
        }

    }

    /**
     * Without this forwarding, the child texts would keep their own enabled state and their colour
     * lists would not change.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.itemName.isEnabled = enabled
        binding.itemNumber.isEnabled = enabled
    }

    /**
     * The title colours are fixed, and only the value text's enabled colour comes from the
     * argument. Both texts use the same grey when disabled. Until this is called, the texts keep
     * their layout colours.
     */
    fun setTextColorStateList(enabledColor: Int) {
        val titleTextStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
            ),
            intArrayOf(
                Color.parseColor("#111111"),
                Color.parseColor("#BBBBBB")
            )
        )
        // state_enabled is listed first because the first matching state set wins. A disabled view
        // fails it and falls to the negated entry.
        binding.itemName.setTextColor(titleTextStateList)

        val valueTextStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
            ),
            intArrayOf(
                enabledColor,
                Color.parseColor("#BBBBBB")
            )
        )
        binding.itemNumber.setTextColor(valueTextStateList)
    }

    fun setTheme(theme: Theme) {
        // The theme colour affects only the value text while enabled. The title keeps its fixed
        // colours.
        setTextColorStateList(theme.colorPattern73)
    }
}
