/*
 * Settings row with a label, an optional second text, top and bottom dividers, a red-dot icon and
 * a switch. Init reads the XML attributes once, and the setters change the row afterwards. Switch
 * changes reach a single listener stored in a field, so setOnCheckedChangeListener can be called
 * at any time after construction.
 */
package com.navercorp.android.smartboard.components

import app.util.tintSwitchTrack
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.ToggleItemBinding

class BasicSettingsSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ToggleItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Despite the names, the title is written to subtitleText, not titleText.
     */
    var title: String = ""
        set(value) {
            field = value
            binding.subtitleText.text = value
        }

    /**
     * Shown in titleText. That text's visibility is decided only in init, so setting this later
     * does not show it when the XML gave no description.
     */
    var description: String = ""
        set(value) {
            field = value
            binding.titleText.text = value
        }

    private var checkedChangeListener: ((Boolean) -> Unit)? = null

    init {
        // All attributes are read into locals and the typed array is recycled before any view is
        // touched.
        context.obtainStyledAttributes(attrs, R.styleable.BasicSettingsSwitchView).apply {
            val title = getString(R.styleable.BasicSettingsSwitchView_settingTitle) ?: ""
            val desc = getString(R.styleable.BasicSettingsSwitchView_settingDescription)
            val showBottomDivider = getBoolean(R.styleable.BasicSettingsSwitchView_showBottomDivider, false)
            val showTopDivider = getBoolean(R.styleable.BasicSettingsSwitchView_showTopDivider, false)
            recycle()

            this@BasicSettingsSwitchView.title = title
            // Without the description attribute, the property keeps its default and titleText is
            // hidden just below.
            if (desc != null) {
                this@BasicSettingsSwitchView.description = desc
            }

            binding.titleText.isVisible = desc != null
            // Forwarding through the field lets a listener registered later still receive events.
            // Programmatic changes from setOptionValue also reach it whenever the checked state
            // actually changes.
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                checkedChangeListener?.invoke(isChecked)
            }
            binding.bottomDivider.isVisible = showBottomDivider
            binding.separator.isVisible = showTopDivider
        }
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkedChangeListener = listener
    }

    fun setBottomDividerVisibility(isVisible: Boolean) {
        binding.bottomDivider.isVisible = isVisible
    }

    fun setOptionValue(isChecked: Boolean) {
        binding.toggle.isChecked = isChecked
    }

    fun setRedDotVisibility(isVisible: Boolean) {
        binding.icon.isVisible = isVisible
    }

    fun setTheme(theme: Theme) {
        // The theme colour is applied only to the switch track.
        binding.toggle.tintSwitchTrack(theme.colorPattern73)
    }

    fun setTopDividerVisibility(isVisible: Boolean) {
        binding.separator.isVisible = isVisible
    }

}
