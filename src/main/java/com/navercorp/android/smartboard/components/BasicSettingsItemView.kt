/*
 * Settings row that reads icon, title, description, end icon, divider and padding attributes in
 * init and applies them to the inflated layout. title and description can be changed later through
 * their setters, and an empty description hides its text. The description's layout bottom margin
 * is read once and then kept or set to zero depending on hideBottomPadding.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.smartboard.R
import ui.binding.ConstraintBarrierBinding

class BasicSettingsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Captured from the inflated layout before the margin is overwritten, so it holds the layout's
     * original value.
     */
    private val descriptionBottomMargin: Int

    var description: String = ""
        set(value) {
            field = value
            binding.textB.text = value
            // GONE makes an empty description take no space in the row.
            binding.textB.visibility = if (value.isNotEmpty()) VISIBLE else GONE
        }

    var title: String = ""
        set(value) {
            field = value
            binding.textA.text = value
        }

    private val binding: ConstraintBarrierBinding =
        ConstraintBarrierBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BasicSettingsItemView
        )
        val iconDrawable = typedArray.getDrawable(R.styleable.BasicSettingsItemView_settingIcon)
        val title = typedArray.getString(R.styleable.BasicSettingsItemView_settingTitle) ?: ""
        val description =
            typedArray.getString(R.styleable.BasicSettingsItemView_settingDescription) ?: ""
        val drawEndIcon = typedArray.getBoolean(R.styleable.BasicSettingsItemView_showEndIcon, true)
        val drawTopDivider = typedArray.getBoolean(R.styleable.BasicSettingsItemView_showTopDivider, false)
        val drawBottomDivider = typedArray.getBoolean(R.styleable.BasicSettingsItemView_showBottomDivider, false)
        // Holds the hideBottomPadding attribute: true removes the description's bottom margin.
        val drawExtendedDescription =
            typedArray.getBoolean(R.styleable.BasicSettingsItemView_hideBottomPadding, false)

        typedArray.recycle()

        // Assigning through this runs the setters, which work because binding is initialized above
        // init.
        this.title = title
        this.description = description

        val layoutParams = binding.textB.layoutParams
        descriptionBottomMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin
        else 0

        // The start icon is shown only when the attribute supplies a drawable.
        if (iconDrawable != null) {
            binding.iconA.setImageDrawable(iconDrawable)
            binding.iconA.visibility = VISIBLE
        }

        if (!drawEndIcon) {
            binding.iconB.visibility = GONE
        }

        binding.viewA.visibility = if (drawTopDivider) VISIBLE else GONE
        binding.viewC.visibility = if (drawBottomDivider) VISIBLE else GONE

        val textLayoutParams = binding.textB.layoutParams as ConstraintLayout.LayoutParams
        // This changes the params in place during construction, before the view is attached, so it
        // takes effect at first layout.
        textLayoutParams.bottomMargin = if (!drawExtendedDescription) descriptionBottomMargin else 0

    }
}
