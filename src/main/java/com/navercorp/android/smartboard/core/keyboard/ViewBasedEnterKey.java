/*
 * Draws the keyboard's enter key, whose icon, label, text colors and background follow the action
 * that the focused editor asks for. setImeOption turns an editor options value, or -1 for a search
 * request, into an enterMode from 0 to 6 and rewrites the shared Key's icon, iconResId and label.
 * It then calls refreshKey, which rebuilds the background through createBackgroundDrawable and the
 * content through updateContent and applyContent. Text and icon colors are cached in three color
 * filters that are rebuilt only when the theme id or the mode changes. setSearchActivated toggles
 * the enabled state of the background and content views, which selects the disabled entries of the
 * state lists built here.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewBasedEnterKey extends ViewBasedKey {
    private static final String enterLogTag = "ViewBasedEnterKey";

    @Retention(RetentionPolicy.SOURCE)
    @interface IME_MODE {}

    /**
     * Theme id the cached colors were built for; -1 matches no theme, so the next updateColors
     * rebuilds. Field initializers run only after the super constructor returns. The first
     * refreshKey from ViewBasedKey therefore runs while this field is still 0 and enterMode is 0,
     * and the -1 is assigned afterwards.
     */
    private int lastThemeId = -1;
    /**
     * Last editor options value passed to setImeOption, reapplied by refreshImeOption; it starts
     * at 0.
     */
    private int imeOption;

    /**
     * Set by setSearchActivated; not read within this class.
     */
    boolean searchActivated;
    /**
     * Text colors chosen by updateColors for the normal, pressed and disabled states; 0 until the
     * first update.
     */
    int normalTextColor = 0;
    int pressedTextColor = 0;
    int disabledTextColor = 0;

    // 0: 일반, 1: go, 2: next, 3: prev, 4: search, 5: send, 6: done
    private int enterMode = 0;

    /**
     * SRC_IN filters built from the three text colors, so an icon keeps its shape and is filled
     * with that color. They stay null until updateColors first runs, and a null normal filter
     * forces a rebuild.
     */
    private PorterDuffColorFilter normalColorFilter;
    private PorterDuffColorFilter pressedColorFilter;
    private PorterDuffColorFilter disabledColorFilter;

    public ViewBasedEnterKey(final ViewBasedKeyboard keyboard, final View keyView,
                             final int i, final Key key) {
        super(keyboard, keyView, i, key);
    }

    /**
     * Enables or disables the background, text and image views together. The disabled state picks
     * the disabled background entry, which exists only for modes 1 to 6, and the disabled color of
     * the content state lists.
     */
    public void setSearchActivated(boolean activate){
        DebugLogger.debugObjects(enterLogTag,
                "newkey >> setSearchActivate",
                "searchActivate", activate);
        searchActivated = activate;
        if (activate) {
            background.setEnabled(true);
            contentsText.setEnabled(true);
            contentsImage.setEnabled(true);
        } else {
            background.setEnabled(false);
            contentsText.setEnabled(false);
            contentsImage.setEnabled(false);
        }
    }

    /**
     * Reruns setImeOption with the stored value, which rewrites the key's icon and label and
     * refreshes the whole key. setSearchActivated is not called, because the value is unchanged.
     */
    public void refreshImeOption(){
        setImeOption(imeOption);
    }

    private void refreshColors(){
        updateColors(false);
    }

    /**
     * Rebuilds colors and filters when forced, when no filter exists yet, or when the theme id
     * differs from the cached one. Modes 1 to 6 take the first set of theme getters. Mode 0 takes
     * the function-key colors and also uses the normal function color for the disabled state.
     */
    private void updateColors(boolean forceUpdate){
        if (forceUpdate || normalColorFilter == null || lastThemeId != theme.themeId) {
            if (this.enterMode != 0){
                normalTextColor = theme.getNaverKeyTextColor();
                pressedTextColor = theme.getNaverKeyPressedTextColor();
                disabledTextColor = theme.getNaverKeyDisabledTextColor();
            } else {
                normalTextColor = theme.getFunctionKeyTextColor();
                pressedTextColor = theme.getFunctionKeyPressedTextColor();
                disabledTextColor = theme.getFunctionKeyTextColor();
            }
            lastThemeId = theme.themeId;
            normalColorFilter = new PorterDuffColorFilter(normalTextColor, PorterDuff.Mode.SRC_IN);
            pressedColorFilter = new PorterDuffColorFilter(pressedTextColor, PorterDuff.Mode.SRC_IN);
            disabledColorFilter = new PorterDuffColorFilter(disabledTextColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sends the key's label as text and its icon as image to applyContent, at the language spacing
     * size. If the key has neither, refreshImeOption fills them from the stored options value
     * first. That call runs refreshKey and so this method again, which then finds an icon or a
     * label and does not recurse further.
     */
    @Override
    protected void updateContent() {
        Typeface typeface = keyboard.getTypeface();
        int textSize;

        textSize = keyboard.getSpacingLanguage();
        // Starts with the icon even when a label exists, so a key holding both shows the image,
        // because applyContent prefers it. The search mode set from -1 is such a key.
        Drawable contentsImageDrawable = key.icon;
        String contentsTextStr = null;
        if (key.label != null) {
            contentsTextStr = key.label.toString();
        } else if (key.icon != null) {
            contentsImageDrawable = key.icon;
        } else {
            refreshImeOption();
            contentsImageDrawable = key.icon;
        }

        applyContent(contentsTextStr, contentsImageDrawable, textSize, typeface);
    }

    /**
     * Refreshes the cached colors, then shows either the image or the text, never both; the image
     * wins when both are given. The image becomes a three-state list built from the three filters,
     * the given drawable and two more copies loaded from key.iconResId. Text gets a color state
     * list of the normal, pressed and disabled colors.
     */
    public void applyContent(String contentsTextStr,
                              Drawable contentsImageDrawable,
                              int textSize,
                              Typeface typeface) {
        refreshColors();
        if (null != contentsImageDrawable) {
            setContentImageWithFilter(normalColorFilter,
                    GraphicUtil.createThreeStateDrawable(normalColorFilter,
                            pressedColorFilter,
                            disabledColorFilter,
                            contentsImageDrawable,
                            GraphicUtil.getDrawableCompat(context, key.iconResId),
                            GraphicUtil.getDrawableCompat(context, key.iconResId))
            );
        } else if (contentsTextStr != null) {
            contentsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentsText.setTypeface(typeface);
            contentsText.setTextColor(GraphicUtil.createColorStateList(normalTextColor, pressedTextColor, disabledTextColor));
            setContentText(contentsTextStr);
        }
    }

    /**
     * A changed value re-enables the key before anything else. -1 is treated as a search request
     * and shown with both the search icon and the search label.
     */
    public void setImeOption(int imeOption) {
        if (this.imeOption != imeOption) {
            setSearchActivated(true);
        }
        this.imeOption = imeOption;

        Key key = this.key;
        int prevMode = this.enterMode;

        if (imeOption == -1) {
            key.icon = GraphicUtil.getDrawableCompat(context, R.drawable.ic_key_search);
            key.iconResId = R.drawable.ic_key_search;
            key.label = context.getText(R.string.enter_label_search);
            this.enterMode = 4;
        } else {
            // Only the action bits and the no-enter-action flag are compared, so other flags are
            // ignored, but a set IME_FLAG_NO_ENTER_ACTION never matches an action case. For
            // example, IME_ACTION_SEARCH (3) with that flag (0x40000000) gives 0x40000003, which
            // falls to the default enter icon with mode 0.
            switch (imeOption & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // Text-only actions clear the icon so that updateContent shows the label;
                    // iconResId keeps its earlier value.
                    key.icon = null;
                    key.label = context.getText(R.string.enter_label_go);
                    this.enterMode = 1;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    key.icon = null;
                    key.label = context.getText(R.string.enter_label_next);
                    this.enterMode = 2;
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    key.icon = GraphicUtil.getDrawableCompat(context, R.drawable.ic_key_search);
                    key.iconResId = R.drawable.ic_key_search;
                    key.label = null;
                    this.enterMode = 4;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    key.icon = null;
                    key.label = context.getText(R.string.enter_label_send);
                    this.enterMode = 5;
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    key.icon = null;
                    key.label = context.getText(R.string.enter_label_done);
                    this.enterMode = 6;
                    break;
                case EditorInfo.IME_ACTION_PREVIOUS:
                    key.icon = null;
                    key.label = context.getText(R.string.enter_label_prev);
                    this.enterMode = 3;
                    break;
                // Mode 0 covers IME_ACTION_NONE, IME_ACTION_UNSPECIFIED and any masked value not
                // listed above.
                default:
                    key.icon = GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_enter);
                    key.iconResId = R.drawable.ic_v2_key_enter;
                    key.label = null;
                    this.enterMode = 0;
            }
        }
        DebugLogger.debugObjects(enterLogTag,
                "newkey >> setImeOption",
                "option", imeOption, "mode", enterMode);

        // Colors depend only on whether the mode is 0. A mode change still has to force the
        // rebuild, because updateColors would otherwise skip while the theme id is unchanged.
        if (prevMode != enterMode){
            updateColors(true);
        }

        // Rebuilds the background, which reads the new enterMode, and the content, which reads the
        // new icon and label.
        refreshKey();
    }

    /**
     * A StateListDrawable uses the first entry whose states all match. The disabled entry must
     * therefore come before pressed, and the empty-state normal entry, which matches everything,
     * must be last.
     */
    @Override
    protected StateListDrawable createBackgroundDrawable() {
        DebugLogger.debugObjects(enterLogTag, "getStateListDrawable - mode", enterMode);

        int normal = 0;
        int pressed = 0;
        // -1 means no disabled entry is added, so in mode 0 a disabled key keeps its pressed and
        // normal backgrounds.
        int disabled = -1;
        switch (enterMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                normal = ThemeResUtils.getEnterKeyNormalBGResource(theme);
                pressed = ThemeResUtils.getEnterKeyPressedBGResource(theme);
                disabled = ThemeResUtils.getEnterKeyDisableBGResource(theme);
                break;
            }
            default:
                // Without borders the mode-0 key has a transparent normal background but still
                // shows the theme's pressed function background.
                if (OptionsManager.isBorderShown(context)) {
                    normal = ThemeResUtils.getFunctionKeyNormalBGResource(theme);
                } else {
                    normal = R.drawable.transparent_bg;
                }
                pressed = ThemeResUtils.getFunctionKeyPressedBGResource(theme);
                break;
        }

        StateListDrawable background = new StateListDrawable();
        if (disabled != -1) {
            background.addState(
                    new int[] { -android.R.attr.state_enabled },
                    context.getResources().getDrawable(disabled)
            );
        }
        background.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(pressed)
        );
        background.addState(
                new int[] {},
                context.getResources().getDrawable(normal)
        );
        return background;
    }

}
