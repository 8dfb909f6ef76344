/*
 * Shows a seekbar that sets key corner roundness and stores a radius of 0 to 12 derived from the
 * percentage. It also displays the percentage and reports the raw progress to a listener. setTheme
 * must be called before the view is bound, because setupSeekbar reads the theme's text color.
 * setProgressPosition likewise only takes effect at bind, where it becomes the seekbar's starting
 * progress.
 */
package com.navercorp.android.smartboard.activity.settings.preferences

import analytics.Analytics
import app.util.dpToPx
import app.util.showKeyboard
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.ktx.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.R as AppR

class KeyRadiusPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Preference(context, attrs, defStyleAttr) {

    private lateinit var seekbar: AppCompatSeekBar
    private lateinit var seekbarBackground: AppCompatImageView
    private lateinit var seekbarProgressText: AppCompatTextView

    var radius = 0
        private set

    private var initialProgress = 0
    private var radiusChangeListener: OnRadiusChangeListener? = null

    private fun updateBackground() {
        seekbarBackground.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#f6f6f6"))
            cornerRadius = 9f.dpToPx()
            setStroke(1.dpToPx(), Color.parseColor("#1A000000"))
        })
    }

    private fun setupSeekbar() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Scales progress into 0..12 and truncates: 50 gives 6, 33 gives 3.96 and so 3,
                // and 100 gives 12.
                radius = ((12 * (progress / 100.0f)).toInt())
                persistInt(radius)
                // Keeps the last dragged value so a later bind restores it instead of an older
                // position.
                initialProgress = progress
                // Listeners get the percentage, not the stored radius.
                radiusChangeListener?.onRadiusChanged(radiusPosition = progress)
                seekbarProgressText.text = String.format("%d%%", progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackAction(
                    "v2_setting_skin",
                    "v2_custom_keyshape",
                    "drag"
                )
                seekBar?.showKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // When this differs from the current progress, the listener above runs at once, persisting
        // the radius and updating the label.
        seekbar.progress = initialProgress
        seekbarProgressText.setTextColor(previousTheme.colorPattern73)
    }

    fun setOnRadiusChangeListener(callback: OnRadiusChangeListener) {
        radiusChangeListener = callback
    }

    fun setProgressPosition(position: Int) {
        initialProgress = position
    }

    fun setTheme(previousTheme: Theme) {
        this.previousTheme = previousTheme
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        super.onSetInitialValue(defaultValue)
        // A missing or non-Int default falls back to 12, the top of the range the seekbar
        // produces.
        radius = (defaultValue as? Int) ?: 12
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder?.let {
            // The seekbar id comes from the preference library's R, while the other two ids come
            // from the app's R.
            seekbar = it.findViewById(R.id.seekbar) as AppCompatSeekBar
            seekbarBackground = it.findViewById(AppR.id.seekbar_background) as AppCompatImageView
            seekbarProgressText = it.findViewById(AppR.id.seekbar_progress_text) as AppCompatTextView
            updateBackground()
            setupSeekbar()
        }
    }

    /**
     * Must be set through setTheme before binding, or setupSeekbar fails on first access.
     */
    private lateinit var previousTheme: Theme

    companion object {
    }

    interface OnRadiusChangeListener {
        fun onRadiusChanged(radiusPosition: Int)
    }
}
