/*
 * Vertical, centered layout holding an inflated message row whose icon animates while the view is
 * shown. show and hide switch the visibility and start or stop that animation.
 */
package com.navercorp.android.smartboard.themev2.settings.components

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import ui.binding.MessageRowBinding

internal class LoadingIndicatorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleInt: Int = 0
) : LinearLayout(context, attrs, defStyleInt) {

    private lateinit var binding: MessageRowBinding

    constructor(context: Context, set: AttributeSet?) : this(context, attrs = set)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        inflateBinding()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = MessageRowBinding.inflate(inflater, this, false)
        addView(binding.root)
    }

    /**
     * Both show and hide need the icon's drawable to be an AnimationDrawable, or the cast throws.
     */
    fun hide() {
        visibility = GONE
        (binding.messageIcon.drawable as AnimationDrawable).stop()
    }


    fun show() {
        visibility = VISIBLE
        (binding.messageIcon.drawable as AnimationDrawable).start()
    }

    /**
     * A running animation is stopped when the view leaves the window, even if hide was never
     * called.
     */
    override fun onDetachedFromWindow() {
        val unwrappedDrawable = binding.messageIcon.drawable as AnimationDrawable
        if (unwrappedDrawable.isRunning) {
            unwrappedDrawable.stop()
        }
        super.onDetachedFromWindow()
    }
}
