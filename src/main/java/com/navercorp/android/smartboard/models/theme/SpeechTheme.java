/*
 * Holds the speech-input screen's colors, which Gson reads from theme JSON as strings and the
 * getters resolve to ints. Every getter passes its string, its cached Int field and a fallback to
 * Theme.getColor, then keeps the result in that Int field for the next call. Only
 * getBackgroundColor uses a literal 0 as its fallback. The other eight take a ThemeManager
 * default, which is looked up on every call whether or not the string is set.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpeechTheme {

    /**
     * Starts at -1 and is replaced by the first call to getBackgroundColor.
     */
    private int backgroundInt = -1;
    @Expose
    @SerializedName("background")
    public String background;

    private int waveCircleInt = -1;
    @Expose
    @SerializedName("waveCircle")
    public String waveCircle;

    private int voiceTextColorInt = -1;
    @Expose
    @SerializedName("voiceTextColor")
    public String voiceTextColor;

    private int normalTextColorInt = -1;
    @Expose
    @SerializedName("normalTextColor")
    public String normalTextColor;

    private int keyIconColorInt = -1;
    @Expose
    @SerializedName("keyIconColor")
    public String keyIconColor;

    private int outlineColorInt = -1;
    @Expose
    @SerializedName("outlineColor")
    public String outlineColor;

    private int changeLangLineColorInt = -1;
    @Expose
    @SerializedName("changeLangLineColor")
    public String changeLangLineColor;

    private int changeLangSelectedColorInt = -1;
    @Expose
    @SerializedName("changeLangSelectedColor")
    public String changeLangSelectedColor;

    private int changeLangUnselectedColorInt = -1;
    @Expose
    @SerializedName("changeLangUnselectedColor")
    public String changeLangUnselectedColor;

    /**
     * Falls back to LINE_COLOR_1, the same default as SearchTheme.getBottomLineColor.
     */
    public int getChangeLangLineColor() {
        changeLangLineColorInt = Theme.getColor(changeLangLineColor, changeLangLineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
        return changeLangLineColorInt;
    }

    public int getChangeLangSelectedColor() {
        changeLangSelectedColorInt = Theme.getColor(changeLangSelectedColor, changeLangSelectedColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return changeLangSelectedColorInt;
    }

    /**
     * Shares the FUNCTION_FORWARD index with getChangeLangSelectedColor and adds an extra argument
     * of 51, so the selected and unselected defaults differ only in that argument.
     */
    public int getChangeLangUnselectedColor() {
        changeLangUnselectedColorInt = Theme.getColor(changeLangUnselectedColor, changeLangUnselectedColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 51));
        return changeLangUnselectedColorInt;
    }

    /**
     * The name differs from SearchTheme.getBackground, but both resolve the string stored under
     * the JSON key "background".
     */
    public int getBackgroundColor() {
        backgroundInt = Theme.getColor(background, backgroundInt, 0);
        return backgroundInt;
    }

    public int getWaveCircleColor() {
        waveCircleInt = Theme.getColor(waveCircle, waveCircleInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE));
        return waveCircleInt;
    }

    /**
     * getVoiceTextColor, getNormalTextColor and getKeyIconColor all pass the TOAST_TEXT_1 default.
     * When the JSON sets none of them, the three hand Theme.getColor the same fallback.
     */
    public int getVoiceTextColor() {
        voiceTextColorInt = Theme.getColor(voiceTextColor, voiceTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return voiceTextColorInt;
    }

    public int getNormalTextColor() {
        normalTextColorInt = Theme.getColor(normalTextColor, normalTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return normalTextColorInt;
    }

    public int getKeyIconColor() {
        keyIconColorInt = Theme.getColor(keyIconColor, keyIconColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return keyIconColorInt;
    }

    /**
     * The outline is the only color here whose default comes from the CURSOR_BG index.
     */
    public int getOutlineColor() {
        outlineColorInt = Theme.getColor(outlineColor, outlineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CURSOR_BG));
        return outlineColorInt;
    }

}
