/*
 * Holds the colour strings for an idle screen, read by Gson, and turns each into an int colour on
 * demand. Each getter passes three things to Theme.getColor: its JSON string, the int it stored
 * last time for that field, and a ThemeManager default. It then writes the result back into the
 * matching *Int field, so the next call hands that value in again. The two grade-colour lookups
 * instead parse an entry of gradesColor directly on every call and store nothing.
 */
package com.navercorp.android.smartboard.models.theme;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.utils.CheckUtil;

import java.util.List;

public class IdleTheme {

    @Expose
    @SerializedName("textColor")
    public String textColor;

    @Expose
    @SerializedName("subTextColor")
    public String subTextColor;

    @Expose
    @SerializedName("permissionColor")
    public String permissionColor;

    @Expose
    @SerializedName("closeButtonColor")
    public String closeButtonColor;

    @Expose
    @SerializedName("gradesColor")
    public List<String> gradesColor;

    @Expose
    @SerializedName("toolbarIconColor")
    public String toolbarIconColor;

    /**
     * Each starts at -1 and is replaced, on every call of its getter, by the value Theme.getColor
     * returns.
     */
    private int textColorInt = -1;
    private int subTextColorInt = -1;
    private int permissionColorInt = -1;
    private int closeButtonColorInt = -1;
    private int toolbarIconColorInt = -1;

    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_TEXT_1));

        return textColorInt;
    }

    public int getSubTextColor() {
        subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_TEXT_2));

        return subTextColorInt;
    }


    public int getPermissionColor() {
        permissionColorInt = Theme.getColor(permissionColor, permissionColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));

        return permissionColorInt;
    }

    public int getCloseButtonColor() {
        // The default's second argument is (int) (0.6 * 255), which truncates 153.0 to 153.
        closeButtonColorInt = Theme.getColor(closeButtonColor, closeButtonColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1, (int) (0.6 * 255)));

        return closeButtonColorInt;
    }

    /**
     * Parses gradesColor.get(idx) on each call. Color.parseColor throws IllegalArgumentException
     * for a string it cannot read, and an index past the end of the list throws
     * IndexOutOfBoundsException.
     */
    public int getGradeColor(int idx) {

        return Color.parseColor(gradesColor.get(idx));
    }

    public int getToolbarIconColor() {
        toolbarIconColorInt = Theme.getColor(toolbarIconColor, toolbarIconColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_BADGE));
        return toolbarIconColorInt;
    }

    /**
     * Maps a numeric string to a grade bucket: 0–30 gives index 0, 31–80 index 1, 81–150 index 2
     * and anything above 150 index 3. Empty or non-digit text gives index 4, so gradesColor needs
     * five entries for every input to resolve. For example, "45" passes the digit check, fails the
     * first range test and lands on index 1, while "abc" goes straight to index 4.
     */
    public int getGradeColor(String text) {
        int idx;
        if (CheckUtil.isNotEmpty(text) && TextUtils.isDigitsOnly(text)) {
            // A digit string too large for an int makes Integer.parseInt throw
            // NumberFormatException.
            int total = Integer.parseInt(text);
            if (total >= 0 && total <= 30) {
                idx = 0;
            } else if (total <= 80) {
                idx = 1;
            } else if (total <= 150) {
                idx = 2;
            } else if (total > 150) {
                idx = 3;
            } else {
                idx = 4;
            }
        } else {
            idx = 4;
        }

        return Color.parseColor(gradesColor.get(idx));
    }
}
