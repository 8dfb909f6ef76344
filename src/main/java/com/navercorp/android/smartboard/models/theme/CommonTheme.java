/*
 * Holds the keyboard-wide colors read from JSON: borders, shadow, background, error text, retry
 * border, action bar and top line. Each getter passes its string, its cached int and a fallback to
 * Theme.getColor, stores the result in the matching field and returns it. Most fallbacks are
 * ThemeManager defaults, some with a second argument such as 0x99, 0x4C or 0x26. The background
 * and key shadow fall back to 0. The action bar cache is protected, so subclasses and classes in
 * this package can read or reset it directly.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonTheme {

	@Expose
	@SerializedName(value = "keyShadowColor")
	public String keyShadowColor;
	@Expose
	@SerializedName(value = "background")
	public String background;
	@Expose
	@SerializedName(value = "keyboardBorderColor")
	public String keyboardBorderColor;
	@Expose
	@SerializedName(value = "toolbarBorderColor")
	public String toolbarBorderColor;
	@Expose
	@SerializedName(value = "naverColor")
	public String naverColor;
	@Expose
	@SerializedName(value = "mainErrorTextColor")
	public String mainErrorTextColor;
	@Expose
	@SerializedName(value = "detailErrorTextColor")
	public String detailErrorTextColor;
	@Expose
	@SerializedName(value = "retryBorderColor")
	public String retryBorderColor;
	@Expose
	@SerializedName(value = "actionbarColor")
	public String actionbarColor;
	@Expose
	@SerializedName(value = "topLineColor")
	public String topLineColor;

	/**
	 * Each cache starts at -1; the getters overwrite it with Theme.getColor's result on every
	 * call.
	 */
	private int backgroundInt = -1;
	private int keyShadowColorInt = -1;
	private int toolbarBorderColorInt = -1;
	private int keyboardBorderColorInt = -1;
	private int naverColorInt = -1;
	private int mainErrorTextColorInt = -1;
	private int detailErrorTextColorInt = -1;
	private int retryBorderColorInt = -1;
	private int topLineColorInt = -1;

	/**
	 * Protected rather than private like the other caches, so code outside this class in the same
	 * package or in a subclass can reach it.
	 */
	protected int actionbarColorInt = -1;
	/**
	 * A preference key string defined here for other code to read and write the background color.
	 */
	public static final String PREF_KEY_BACKGROUND_COLOR = "pref_key_background_color";


	public int getKeyboardBorderColor() {
		// The fallback uses the white default index with 0x99 as a second argument; the detail
		// error text passes the same 0x99 with the contents text index.
		keyboardBorderColorInt = Theme.getColor(keyboardBorderColor, keyboardBorderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE, 0x99));
		return keyboardBorderColorInt;
	}

	public int getToolbarBorderColor() {
		toolbarBorderColorInt = Theme.getColor(toolbarBorderColor, toolbarBorderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
		return toolbarBorderColorInt;
	}

	public int getBackground() {
		// The fallback 0 for background and key shadow means a theme that omits them gets a zero
		// ARGB int, with no alpha.
		backgroundInt = Theme.getColor(background, backgroundInt, 0);
		return backgroundInt;
	}

	public int getKeyShadowColor() {
		keyShadowColorInt = Theme.getColor(keyShadowColor, keyShadowColorInt, 0);
		return keyShadowColorInt;
	}

	public int getNaverColor() {
		naverColorInt = Theme.getColor(naverColor, naverColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
		return naverColorInt;
	}

	public int getMainErrorTextColor() {
		mainErrorTextColorInt = Theme.getColor(mainErrorTextColor, mainErrorTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT));
		return mainErrorTextColorInt;
	}

	public int getDetailErrorTextColor() {
		detailErrorTextColorInt = Theme.getColor(detailErrorTextColor, detailErrorTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT, 0x99));
		return detailErrorTextColorInt;
	}

	public int getRetryBorderColor() {
		// The main error, detail error and retry border colors all use the contents text index,
		// differing only in the second argument: none, 0x99 or 0x4C.
		retryBorderColorInt = Theme.getColor(retryBorderColor, retryBorderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT, 0x4C));
		return retryBorderColorInt;
	}

	public int getActionbarColor() {
		actionbarColorInt = Theme.getColor(actionbarColor, actionbarColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SETTINGS_MAIN));
		return actionbarColorInt;
	}

	public int getTopLineColor() {
		topLineColorInt = Theme.getColor(topLineColor, topLineColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 0x26));
		return topLineColorInt;
	}
}
