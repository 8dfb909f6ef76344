/*
 * Draws the shift key in three looks, off, shifted and caps lock, chosen from the keyboard's shift
 * state. The three icon state lists and the pin filter are built lazily by createDrawables on
 * first need, with offDrawable checked as the marker for all of them. The shifted and locked looks
 * mark the background as selected, which picks the theme's hold background from
 * createBackgroundDrawable. updateContent is the path refreshKey takes, and setContent is
 * overridden so any direct content call ends in the off look.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.common.NKeyboardApplication;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.GraphicUtil;

public class ViewBasedShiftKey extends ViewBasedFunctionKey  {
    StateListDrawable offDrawable;
    StateListDrawable onDrawable;
    StateListDrawable lockDrawable;
    PorterDuffColorFilter pinColorFilter;

    public ViewBasedShiftKey(final ViewBasedKeyboard keyboard, final View view,
                             final int i, final Key key) {
        super(keyboard, view, i, key);
    }

    /**
     * The off list shows the off icon with the function-key filter and, while pressed, the on icon
     * with the pin filter. The on list uses the pin filter in both states, with the off icon while
     * pressed. The lock list shows the lock icon in both states, loaded through the application
     * context. All of them, and pinColorFilter, are built from the theme current at the first call
     * and kept afterwards.
     */
    private void createDrawables() {

        pinColorFilter = new PorterDuffColorFilter(theme.getFunctionKeyPinColor(), PorterDuff.Mode.SRC_IN);

        offDrawable = GraphicUtil.createTwoStateDrawable(
                keyboard.getFunctionKeyColorFilter(),
                pinColorFilter,
                GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_shift_off),
                GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_shift_on));
        onDrawable = GraphicUtil.createTwoStateDrawable(
                pinColorFilter,
                pinColorFilter,
                GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_shift_on),
                GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_shift_off));
        lockDrawable = GraphicUtil.createTwoStateDrawable(
                pinColorFilter,
                pinColorFilter,
                GraphicUtil.getDrawableCompat(NKeyboardApplication.getAppContext(), R.drawable.ic_v2_key_shift_lock),
                GraphicUtil.getDrawableCompat(NKeyboardApplication.getAppContext(), R.drawable.ic_v2_key_shift_lock));
    }

    /**
     * Clears the selected state so the normal and pressed backgrounds apply, then shows the off
     * icon.
     */
    public void showShiftOff() {
        if (null == offDrawable) {
            createDrawables();
        }
        background.setSelected(false);
        setContentImageWithFilter(keyboard.getFunctionKeyColorFilter(), offDrawable);
    }

    /**
     * Selected background plus the lock icon tinted with the pin color.
     */
    public void showCapsLock() {
        if (null == offDrawable) {
            createDrawables();
        }
        background.setSelected(true);
        setContentImageWithFilter(pinColorFilter, lockDrawable);
    }

    /**
     * Selected background plus the on icon tinted with the pin color.
     */
    public void showShiftOn() {
        if (null == offDrawable) {
            createDrawables();
        }
        background.setSelected(true);
        setContentImageWithFilter(pinColorFilter, onDrawable);
    }

    /**
     * Selected and pressed both map to the hold resource, so a pressed key looks like a pinned
     * one. Selected is listed first because the first matching entry wins.
     */
    @Override
    protected StateListDrawable createBackgroundDrawable() {
        int normalBg;
        if (OptionsManager.isBorderShown(context)) {
            normalBg = ThemeResUtils.getFunctionKeyNormalBGResource(theme);
        } else {
            normalBg = R.drawable.transparent_bg;
        }
        int pressedBg = ThemeResUtils.getFunctionKeyPressedBGResource(theme);
        int selectedBg = ThemeResUtils.getFunctionKeyHoldBGResource(theme); //pin on

        StateListDrawable background = new StateListDrawable();

        background.addState(
                new int[] { android.R.attr.state_selected },
                context.getResources().getDrawable(selectedBg)
        );

        background.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(selectedBg)
        );

        background.addState(
                new int[] {},
                context.getResources().getDrawable(normalBg)
        );
        return background;
    }

    /**
     * Replaces the base label and icon logic; any state other than Shifted or CapsLock shows the
     * off look.
     */
    @Override
    protected void updateContent() {
        if (offDrawable == null)
            createDrawables();

        if (keyboard.getShiftState() == Enums.ShiftState.Shifted) {
            showShiftOn();
        } else if (keyboard.getShiftState() == Enums.ShiftState.CapsLock) {
            showCapsLock();
        } else {
            showShiftOff();
        }
    }

    /**
     * Ignores every argument and shows the off look; this class's updateContent does not call it.
     */
    @Override
    public void setContent(String contentsTextStr, Drawable contentsImageDrawable, int normalColor, int pressedColor, int regularTextSize, Typeface typeface) {
        if (offDrawable == null)
            createDrawables();

        showShiftOff();
    }

}
