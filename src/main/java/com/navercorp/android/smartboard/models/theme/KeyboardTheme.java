/*
 * Groups the per-key colour sections of one keyboard theme, each a separate object that Gson
 * builds from the JSON key of the same name. Callers reach each section through its getter, and a
 * section whose key is missing from the JSON stays null. The JSON "enterKeyTheme" section is typed
 * NaverKeyTheme and returned by getNaverKeyTheme, while "normalEnterKeyTheme" is a separate
 * NormalEnterKeyTheme.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyboardTheme {

    @Expose
    @SerializedName("normalKeyTheme")
    public NormalKeyTheme normalKeyTheme;

    @Expose
    @SerializedName("functionKeyTheme")
    public FunctionKeyTheme functionKeyTheme;

    @Expose
    @SerializedName("numberKeyTheme")
    public NumberKeyTheme numberKeyTheme;

    @Expose
    @SerializedName("popupKeyTheme")
    public PopupKeyTheme popupKeyTheme;

    @Expose
    @SerializedName("previewKeyTheme")
    public PreviewKeyTheme previewKeyTheme;

    @Expose
    @SerializedName("enterKeyTheme")
    public NaverKeyTheme enterKeyTheme;

    @Expose
    @SerializedName("normalEnterKeyTheme")
    public NormalEnterKeyTheme normalEnterKeyTheme;

    @Expose
    @SerializedName("spaceKeyTheme")
    public SpaceKeyTheme spaceKeyTheme;

    @Expose
    @SerializedName("gradationTheme")
    public GradationTheme gradationTheme;

    /**
     * Used when Gson builds the object; every section stays null until it is filled from JSON.
     */
    public KeyboardTheme() {

    }

    /**
     * Sets seven sections only; normalEnterKeyTheme and gradationTheme are not parameters, so they
     * stay null on objects built this way.
     */
    public KeyboardTheme(NormalKeyTheme normalKeyTheme, FunctionKeyTheme functionKeyTheme, NumberKeyTheme numberKeyTheme, PreviewKeyTheme previewKeyTheme, PopupKeyTheme popupKeyTheme, NaverKeyTheme enterKeyTheme, SpaceKeyTheme spaceKeyTheme) {
        this.normalKeyTheme = normalKeyTheme;
        this.functionKeyTheme = functionKeyTheme;
        this.numberKeyTheme = numberKeyTheme;
        this.previewKeyTheme = previewKeyTheme;
        this.popupKeyTheme = popupKeyTheme;
        this.enterKeyTheme = enterKeyTheme;
        this.spaceKeyTheme = spaceKeyTheme;
    }

    public NormalKeyTheme getNormalKeyTheme() {
        return normalKeyTheme;
    }

    public FunctionKeyTheme getFunctionKeyTheme() {
        return functionKeyTheme;
    }

    public NumberKeyTheme getNumberKeyTheme() {
        return numberKeyTheme;
    }

    public PreviewKeyTheme getPreviewKeyTheme() {
        return previewKeyTheme;
    }

    public PopupKeyTheme getPopupKeyTheme() {
        return popupKeyTheme;
    }

    /**
     * Returns the section read from the "enterKeyTheme" key, despite the getter's name.
     */
    public NaverKeyTheme getNaverKeyTheme() {
        return enterKeyTheme;
    }

    public NormalEnterKeyTheme getNormalEnterKeyTheme() {
        return normalEnterKeyTheme;
    }

    public SpaceKeyTheme getSpaceKeyTheme() {
        return spaceKeyTheme;
    }

    public GradationTheme getGradationTheme() {
        return gradationTheme;
    }
}
