/*
 * Holds a backup's layout values: a button-background flag, a height ratio and two paddings, all
 * primitives filled by Gson.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Design {

    @SerializedName("buttonBackground")
    @Expose
    public boolean buttonBackground;

    /**
     * A float, so a fractional JSON number is kept; a missing key leaves it 0.
     */
    @SerializedName("heightRatio")
    @Expose
    public float heightRatio;

    @SerializedName("keyboardPadding")
    @Expose
    public int keyboardPadding;

    @SerializedName("keyboardBottomPadding")
    @Expose
    public int keyboardBottomPadding;

    public Design() {

    }

    /**
     * Arguments map to fields in declaration order.
     */
    public Design(final boolean buttonBackground,
                  final float heightRatio,
                  final int keyboardPadding,
                  final int keyboardBottomPadding) {
        this.buttonBackground = buttonBackground;
        this.heightRatio = heightRatio;
        this.keyboardPadding = keyboardPadding;
        this.keyboardBottomPadding = keyboardBottomPadding;
    }
}
