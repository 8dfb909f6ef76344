/*
 * Shows a two-option setting for the quality at which pictures are sent, and stores the choice in
 * OptionsManager. onCreate inflates the layout, builds the checked and unchecked tints from the
 * current theme, wires each row group to a click handler, and then shows the stored quality. Each
 * click sends two analytics calls and then calls the same select method used at startup. That
 * method swaps the icons, toggles the preview views and saves the value. applyTheme must run
 * before either select method, because both read its lateinit filters.
 */
package com.navercorp.android.smartboard.core.mybox.setting

import analytics.Analytics
import app.settings.analytics.AnalyticsValues
import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.BaseSettingsActivity
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.mybox.data.DataSource
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.CoordinatorScreenBinding
import app.theme.ThemeManager

class MyBoxSettingsActivity : BaseSettingsActivity() {

    private lateinit var binding: CoordinatorScreenBinding

    private val logTag = MyBoxSettingsActivity::class.java.simpleName

    private val screenName = "setting_mybox"
    private lateinit var checkBoxColorFilter: ColorFilter
    private lateinit var unCheckBoxColorFilter: ColorFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CoordinatorScreenBinding.inflate(inflater)
        setContentView(binding.root)

        // This must come before the quality is applied below. The select methods read the two
        // lateinit filters and would throw if they were not yet set.
        applyTheme(ThemeManager.instance.getCurrentTheme(this))

        setGroupClickListener(binding.groupPrimary) { view -> onLowQualityClick(view) }
        setGroupClickListener(binding.groupSecondary) { view -> onOriginalQualityClick(view) }

        initToolbar(com.navercorp.android.smartboard.R.string.mybox_setting_title, true, true)

        // Any stored value other than ORIGINAL starts with the low option selected. Both branches
        // also write the value back through setSendQuality.
        val quality = OptionsManager.getSendQuality()
        if (quality == DataSource.SendQuality.ORIGINAL) {
            selectOriginalQuality()
        } else {
            selectLowQuality()
        }
    }

    private fun applyTheme(theme: Theme) {
        // SRC_IN keeps the icon's shape and paints it in the theme colour. The unchecked tint is a
        // fixed light grey that does not follow the theme.
        checkBoxColorFilter = PorterDuffColorFilter(theme.colorPattern73, PorterDuff.Mode.SRC_IN)
        unCheckBoxColorFilter = PorterDuffColorFilter(
            Color.parseColor("#d0d0d0"),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun onLowQualityClick(view: View) {
        Analytics.trackAction(screenName, "picture_low", "tap")
        Analytics.trackEvent(
            screenName,
            "picture",
            "tap",
            AnalyticsValues.getSendQualityName(DataSource.SendQuality.LOW)
        )
        selectLowQuality()
    }

    private fun onOriginalQualityClick(view: View) {
        Analytics.trackAction(screenName, "picture_original", "tap")
        Analytics.trackEvent(
            screenName,
            "picture",
            "tap",
            AnalyticsValues.getSendQualityName(DataSource.SendQuality.ORIGINAL)
        )
        selectOriginalQuality()
    }

    /**
     * Marks the low option: rightIcon gets the checked drawable and tint, and closeIcon gets the
     * unchecked ones. It hides the thumbnail and shows leftIcon. selectOriginalQuality is the
     * exact mirror, and both save the choice at once.
     */
    private fun selectLowQuality() {
        binding.rightIcon.setImageResource(R.drawable.v2_ic_11)
        binding.rightIcon.colorFilter = checkBoxColorFilter
        binding.closeIcon.setImageResource(R.drawable.v2_ic_10)
        binding.closeIcon.colorFilter = unCheckBoxColorFilter
        binding.thumbnail.visibility = View.GONE
        binding.leftIcon.visibility = View.VISIBLE
        OptionsManager.setSendQuality(DataSource.SendQuality.LOW)
    }

    private fun selectOriginalQuality() {
        binding.rightIcon.setImageResource(R.drawable.v2_ic_10)
        binding.rightIcon.colorFilter = unCheckBoxColorFilter
        binding.closeIcon.setImageResource(R.drawable.v2_ic_11)
        binding.closeIcon.colorFilter = checkBoxColorFilter
        binding.thumbnail.visibility = View.VISIBLE
        binding.leftIcon.visibility = View.GONE
        OptionsManager.setSendQuality(DataSource.SendQuality.ORIGINAL)
    }

    /**
     * A Group only holds the ids of its member views, so the listener is set on each member view
     * found from the root view. A click on any view in the group runs the same handler.
     */
    private fun setGroupClickListener(group: Group, listener: View.OnClickListener) {
        for (id in group.referencedIds) {
            val view = group.rootView.findViewById<View>(id)
            view!!.setOnClickListener(listener)
        }
    }
}
