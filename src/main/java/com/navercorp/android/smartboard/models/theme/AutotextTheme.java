/*
 * Holds one theme section's color strings, named for JSON through Gson's @Expose and
 * @SerializedName, and turns each one into an int on request. Each getter passes its string, its
 * current int field and a fallback color to Theme.getColor, then stores the returned value back
 * into that field before returning it. Most fallbacks come from ThemeManager's default color set,
 * and the background falls back to 0. The two state-list methods pair the normal and focus values
 * of the text and the background.
 */
package com.navercorp.android.smartboard.models.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.utils.DimensionUtils;

public class AutotextTheme {
	@Expose
	@SerializedName(value = "background")
	public String background;
	@Expose
	@SerializedName(value = "textColor")
	public String textColor;
	@Expose
	@SerializedName(value = "focusTextColor")
	public String focusTextColor;
	@Expose
	@SerializedName(value = "focusBackground")
	public String focusBackground;
	@Expose
	@SerializedName(value = "dividerColor")
	public String dividerColor;

	/**
	 * Every cached int starts at -1, and that is the value Theme.getColor receives on its first
	 * call for each color.
	 */
	private int textColorInt = -1;
	private int backgroundInt = -1;
	private int focusTextColorInt = -1;
	private int focusBackgroundInt = -1;
	private int dividerColorInt = -1;

	public int getTextColor() {
		textColorInt = Theme.getColor(textColor, textColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT));
		return textColorInt;
	}

	public int getBackground() {
		// A fallback of 0 is the ARGB int with zero alpha, so a missing background string yields a
		// fully transparent color.
		backgroundInt = Theme.getColor(background, backgroundInt, 0);
		return backgroundInt;
	}

	public int getFocusTextColor() {
		focusTextColorInt = Theme.getColor(focusTextColor, focusTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
		return focusTextColorInt;
	}

	public int getFocusBackground() {
		focusBackgroundInt = Theme.getColor(focusBackground, focusBackgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE, 51));
		return focusBackgroundInt;
	}

	public int getDividerColor() {
		dividerColorInt = Theme.getColor(dividerColor, dividerColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 38));
		return dividerColorInt;
	}

	public ColorStateList getTextColorStateList() {
		// The normal color goes first and the focus color second, both resolved through the
		// getters above, so the cached fields are refreshed here too.
		return DimensionUtils.createColorStateList(getTextColor(), getFocusTextColor());
	}

	public StateListDrawable getBackgroundStateList() {
		return DimensionUtils.createStateListDrawable(getBackground(),getFocusBackground());
	}
}
