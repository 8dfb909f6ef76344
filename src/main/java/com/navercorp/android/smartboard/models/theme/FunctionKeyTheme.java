/*
 * Extends KeyOptions with three extra colors for function keys, each resolved from its string
 * through Theme.getColor and cached in an int that starts at -1. It also overrides KeyOptions's
 * protected default-color methods. The text, disabled-text and pressed-text defaults all return
 * the same function-forward color. The pressed and long-pressed backgrounds use the function
 * background index with 0x7f and 0xCC, and the long-pressed text uses the add-on background index.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FunctionKeyTheme extends KeyOptions {
	@Expose
	@SerializedName(value = "subTextColor")
	public String subTextColor;
	@Expose
	@SerializedName(value = "pinColor")
	public String pinColor;
	@Expose
	@SerializedName(value = "pinBackground")
	public String pinBackground;

	private int subTextColorInt = -1;
	private int pinColorInt = -1;
	private int pinBackgroundInt = -1;

	@Override
	protected int getDefaultTextColor() {
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
	}

	@Override
	protected int getDefaultBackgroundColor() {
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
	}

	@Override
	protected int getDefaultDisabledTextColor() {
		// The disabled, pressed and normal text defaults use one index, so without theme strings
		// they look the same.
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
	}

	@Override
	protected int getDefaultPressedTextColor() {
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
	}

	@Override
	protected int getDefaultPressedBackground() {
		// The pressed and long-pressed backgrounds share an index and differ only in the second
		// argument, 0x7f against 0xCC.
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 0x7f);
	}

	@Override
	protected int getDefaultLongPressedBackground() {
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 0xCC);
	}

	@Override
	protected int getDefaultLongPressedTextColor() {
		return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG);
	}

	public int getSubTextColor() {
		subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
		return subTextColorInt;
	}

	public int getPinColor() {
		// The pin colors pass 229 and 178 as second arguments, with the normal-forward and pressed
		// indexes.
		pinColorInt = Theme.getColor(pinColor, pinColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD, 229));
		return pinColorInt;
	}

	public int getPinBackground() {
		pinBackgroundInt = Theme.getColor(pinBackground, pinBackgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1, 178));
		return pinBackgroundInt;
	}
}
