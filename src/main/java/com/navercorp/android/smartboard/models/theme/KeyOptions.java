/*
 * Base for per-key colour sets that Gson fills from JSON: eight state colours (normal, pressed,
 * disabled and long-pressed, each with a text and a background colour) plus a border flag. Each
 * public getter resolves its string through Theme.getColor, using the int it stored last time and
 * a fallback from a protected getDefault* hook, and then keeps the result. The hooks all return 0
 * here, so a subclass decides which states get a ThemeManager fallback by overriding only those
 * hooks.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class KeyOptions {

    @Expose
    @SerializedName("textColor")
    public String textColor;

    @Expose
    @SerializedName("background")
    public String background;

    @Expose
    @SerializedName("pressedTextColor")
    public String pressedTextColor;

    @Expose
    @SerializedName("pressedBackground")
    public String pressedBackground;

    @Expose
    @SerializedName("disabledTextColor")
    public String disabledTextColor;

    @Expose
    @SerializedName("disabledBackground")
    public String disabledBackground;

    @Expose
    @SerializedName("longPressedTextColor")
    public String longPressedTextColor;

    @Expose
    @SerializedName("longPressedBackground")
    public String longPressedBackground;

    @Expose
    @SerializedName("showBorder")
    public boolean showBorder = false;

    /**
     * Protected so subclasses can read them; each begins at -1 and is overwritten by the value
     * Theme.getColor returns on every call of its getter.
     */
    protected int textColorInt = -1;
    protected int backgroundInt = -1;
    protected int pressedTextColorInt = -1;
    protected int pressedBackgroundInt = -1;
    protected int disabledTextColorInt = -1;
    protected int disabledBackgroundInt = -1;
    protected int longPressedTextColorInt = -1;
    protected int longPressedBackgroundInt = -1;

    /**
     * Java evaluates the default argument before Theme.getColor runs. So getDefaultTextColor(),
     * which in subclasses means a ThemeManager lookup, runs on every call even when the stored or
     * parsed colour is the one returned. The same holds for every getter below.
     */
    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt, getDefaultTextColor());

        return textColorInt;
    }

    public int getDisabledBackground() {
        disabledBackgroundInt = Theme.getColor(disabledBackground, disabledBackgroundInt, getDefaultDisableBackgroundColor());

        return disabledBackgroundInt;
    }

    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt, getDefaultBackgroundColor());
        return backgroundInt;
    }

    public int getDisabledTextColor() {
        disabledTextColorInt = Theme.getColor(disabledTextColor, disabledTextColorInt, getDefaultDisabledTextColor());

        return disabledTextColorInt;
    }

    public int getPressedBackground() {
        pressedBackgroundInt = Theme.getColor(pressedBackground, pressedBackgroundInt, getDefaultPressedBackground());

        return pressedBackgroundInt;
    }

    public int getLongPressedBackground() {
        longPressedBackgroundInt = Theme.getColor(longPressedBackground, longPressedBackgroundInt, getDefaultLongPressedBackground());

        return longPressedBackgroundInt;
    }

    public int getLongPressedTextColor() {
        longPressedTextColorInt = Theme.getColor(longPressedTextColor, longPressedTextColorInt, getDefaultLongPressedTextColor());

        return longPressedTextColorInt;
    }


    public int getPressedTextColor() {
        pressedTextColorInt = Theme.getColor(pressedTextColor, pressedTextColorInt, getDefaultPressedTextColor());

        return pressedTextColorInt;
    }

    /**
     * Returns the JSON "showBorder" value, or false when the key is absent, because the field
     * initializer has already run before Gson sets fields.
     */
    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * Fallback hooks: each returns 0 unless a subclass overrides it, and that 0 is what the
     * matching getter passes to Theme.getColor as its default.
     */
    protected int getDefaultTextColor() {
        return 0;
    }

    protected int getDefaultBackgroundColor() {
        return 0;
    }

    protected int getDefaultDisableBackgroundColor() {
        return 0;
    }

    protected int getDefaultPressedTextColor() {
        return 0;
    }

    protected int getDefaultPressedBackground() {
        return 0;
    }

    protected int getDefaultDisabledTextColor() {
        return 0;
    }

    protected int getDefaultLongPressedBackground() {
        return 0;
    }

    protected int getDefaultLongPressedTextColor() {
        return 0;
    }
}
