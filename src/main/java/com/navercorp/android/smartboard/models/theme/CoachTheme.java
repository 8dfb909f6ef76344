/*
 * Holds the coach theme colors read from JSON and resolves each one through Theme.getColor,
 * keeping the result in a matching int field that starts at -1. The background and both text
 * colors fall back to ThemeManager defaults. The button and separator colors fall back to 0, which
 * is transparent as ARGB. The getter names differ from the field names.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoachTheme {
	@Expose
	@SerializedName(value = "background")
	public String background;
	@Expose
	@SerializedName(value = "buttonColor")
	public String buttonColor;
	@Expose
	@SerializedName(value = "normalTextColor")
	public String normalTextColor;
	@Expose
	@SerializedName(value = "focusTextColor")
	public String focusTextColor;
	@Expose
	@SerializedName(value = "seperator")
	public String seperator;

	private int backgroundInt = -1;
	private int normalTextColorInt = -1;
	private int focusTextColorInt = -1;
	private int buttonColorInt = -1;
	private int seperatorInt = -1;

	public int getBackgroundColor() {
		backgroundInt = Theme.getColor(background, backgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
		return backgroundInt;
	}

	public int getNormalTextColor() {
		normalTextColorInt = Theme.getColor(normalTextColor, normalTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
		return normalTextColorInt;
	}

	public int getFocusTextColor() {
		focusTextColorInt = Theme.getColor(focusTextColor, focusTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
		return focusTextColorInt;
	}

	public int getButtonColor() {
		// With no button string in the theme, the fallback 0 leaves the button with no visible
		// fill color.
		buttonColorInt = Theme.getColor(buttonColor, buttonColorInt, 0);
		return buttonColorInt;
	}

	public int getSeperatorColor() {
		seperatorInt = Theme.getColor(seperator, seperatorInt, 0);
		return seperatorInt;
	}
}
