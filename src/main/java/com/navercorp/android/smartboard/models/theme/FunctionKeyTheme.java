package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Function-key colors. The overrides supply KeyOptions' default hooks; the three extra fields use
 * the same -1-initialized cache pattern.
 */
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
		return ThemeManager.getInstance().getDefaultColor(5);
	}

	@Override
	protected int getDefaultBackgroundColor() {
		return ThemeManager.getInstance().getDefaultColor(2);
	}

	@Override
	protected int getDefaultDisabledTextColor() {
		// Disabled and pressed text use index 5, the same as normal text, so by default they look
		// no different from it.
		return ThemeManager.getInstance().getDefaultColor(5);
	}

	@Override
	protected int getDefaultPressedTextColor() {
		return ThemeManager.getInstance().getDefaultColor(5);
	}

	@Override
	protected int getDefaultPressedBackground() {
		// Pressed and long-pressed backgrounds share index 6 and differ only in the second
		// argument, 0x7f against 0xCC.
		return ThemeManager.getInstance().getDefaultColor(6, 0x7f);
	}

	@Override
	protected int getDefaultLongPressedBackground() {
		return ThemeManager.getInstance().getDefaultColor(6, 0xCC);
	}

	@Override
	protected int getDefaultLongPressedTextColor() {
		return ThemeManager.getInstance().getDefaultColor(20);
	}

	public int getSubTextColor() {
		subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(5));
		return subTextColorInt;
	}

	public int getPinColor() {
		pinColorInt = Theme.getColor(pinColor, pinColorInt, ThemeManager.getInstance().getDefaultColor(18, 229));
		return pinColorInt;
	}

	public int getPinBackground() {
		pinBackgroundInt = Theme.getColor(pinBackground, pinBackgroundInt, ThemeManager.getInstance().getDefaultColor(4, 178));
		return pinBackgroundInt;
	}
}
