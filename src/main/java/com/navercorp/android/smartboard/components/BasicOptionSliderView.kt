/*
 * Custom ConstraintLayout showing a labelled SeekBar with a value text, an optional toggle switch
 * and dividers, set up from XML attributes in init. configure maps an integer range onto the
 * SeekBar's zero-based progress and installs a change listener that snaps user moves to step
 * multiples, updates the value text and reports the value. The toggle enables or disables the seek
 * bar and notifies the toggle listener. Listener fields are read only when events fire, so they
 * can be set before or after configure.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.dpToPx
import app.util.tintSwitchTrack
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.SeekbarSettingsBinding
import kotlin.math.roundToInt

class BasicOptionSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Setting this writes to subtitleText, not titleText.
     */
    var optionName: String = ""
        set(value) {
            field = value
            binding.subtitleText.text = value
        }

    sealed class ValueGravity {
        object StartGravity : ValueGravity()
        object EndGravity : ValueGravity()
    }

    /**
     * Set only by user drags in configure's listener, so it stays 0 until the user moves the bar.
     */
    var optionValue = 0

    private val binding: SeekbarSettingsBinding =
        SeekbarSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    private var valueListener: ((Int) -> Unit)? = null
    private var seekBarListener: ((SeekBar) -> Unit)? = null
    private var toggleListener: ((Boolean) -> Unit)? = null

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BasicOptionSliderView
        )
        // The settingDescription attribute fills titleText, and settingTitle fills subtitleText.
        val titleText = typedArray.getString(R.styleable.BasicOptionSliderView_settingDescription)
        val subtitleText = typedArray.getString(R.styleable.BasicOptionSliderView_settingTitle)
        val valueEnabled = typedArray.getBoolean(R.styleable.BasicOptionSliderView_showSettingValue, true)
        val drawTickMarks = typedArray.getBoolean(R.styleable.BasicOptionSliderView_showCenterTickMark, false)
        val drawTopDivider = typedArray.getBoolean(R.styleable.BasicOptionSliderView_showTopDivider, false)
        val drawBottomDivider = typedArray.getBoolean(R.styleable.BasicOptionSliderView_showBottomDivider, false)
        val showToggle = typedArray.getBoolean(R.styleable.BasicOptionSliderView_showToggleSwitch, false)
        typedArray.recycle()

        if (subtitleText != null) {
            binding.subtitleText.text = subtitleText
        }
        if (titleText != null) {
            binding.titleText.text = titleText
            // titleText is shown only when the attribute is present; otherwise it keeps the
            // layout's visibility.
            binding.titleText.visibility = VISIBLE
        }
        binding.valueText.visibility = if (valueEnabled) View.VISIBLE else View.GONE
        binding.seekbar.setTickMarkVisibility(drawTickMarks)
        binding.separator.visibility = if (drawTopDivider) View.VISIBLE else View.GONE
        binding.bottomDivider.visibility = if (drawBottomDivider) View.VISIBLE else View.GONE
        binding.toggle.visibility = if (showToggle) VISIBLE else GONE
        // When the toggle is shown, the seek bar starts enabled only if the toggle is initially
        // checked.
        if (showToggle) {
            binding.seekbar.isEnabled = binding.toggle.isChecked
        }
        // This listener is attached after the initial sync, so init does not call toggleListener;
        // setToggleStatus later fires it when the checked state changes.
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            binding.seekbar.isEnabled = isChecked
            toggleListener?.invoke(isChecked)
        }
    }

    fun setSeekBarListener(listener: (SeekBar) -> Unit) {
        seekBarListener = listener
    }

    fun setToggleListener(listener: (Boolean) -> Unit) {
        toggleListener = listener
    }

    fun setValueListener(listener: (Int) -> Unit) {
        valueListener = listener
    }

    /**
     * Progress starts at zero, so the range is shifted by minValue: min 10, max 50, current 30
     * gives max 40 and progress 20. currentValue is shown as given, not snapped. Each call
     * replaces the change listener, and stepSize must be non-zero.
     */
    fun configure(minValue: Int, maxValue: Int, currentValue: Int, stepSize: Int, suffix: String = "") {
        binding.seekbar.max = maxValue - minValue
        binding.seekbar.progress = currentValue - minValue
        binding.valueText.text = currentValue.toString() + suffix

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Programmatic progress changes, including the one just below, arrive with
                // fromUser false, so they do not loop back here.
                if (fromUser) {
                    // Snaps the value to the nearest step
                    optionValue =
                        ((minValue + progress).toFloat() / stepSize).roundToInt() * stepSize
                    binding.seekbar.progress = optionValue - minValue
                    binding.valueText.text = optionValue.toString() + suffix
                    valueListener?.invoke(optionValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Fires once at the end of a drag and passes the SeekBar itself, whose progress is
            // still offset by minValue.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    seekBarListener?.invoke(it)
                }
            }
        })
    }

    /**
     * A single theme color tints the value text, progress, tick marks and toggle track.
     */
    fun setTheme(theme: Theme) {
        binding.valueText.setTextColor(theme.colorPattern73)
        binding.seekbar.setProgressColor(theme.colorPattern73)
        binding.seekbar.setTickMarkColor(theme.colorPattern73)
        binding.toggle.tintSwitchTrack(theme.colorPattern73)
    }

    fun setToggleStatus(status: Boolean) {
        binding.toggle.isChecked = status
    }

    /**
     * Copies the root's current constraints, then re-anchors valueText. StartGravity places its
     * start 6dp after the seek bar's end, and EndGravity places its end 20dp from the parent's
     * end. Each branch clears the opposite side so the two anchors never both hold.
     */
    fun setValueGravity(gravity: ValueGravity) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        if (gravity == ValueGravity.StartGravity) {
            constraintSet.clear(binding.valueText.id, ConstraintSet.END)
            constraintSet.connect(
                binding.valueText.id,
                ConstraintSet.START,
                R.id.seekbar,
                ConstraintSet.END,
                6.dpToPx()
            )
        } else if (gravity == ValueGravity.EndGravity) {
            constraintSet.clear(binding.valueText.id, ConstraintSet.START)
            constraintSet.connect(
                binding.valueText.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                20.dpToPx()
            )
        }
        constraintSet.applyTo(binding.root)
    }
}
