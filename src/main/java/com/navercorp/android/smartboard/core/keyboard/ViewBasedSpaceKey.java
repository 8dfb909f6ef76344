/*
 * Draws the space key with the theme's space-key backgrounds and text color. updateContent always
 * shows text and always hides the topper. The text is the key's own label when it has one,
 * otherwise a Korean or English space label picked from the current language type. It reaches the
 * view through the inherited setContent and the setContentText below.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;

public class ViewBasedSpaceKey extends ViewBasedKey {
    public ViewBasedSpaceKey(final ViewBasedKeyboard keyboard, final View view,
                          final int i, final Key key) {
        super(keyboard, view, i, key);
    }

    @Override
    protected StateListDrawable createBackgroundDrawable() {
        // Reads the keyboard's theme directly rather than the theme field; refreshKey sets both to
        // the same value before calling here.
        Theme theme = keyboard.getTheme();

        int normalBg;
        if (OptionsManager.isBorderShown(context)) {
            normalBg = ThemeResUtils.getSpaceKeyNormalBGResource(theme);
        } else {
            normalBg = R.drawable.transparent_bg;
        }
        int pressedBg = ThemeResUtils.getSpaceKeyPressedBGResource(theme);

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

    @Override
    protected void updateContent() {
        Typeface typeface = null;
        int normalColor;
        int pressedColor;
        int regularTextSize;

        typeface = keyboard.getTypeface();
        normalColor = keyboard.getActiveTheme().getNormalKeyTextColor();
        pressedColor = keyboard.getActiveTheme().getNormalKeyPressedTextColor();
        regularTextSize = keyboard.getSpacingLanguage();

        // The normal color becomes the space-key text color while the pressed color stays the
        // normal-key pressed color. When the two are equal setContent uses a plain color;
        // otherwise it uses a pressed color state list.
        normalColor = theme.getSpaceKeyTextColor();

        String contentsTextStr;
        // The label must be non-null and non-empty; an empty label falls through to the
        // language-based default.
        if ((key.label != null) && (key.label.length() > 0)) {
            contentsTextStr = key.label.toString();
        }else if(LanguageManager.isKoreanType(InputContainerView.currentLanguageType)){
            contentsTextStr = context.getString(R.string.key_label_space_korean);
        }else{
            contentsTextStr = context.getString(R.string.key_label_space_english);
        }

        topperArea.setVisibility(View.GONE);

        // The image argument is null, so setContent always takes the text path.
        setContent(contentsTextStr,
                null,
                normalColor,
                pressedColor,
                regularTextSize,
                typeface
        );
    }

    /**
     * Tints the topper image in the space-key text color and builds a new filter on each call.
     * While no theme is set it falls back to the keyboard's normal-key filter.
     */
    @Override
    protected PorterDuffColorFilter getKeyColorFilter() {
        if (theme == null)
            return keyboard.getNormalKeyColorFilter();

        return new PorterDuffColorFilter(
                theme.getSpaceKeyTextColor(),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows the full string with no truncation and hides the image view.
     */
    @Override
    protected void setContentText(String contentsStr) {
        contentsText.setVisibility(View.VISIBLE);
        contentsImage.setVisibility(View.GONE);
        contentsText.setText(contentsStr);
    }

}
