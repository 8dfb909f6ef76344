/*
 * Holds two colors for the cursor-position display read from JSON, its background and its
 * space-key background. Each getter resolves its string through Theme.getColor with a ThemeManager
 * default and caches the result in a field that starts at -1.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CursorPositionTheme {
	@Expose
	@SerializedName(value = "background")
	public String background;
	@Expose
	@SerializedName(value = "spaceKeyBackground")
	public String spaceKeyBackground;

	private int backgroundInt = -1;
	private int spaceKeyBackgroundInt = -1;

	public int getBackground() {
		// The background default passes 0xCC as a second argument, while the space key uses the
		// pressed index without one.
		backgroundInt = Theme.getColor(background, backgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CURSOR_BG, 0xCC));
		return backgroundInt;
	}

	public int getSpaceKeyBackground() {
		spaceKeyBackgroundInt = Theme.getColor(spaceKeyBackground, spaceKeyBackgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
		return spaceKeyBackgroundInt;
	}
}
