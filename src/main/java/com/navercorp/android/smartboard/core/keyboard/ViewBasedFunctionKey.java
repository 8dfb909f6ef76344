/*
 * Draws function keys, including the favorite key with code -2017, using the theme's function-key
 * colors, filters and backgrounds. updateContent picks an icon or a label and a text size, then
 * passes them to the inherited setContent. For text, setContent calls back into the overridden
 * setContentText. The favorite key's look comes from OptionsManager.getFavoriteKey: two values map
 * to icons, and any other value is shown as text cut to three characters.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

public class ViewBasedFunctionKey extends ViewBasedKey{
    private static final String functionLogTag = "ViewBasedFunctionKey";

    public ViewBasedFunctionKey(final ViewBasedKeyboard keyboard, final View view,
                                     final int i, final Key key) {
        super(keyboard, view, i, key);
    }

    /**
     * Used by refreshKey to tint the topper image; getSubTextColor below gives the topper text
     * color.
     */
    @Override
    protected PorterDuffColorFilter getKeyColorFilter() {
        return keyboard.getFunctionKeyColorFilter();
    }

    @Override
    protected int getSubTextColor() {
        return theme.getFunctionKeySubTextColor();
    }

    @Override
    protected void updateContent() {
        Typeface typeface = keyboard.getTypeface();

        int normalColor;
        int pressedColor;
        int regularTextSize;

        normalColor = theme.getFunctionKeyTextColor();
        pressedColor = theme.getFunctionKeyPressedTextColor();

        PorterDuffColorFilter functionKeyColorFilter = keyboard.getFunctionKeyColorFilter();

        String contentsTextStr = null;
        Drawable contentsImageDrawable = null;

        //즐겨찾기 키는 설정된 기능에 따라 아이콘 또는 텍스트로 표시
        if ((key.codes[0] == -2017)) {
            // "_hanja" and "_speech" pick icons, and any other value becomes the label. In every
            // case the typeface switches from the keyboard typeface to one chosen by the
            // system-font option.
            String tool_key = OptionsManager.getFavoriteKey();
            if (tool_key.equals("_hanja")) {
                contentsImageDrawable = GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_hanja);
                contentsImageDrawable.setColorFilter(functionKeyColorFilter);
            } else if (tool_key.equals("_speech")) {
                contentsImageDrawable = GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_rec);
                contentsImageDrawable.setColorFilter(functionKeyColorFilter);
            } else {
                contentsTextStr = tool_key;
            }

            if (!OptionsManager.isUseSystemFont()) {
                typeface = FontCache.getRobotoTypeface();
            } else {
                typeface = FontCache.getDefaultTypeface();
            }
        } else if (null != key.icon) {
            contentsImageDrawable = key.icon;
            contentsImageDrawable.setColorFilter(functionKeyColorFilter);
        } else {
            // A key with neither icon nor label gets an empty string, so setContent still takes
            // the text path and hides any earlier image.
            if (key.label == null)
                contentsTextStr = "";
            else
                contentsTextStr = key.label.toString();
        }

        //주 언어가 아닐 때 긴 텍스트는 작은 크기로 표시
        regularTextSize = keyboard.getSpacingLanguage();
        // Example: a three-character label on a keyboard whose language is not the main type drops
        // to 11dp. A two-character label, or the main language type, keeps the language spacing
        // size.
        if (null != contentsTextStr && (contentsTextStr.length() >= 3
                && !LanguageManager.getInstance().isCurrentMainType()
        )) {
            regularTextSize = GraphicUtil.dpToPx(11);
        }

        setContent(contentsTextStr,
                contentsImageDrawable,
                normalColor,
                pressedColor,
                regularTextSize,
                typeface
        );
    }

    /**
     * Two entries only: pressed first, then the catch-all normal entry. No disabled or selected
     * state is added.
     */
    @Override
    protected StateListDrawable createBackgroundDrawable() {
        DebugLogger.debug(functionLogTag, "getStateListDrawable");

        int normalBg;
        if (OptionsManager.isBorderShown(context)) {
            normalBg = ThemeResUtils.getFunctionKeyNormalBGResource(theme);
        } else {
            normalBg = R.drawable.transparent_bg;
        }
        int pressedBg = ThemeResUtils.getFunctionKeyPressedBGResource(theme);

        StateListDrawable background = new StateListDrawable();

        background.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(pressedBg)
        );
        background.addState(
                new int[] {},
                context.getResources().getDrawable(normalBg)
        );
        return background;
    }

    /**
     * Differs from the base version only in that the favorite key's text is cut to its first three
     * characters, e.g. "abcdef" becomes "abc". The length check keeps substring from running on
     * shorter text.
     */
    @Override
    protected void setContentText(String contentsStr) {
        contentsText.setVisibility(View.VISIBLE);
        contentsImage.setVisibility(View.GONE);

        if ((key.codes[0] == -2017) && contentsStr.length() > 3)
            contentsText.setText(contentsStr.substring(0, 3));
        else
            contentsText.setText(contentsStr);

    }
}
