/*
 * Linear layout that inflates a two-text item layout and adds its root as its only child. Callers
 * then set the two texts through setters.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ui.binding.ItemTextImageBinding

class DetailErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }
    /**
     * Inflated with attachToParent false and added in init, so the root becomes a child exactly
     * once.
     */
    private val binding: ItemTextImageBinding = ItemTextImageBinding.inflate(inflater, this, false)

    init {
        addView(binding.root)
    }

    /**
     * The detail text goes into titleText, and the main message into subtitleText below.
     */
    fun setDetailMessage(message: String) {
        binding.titleText.text = message
    }

    fun setMessage(message: String) {
        binding.subtitleText.text = message
    }

}
