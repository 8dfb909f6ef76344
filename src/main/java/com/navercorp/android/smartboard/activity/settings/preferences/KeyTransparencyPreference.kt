/*
 * A settings row that shows a seek bar over a gradient image for key transparency, saves each
 * position as an int and labels it as a percentage. The host must call setPreviousTheme before the
 * row is bound, and usually setSliderPosition and setCallback as well. onBindViewHolder looks up
 * the views, and initSeekbar reads previousTheme for the label color and sliderPosition for the
 * starting progress. Each progress change updates both fields, persists the value and reports it
 * to the callback.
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
import app.util.showKeyboard
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import androidx.preference.ktx.R as PreferenceR

class KeyTransparencyPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Preference(context, attrs, defStyle) {

    private var callback: OnPositionChangedListener? = null
    private var transparency = 0
    private var sliderPosition = 0
    private lateinit var seekbar: AppCompatSeekBar
    private lateinit var seekbarBackground: AppCompatImageView
    private lateinit var seekbarProgressText: AppCompatTextView
    private lateinit var previousTheme: Theme

    private fun updateSeekbarBackground() {
        seekbarBackground.setImageResource(R.drawable.key_transparency_preference_gradient)
    }

    private fun initSeekbar() {
        // Every change, whether from the user or from code, goes through this listener, so the
        // stored int, the callback and the label all follow the bar.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                sliderPosition = progress
                transparency = progress
                // transparency is assigned before persistInt, so a SharedPreferences listener
                // reacting to this write can already read the new value through getTransparency.
                persistInt(progress)
                callback?.onPositionChanged(progress)
                seekbarProgressText.text = formatProgressText(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackAction(
                    "v2_setting_skin",
                    "v2_custom_key",
                    "drag"
                )
                seekBar?.let {
                    it.showKeyboard()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // The listener is attached first, so when sliderPosition differs from the bar's current
        // progress this assignment runs onProgressChanged, which persists the value and notifies
        // the callback.
        seekbar.progress = sliderPosition

        seekbarProgressText.setTextColor(
            previousTheme.colorPattern73
        )
    }

    fun setCallback(callback: OnPositionChangedListener) {
        this.callback = callback
    }

    fun getTransparency(): Int {
        return transparency
    }

    /**
     * The midpoint 50 maps to 0%. A position p below 50 gives a dark-mode value of 100 - 2p, so 20
     * gives 60. A position above 50 gives a light-mode value of 2(p - 50), so 75 gives 50.
     */
    fun formatProgressText(progress: Int): String {
        return when {
            progress < 50 -> {
                context.getString(R.string.key_transparency_gradient_dark_mode, 100 - progress * 2)
            }
            progress > 50 -> {
                context.getString(R.string.key_transparency_gradient_light_mode, (progress - 50) * 2)
            }
            else -> {
                String.format("%d%%", 0)
            }
        }
    }

    fun setSliderPosition(position: Int) {
        sliderPosition = position
    }

    fun setPreviousTheme(previousTheme: Theme) {
        this.previousTheme = previousTheme
    }

    /**
     * Views are looked up again on each bind, and the background, listener and progress are
     * reapplied to whichever views this holder carries.
     */
    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        view?.run {
            seekbar = this.findViewById(PreferenceR.id.seekbar) as AppCompatSeekBar
            seekbarBackground = this.findViewById(R.id.seekbar_background) as AppCompatImageView
            seekbarProgressText = this.findViewById(R.id.seekbar_progress_text) as AppCompatTextView
            updateSeekbarBackground()
            initSeekbar()
        }
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        super.onSetInitialValue(defaultValue)
        val savedValue = if (defaultValue is Int) defaultValue else null
        // Reads the persisted value, falling back to the default, or to 42 when the default is
        // missing or not an Int. sliderPosition is not touched here.
        transparency = getPersistedInt(savedValue ?: 42)
    }

    interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }

    companion object
}
