/*
 * Holds the image-background part of a keyboard theme: Gson-mapped fields carry a background color
 * string, an image key and three flags, and the getters turn these into drawable ids and color
 * ints. The constructor registers eight image keys in two SparseArray maps, one for the normal and
 * one for the blur drawable, and the image getters look the stored key up there. The two color
 * getters keep their result in int fields that start at -1.
 */
package com.navercorp.android.smartboard.models.theme;

import android.graphics.Color;
import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.R;

public class ImageTheme {
    /**
     * Keys that the theme subclasses store in imageBgImageResourceId, for example 1107 in the snow
     * theme; the constructor pairs each key with two drawables.
     */
    private static final int RESOURCE_ID_IMAGE_BEACH = 1104;
    private static final int RESOURCE_ID_IMAGE_GREEN = 1102;
    private static final int RESOURCE_ID_IMAGE_SNOW = 1107;
    private static final int RESOURCE_ID_IMAGE_AURORA = 1106;
    private static final int RESOURCE_ID_IMAGE_WATER = 1100;
    private static final int RESOURCE_ID_IMAGE_CHRISTMAS = 1105;
    private static final int RESOURCE_ID_IMAGE_SUMMER = 1101;
    private static final int RESOURCE_ID_IMAGE_SUNSET = 1103;

    @Expose
    @SerializedName("isBottomWeightBGType")
    protected boolean isImageBottomWeightBGType;

    @Expose
    @SerializedName("bgColor")
    protected String imageBgColor;

    /**
     * Boxed so that a missing value stays null, which both image getters turn into -1.
     */
    @Expose
    @SerializedName("bgImageResourceId")
    protected Integer imageBgImageResourceId;

    @Expose
    @SerializedName("isUseTextureImage")
    protected boolean isImageUseTextureImage;

    @Expose
    @SerializedName("isAlphaButton")
    protected boolean isImageAlphaButton;

    private SparseArray<Integer> bgImageResourceIds = new SparseArray<>();
    private SparseArray<Integer> bgBlurImageResourceIds = new SparseArray<>();

    /**
     * -1 marks a value not yet computed, though as an int it is also the color 0xFFFFFFFF.
     */
    private int imageBgColorInt = -1;
    private int imageAlphaButtonBGColor = -1;

    public int getImageBGImageId() {
        if (imageBgImageResourceId == null)
            return -1;

        // Looks the key up in the normal-image map, where only the eight keys the constructor
        // registers have entries; for example 1101 gives bg_sub_img_summer.
        return bgImageResourceIds.get(imageBgImageResourceId);
    }

    public int getImageBlurBGImageId() {
        if (imageBgImageResourceId == null)
            return -1;

        return bgBlurImageResourceIds.get(imageBgImageResourceId);
    }

    public int getImageBgColor() {
        // Passes the cached int back into Theme.getColor along with the color string and the
        // ThemeManager default for COLOR_IDX_NORMAL_BG, then keeps whatever it returns.
        imageBgColorInt = Theme.getColor(imageBgColor, imageBgColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));

        return imageBgColorInt;
    }

    public int getImageAlphaButtonBGColor() {
        if (imageAlphaButtonBGColor == -1) {
            // Parsed only once: #bfffffff gives 0xBFFFFFFF, which as an int is -1073741825 rather
            // than -1, so later calls skip the parse.
            imageAlphaButtonBGColor = Color.parseColor("#bfffffff");
        }

        return imageAlphaButtonBGColor;
    }

    public boolean isBottomWeightBGType() {
        return isImageBottomWeightBGType;
    }

    public boolean isImageAlphaButton() {
        return isImageAlphaButton;
    }

    public boolean isImageUseTextureImage() {
        return isImageUseTextureImage;
    }

    public ImageTheme() {
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_WATER, R.drawable.bg_img_watercolor);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SUMMER, R.drawable.bg_sub_img_summer);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SUNSET, R.drawable.bg_img_sunset);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_BEACH, R.drawable.bg_sub_img_beach);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_GREEN, R.drawable.bg_img_green);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_CHRISTMAS, R.drawable.bg_sub_img_christmas);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_AURORA, R.drawable.bg_sub_img_aurora);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SNOW, R.drawable.bg_sub_img_snow);

        // Six keys share the same drawable with the normal map, while water and christmas differ;
        // water, for example, gives bg_img_watercolor normally and bg_sub_img_water here.
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_WATER, R.drawable.bg_sub_img_water);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SUMMER, R.drawable.bg_sub_img_summer);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SUNSET, R.drawable.bg_img_sunset);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_BEACH, R.drawable.bg_sub_img_beach);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_GREEN, R.drawable.bg_img_green);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_CHRISTMAS, R.drawable.bg_img_christmas);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_AURORA, R.drawable.bg_sub_img_aurora);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SNOW, R.drawable.bg_sub_img_snow);
    }
}
