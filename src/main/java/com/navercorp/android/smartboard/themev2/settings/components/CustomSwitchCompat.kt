/*
 * Switch whose track tint follows a theme: the theme's colorPattern73 while checked, and a fixed
 * opaque color otherwise.
 */
package com.navercorp.android.smartboard.themev2.settings.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.navercorp.android.smartboard.themev2.data.model.Theme

internal class CustomSwitchCompat : SwitchCompat {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setThemeTint(theme: Theme) {
        // The empty state set matches every state, so the checked entry must stay first or it
        // would never be chosen.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            theme.colorPattern73,
            0xFFE7E9EE.toInt()
        )

        trackTintList = ColorStateList(states, colors)
    }
}
