/*
 * Theme-wide key drawing options read by Gson: a name, a corner radius in dp and four display
 * flags. The radius is stored as an int and converted to pixels through DimensionUtils.dpToPx on
 * each call, so the result follows whatever that conversion uses at call time.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.utils.DimensionUtils;

public class Options {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("radius")
    public int radius;

    @Expose
    @SerializedName("showPopup")
    public boolean showPopup;

    @Expose
    @SerializedName("showPopupCharacter")
    public boolean showPopupCharacter;

    @Expose
    @SerializedName("showKeyBackground")
    public boolean showKeyBackground;

    @Expose
    @SerializedName("customBackground")
    public boolean customBackground;

    /**
     * Used by Gson; the flags start false and the radius 0 until they are filled.
     */
    public Options() {

    }

    public Options(String name, int radius, boolean showPopup, boolean showPopupCharacter, boolean showKeyBackground, boolean customBackground) {
        this.name = name;
        this.radius = radius;
        this.showPopup = showPopup;
        this.showPopupCharacter = showPopupCharacter;
        this.showKeyBackground = showKeyBackground;
        this.customBackground = customBackground;
    }

    public String getName() {
        return name;
    }

    /**
     * Converts the stored int radius; a radius of 0 is passed through as 0 dp.
     */
    public float getRadius() {
        return DimensionUtils.dpToPx(radius);
    }

    /**
     * Adds 2 dp before converting, so a radius of 4 converts 6 dp; the float literal makes the sum
     * a float.
     */
    public float getShadowRadius() {
        return DimensionUtils.dpToPx(radius + 2f);
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public boolean isShowPopupCharacter() {
        return showPopupCharacter;
    }

    public boolean isShowKeyBackground() {
        return showKeyBackground;
    }

    public boolean isCustomBackground() {
        return customBackground;
    }
}
