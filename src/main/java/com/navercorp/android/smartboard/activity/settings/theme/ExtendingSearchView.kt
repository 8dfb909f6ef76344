/*
 * A single-line search field that widens to one and a half times its first measured width while
 * focused. When it loses focus while empty, it animates back to that width; if it holds text, it
 * keeps its width and scrolls the text to the start. The base width is captured once after the
 * first layout, so both animations depend on that layout having run. Releasing Back clears focus,
 * which takes the shrink path. The IME search action passes non-empty text to the listener and
 * then moves focus away.
 */
package com.navercorp.android.smartboard.activity.settings.theme

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import app.util.dpToPx

import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme

class ExtendingSearchView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * Holds -1 until the first layout and is set only once, so later animated widths never replace
     * it.
     */
    private var baseWidth = -1
    private var searchListener: SearchListener? = null

    interface SearchListener {
        fun submitQuery(query: String)
    }

    class WidthAnimation(private val view: View, private val endWidth: Int) : Animation() {
        /**
         * Read when the animation is built, so it starts from the view's current width, even
         * mid-animation.
         */
        private val startWidth: Int = view.width

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Linear blend written into the layout params each frame: start 200, end 300 and time
            // 0.5 give 250px.
            view.layoutParams.width = startWidth + ((endWidth - startWidth) * interpolatedTime).toInt()
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    private fun shrinkView(view: View) {
        if (text.isNullOrEmpty()) {
            val widthAnimation = WidthAnimation(view, baseWidth).apply { duration = 500 }
            view.startAnimation(widthAnimation)
        } else {
            setSelection(0)
        }
    }

    private fun expandView(view: View) {
        val widthAnimation = WidthAnimation(view, (baseWidth * 1.5f).toInt()).apply { duration = 500 }
        view.startAnimation(widthAnimation)
    }

    fun setSearchListener(listener: SearchListener) {
        this.searchListener = listener
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            expandView(this)
            isHorizontalFadingEdgeEnabled = false
        } else {
            shrinkView(this)
            isHorizontalFadingEdgeEnabled = true
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }

        return super.onKeyPreIme(keyCode, event)
    }

    fun setTheme(theme: Theme) {
        // Mutating keeps the stroke change local to this view's background. This expects a
        // StateListDrawable whose first child is a GradientDrawable.
        val background = this.background.mutate() as StateListDrawable
        val stateListState = background.constantState as DrawableContainer.DrawableContainerState
        val defaultStateDrawable = stateListState.children[0] as GradientDrawable
        defaultStateDrawable.setStroke(1.dpToPx(), theme.colorPattern73)
    }

    init {
        inputType = InputType.TYPE_CLASS_TEXT
        background = ContextCompat.getDrawable(context, R.drawable.search_view_bg)

        gravity = Gravity.START
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setSingleLine(true)
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength(48.dpToPx())
        ellipsize = TextUtils.TruncateAt.END

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the width comes from the first layout pass only.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (baseWidth < 0) {
                    baseWidth = measuredWidth
                }
            }
        })

        setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!text.isNullOrEmpty()) {
                    searchListener?.submitQuery(text.toString())
                    // Moving focus to the root view takes it from this field, which runs the
                    // shrink path in onFocusChanged.
                    v.rootView.requestFocus()
                }
            }
            // Returning false leaves the action unconsumed.
            false
        }
    }
}
