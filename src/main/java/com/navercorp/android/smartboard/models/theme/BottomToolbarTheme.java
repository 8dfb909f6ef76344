/*
 * Holds the bottom toolbar colors read from JSON and resolves each string to an int on request.
 * Every getter hands its string, its cached int and a ThemeManager default to Theme.getColor, then
 * keeps the result in its *Int field. The item colors share one default index and differ only in
 * the extra 178 passed for the normal item. The background and second-depth colors use separate
 * default indexes.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BottomToolbarTheme {
	@Expose
	@SerializedName(value = "background")
	public String background;
	@Expose
	@SerializedName(value = "itemColor")
	public String itemColor;
	@Expose
	@SerializedName(value = "itemFocusColor")
	public String itemFocusColor;
	@Expose
	@SerializedName(value = "secondDepthTextColor")
	public String secondDepthTextColor;
	@Expose
	@SerializedName(value = "secondDepthBackgroundColor")
	public String secondDepthBackgroundColor;

	/**
	 * Each cached value starts at -1 and is overwritten with whatever Theme.getColor returns on
	 * each getter call.
	 */
	private int itemColorInt = -1;
	private int itemFocusColorInt = -1;
	private int backgroundInt = -1;
	private int secondDepthBackgroundColorInt = -1;
	private int secondDepthTextColorInt = -1;

	public int getItemColor() {
		// This is the only default here that passes a second argument, 178; the focus color uses
		// the same index without one.
		itemColorInt = Theme.getColor(itemColor, itemColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 178));
		return itemColorInt;
	}

	public int getItemFocusColor() {
		itemFocusColorInt = Theme.getColor(itemFocusColor, itemFocusColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
		return itemFocusColorInt;
	}

	public int getBackground() {
		backgroundInt = Theme.getColor(background, backgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));
		return backgroundInt;
	}

	public int getSecondDepthBackgroundColor() {
		// The second-depth background and text colors fall back to their own default indexes,
		// independent of the main background.
		secondDepthBackgroundColorInt = Theme.getColor(secondDepthBackgroundColor, secondDepthBackgroundColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
		return secondDepthBackgroundColorInt;
	}

	public int getSecondDepthTextColor() {
		secondDepthTextColorInt = Theme.getColor(secondDepthTextColor, secondDepthTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));
		return secondDepthTextColorInt;
	}
}
