/*
 * Hosts a seek bar for background transparency and persists its progress as an int preference.
 * Each progress change also updates the transparency property, calls the registered
 * TransparencyCallback and refreshes the label beside the bar. setPreviousTheme must run before
 * the view is bound, because binding reads the theme's text color, and setSavedProgress sets where
 * the bar starts. onSetInitialValue loads the stored value into transparency.
 */
package com.navercorp.android.smartboard.activity.settings.preferences

import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.ktx.R
import com.navercorp.android.smartboard.R as AppR
import com.navercorp.android.smartboard.themev2.data.model.Theme
import app.util.showKeyboard

class BgTransparencyPreference
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): Preference(context, attrs, defStyle) {
    private lateinit var seekbar: AppCompatSeekBar
    private lateinit var seekbarBackground: AppCompatImageView
    private lateinit var seekbarProgressText: AppCompatTextView
    private lateinit var previousTheme: Theme
    private var callback: TransparencyCallback? = null
    // The position applied to the bar on bind, kept up to date on every change so a rebind
    // restores it.
    private var savedProgress = 0
    var transparency: Int = 0
        private set

    interface TransparencyCallback {
        fun onTransparencyChanged(position: Int)
    }

    companion object

    // Progress 50 is neutral and shows "0%"; for example, progress 20 gives the dark label with
    // 100 - 40 = 60, and progress 80 gives the bright label with (80 - 50) * 2 = 60.
    fun formatProgressText(progress: Int): String {
        if (progress < 50) {
            return context.getString(AppR.string.preference_background_transparency_dark, (100 - (progress * 2)))
        } else if (progress > 50) {
            return context.getString(AppR.string.preference_background_transparency_bright, ((progress - 50) * 2))
        } else {
            return String.format("%d%%", 0)
        }
    }


    override fun onSetInitialValue(defaultValue: Any?) {
        super.onSetInitialValue(defaultValue)
        // Reads the persisted value; a default that is not an Int falls back to 42.
        transparency = getPersistedInt(defaultValue as? Int ?: 42)
    }

    private fun setupSeekBar() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(v: SeekBar?, progress: Int, fromUser: Boolean) {
                savedProgress = progress
                transparency = progress
                // fromUser is not checked, so changes made in code are also persisted and
                // reported.
                persistInt(progress)
                callback?.onTransparencyChanged(progress)
                seekbarProgressText.text = formatProgressText(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackAction(
                    "v2_setting_skin",
                    "v2_custom_background",
                    "drag"
                )
                seekBar?.showKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Setting progress after the listener is in place lets the listener persist the value and
        // fill the label when the bar's value actually changes.
        seekbar.progress = savedProgress
        // This throws if setPreviousTheme was never called, because previousTheme is lateinit.
        seekbarProgressText.setTextColor(previousTheme.colorPattern73)
    }

    private fun setupSeekBarBackground() {
        seekbarBackground.setImageResource(AppR.drawable.background_seekbar_bright)
    }

    fun setCallback(callback: TransparencyCallback?) {
        this.callback = callback
    }

    fun setSavedProgress(position: Int) {
        savedProgress = position
    }

    fun setPreviousTheme(previousTheme: Theme) {
        this.previousTheme = previousTheme
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        view?.apply {
            // The seek bar id comes from the preference library's R and the other two ids from the
            // app's R; each cast fails if the layout lacks that view.
            seekbar = findViewById(R.id.seekbar) as AppCompatSeekBar
            seekbarBackground = findViewById(AppR.id.seekbar_background) as AppCompatImageView
            seekbarProgressText = findViewById(AppR.id.seekbar_desc) as AppCompatTextView

            setupSeekBarBackground()
            setupSeekBar()
        }
    }

}
