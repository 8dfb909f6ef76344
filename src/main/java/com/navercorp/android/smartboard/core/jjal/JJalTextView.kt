/*
 * Renders one JJal keyword as themed text that switches between a bold selected color and a normal
 * color. setTheme picks the color pair and the background according to whether bindKeywordInfo
 * marked the view as second-depth, so binding must come before theming. setSelection then flips
 * the weight, the color and the selected state that setTheme consults.
 */
package com.navercorp.android.smartboard.core.jjal

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.models.jjal.JJalKeyword
import app.util.FontLoader

class JJalTextView : AppCompatTextView {
    /**
     * Both colors start at 0, a fully transparent color, until setTheme assigns them.
     */
    private var normalColor = 0
    private var selectedColor = 0
    private var secondDepthMode = false
    private var keywordInfo: JJalKeyword? = null

    /**
     * Only this constructor applies the full styling from applyStyle; the two attribute
     * constructors only set the font.
     */
    constructor(context: Context?) : super(context!!) {
        applyStyle()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setTypeface(FontLoader.getNanumFont())
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        setTypeface(FontLoader.getNanumFont())
    }

    private fun applyStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.jjal_text_size))
        // 9 dp converted to pixels for the display, for example 27 px at density 3.0. It is
        // applied to the left and right only.
        val padding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.displayMetrics)
                .toInt()
        setPadding(padding, 0, padding, 0)
        gravity = Gravity.CENTER
        // Wraps the text horizontally and fills the parent's height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setTextColor(normalColor)
    }

    /**
     * Always replaces the text, even with a null or empty query. It also records the mode that
     * setTheme reads later.
     */
    fun bindKeywordInfo(keywordInfo: JJalKeyword, isSecondDepthMode: Boolean) {
        this.keywordInfo = keywordInfo
        secondDepthMode = isSecondDepthMode
        text = keywordInfo.query
    }

    /**
     * Unlike bindKeywordInfo, a null keyword is ignored and an empty query keeps the previous
     * text.
     */
    fun setJJalKeywordInfo(keywordInfo: JJalKeyword?) {
        if (keywordInfo != null) {
            this.keywordInfo = keywordInfo
            if (!TextUtils.isEmpty(keywordInfo.query)) {
                text = keywordInfo.query
            }
        }
    }

    fun setSelection(isSelect: Boolean) {
        if (isSelect) {
            setTypeface(FontLoader.getNanumFont(), Typeface.BOLD)
            setTextColor(selectedColor)
        } else {
            setTypeface(FontLoader.getNanumFont(), Typeface.NORMAL)
            setTextColor(normalColor)
        }
        // setTheme reads this selected state to choose the color after a theme change.
        isSelected = isSelect
    }

    fun setTheme(themeItem: Theme?) {
        if (themeItem == null) {
            return
        }
        val isCustomTheme = ThemeType.isCustomTheme(themeItem.id)
        // Second depth uses the colorPattern74 pair on a colorPattern36 background. Otherwise the
        // view uses colorPattern50, or its Alpha60 variant for custom themes, with colorPattern52
        // when selected and a transparent background.
        if (secondDepthMode) {
            selectedColor = themeItem.colorPattern74
            normalColor = themeItem.colorPattern74Alpha60
            setBackgroundColor(themeItem.colorPattern36)
        } else {
            normalColor = if (isCustomTheme) {
                themeItem.colorPattern50Alpha60
            } else {
                themeItem.colorPattern50
            }
            selectedColor = themeItem.colorPattern52
            setBackgroundColor(Color.TRANSPARENT)
        }
        // Reapplies the color that matches the current selection, so a theme change keeps the
        // selected look.
        setTextColor(
            if (isSelected) {
                selectedColor
            } else {
                normalColor
            },
        )
    }
}
