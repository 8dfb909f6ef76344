/*
 * Colour set for a popup view with main and sub text plus a negative and a positive button, each
 * button having text, border and background colours. Gson fills the strings through the
 * no-argument constructor, or code can pass all nine strings at once. Each getter hands its string
 * and the int it stored last time to Theme.getColor with a fallback, then keeps the result in the
 * matching *Int field. With no JSON values, the positive button swaps the popup's colours: its
 * text falls back to the add-on background and its background to the add-on foreground.
 */
package com.navercorp.android.smartboard.models.theme;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupViewTheme {

    @Expose
    @SerializedName("background")
    public String background;

    @Expose
    @SerializedName("mainTextColor")
    public String mainTextColor;

    @Expose
    @SerializedName("subTextColor")
    public String subTextColor;

    @Expose
    @SerializedName("negativeTextColor")
    public String negativeTextColor;

    @Expose
    @SerializedName("negativeBorderColor")
    public String negativeBorderColor;

    @Expose
    @SerializedName("negativeBackground")
    public String negativeBackground;

    @Expose
    @SerializedName("positiveTextColor")
    public String positiveTextColor;

    @Expose
    @SerializedName("positiveBorderColor")
    public String positiveBorderColor;

    @Expose
    @SerializedName("positiveBackground")
    public String positiveBackground;

    private int backgroundInt = -1;
    private int mainTextColorInt = -1;
    private int subTextColorInt = -1;
    private int negativeTextColorInt = -1;
    private int negativeBorderColorInt = -1;
    private int negativeBackgroundInt = -1;
    private int positiveTextColorInt = -1;
    private int positiveBorderColorInt = -1;
    private int positiveBackgroundInt = -1;


    /**
     * Leaves every colour string null until Gson fills it.
     */
    public PopupViewTheme() {

    }

    /**
     * Takes the strings in field order; the *Int fields keep their initial -1.
     */
    public PopupViewTheme(String background, String mainTextColor, String subTextColor, String negativeTextColor, String negativeBorderColor, String negativeBackground, String positiveTextColor, String positiveBorderColor, String positiveBackground) {
        this.background = background;
        this.mainTextColor = mainTextColor;
        this.subTextColor = subTextColor;
        this.negativeTextColor = negativeTextColor;
        this.negativeBorderColor = negativeBorderColor;
        this.negativeBackground = negativeBackground;
        this.positiveTextColor = positiveTextColor;
        this.positiveBorderColor = positiveBorderColor;
        this.positiveBackground = positiveBackground;
    }

    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));

        return backgroundInt;
    }

    public int getMainTextColor() {
        mainTextColorInt = Theme.getColor(mainTextColor, mainTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));

        return mainTextColorInt;
    }

    public int getSubTextColor() {
        // Sub text falls back to the toast text colour rather than an add-on colour.
        subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));

        return subTextColorInt;
    }

    public int getNegativeTextColor() {
        // Negative text falls back to the function-key background colour.
        negativeTextColorInt = Theme.getColor(negativeTextColor, negativeTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG));

        return negativeTextColorInt;
    }

    public int getNegativeBorderColor() {
        // The negative border falls back to that same colour with a second argument of (int) (0.2
        // * 255), which is 51.
        negativeBorderColorInt = Theme.getColor(negativeBorderColor, negativeBorderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, (int) (0.2 * 255)));

        return negativeBorderColorInt;
    }

    public int getNegativeBackground() {
        // The negative button has no fill by default, because the fallback is Color.TRANSPARENT
        // rather than a ThemeManager colour.
        negativeBackgroundInt = Theme.getColor(negativeBackground, negativeBackgroundInt, Color.TRANSPARENT);

        return negativeBackgroundInt;
    }

    public int getPositiveTextColor() {
        positiveTextColorInt = Theme.getColor(positiveTextColor, positiveTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));

        return positiveTextColorInt;
    }

    public int getPositiveBorderColor() {
        // The positive border's second argument is (int) (0.1 * 255), which truncates 25.5 to 25.
        positiveBorderColorInt = Theme.getColor(positiveBorderColor, positiveBorderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, (int) (0.1 * 255)));

        return positiveBorderColorInt;
    }

    public int getPositiveBackground() {
        positiveBackgroundInt = Theme.getColor(positiveBackground, positiveBackgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));

        return positiveBackgroundInt;
    }
}
