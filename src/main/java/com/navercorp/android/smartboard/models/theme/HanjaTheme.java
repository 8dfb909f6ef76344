/*
 * Supplies fixed colors for a Hanja view. Every getter parses a hard-coded hex literal on first
 * use and caches it, with 0 meaning not yet parsed. No getter reads the public string fields, so
 * setting them changes no returned color.
 */
package com.navercorp.android.smartboard.models.theme;

import android.graphics.Color;

public class HanjaTheme {

	public String textColor;
	public String subTextColor;
	public String pressedTextColor;
	public String background;
	public String dotColor;
	public String focusedDotColor;
	public String negativeTextColor;
	public String negativeBorderColor;

	/**
	 * 0 works as the unset marker because each literal has six hex digits and parses with full
	 * alpha, so none of them parses to 0.
	 */
	private int textColorInt = 0;
	private int subTextColorInt = 0;
	private int pressedTextColorInt = 0;
	private int backgroundInt = 0;
	private int dotColorInt = 0;
	private int focusedDotColorInt = 0;
	private int negativeTextColorInt = 0;
	private int negativeBorderColorInt = 0;

	public int getTextColor() {
		if (textColorInt == 0) {
			// Even black parses to 0xFF000000, not 0, so the cache holds after the first call.
			textColorInt = Color.parseColor("#000000");
		}
		return textColorInt;
	}

	public int getSubTextColor() {
		if (subTextColorInt == 0) {
			subTextColorInt = Color.parseColor("#414447");
		}
		return subTextColorInt;
	}

	public int getPressedTextColor() {
		if (pressedTextColorInt == 0) {
			pressedTextColorInt = Color.parseColor("#2a82d8");
		}
		return pressedTextColorInt;
	}

	public int getBackground() {
		if (backgroundInt == 0) {
			backgroundInt = Color.parseColor("#FFFFFF");
		}
		return backgroundInt;
	}

	public int getDotColor() {
		if (dotColorInt == 0) {
			dotColorInt = Color.parseColor("#d6dae2");
		}
		return dotColorInt;
	}

	public int getFocusedDotColor() {
		if (focusedDotColorInt == 0) {
			focusedDotColorInt = Color.parseColor("#202023");
		}
		return focusedDotColorInt;
	}


	public int getNegativeTextColor() {
		if (negativeTextColorInt == 0) {
			negativeTextColorInt = Color.parseColor("#7C7E82");
		}
		return negativeTextColorInt;
	}


	public int getNegativeBorderColor() {
		if (negativeBorderColorInt == 0) {
			negativeBorderColorInt = Color.parseColor("#D6DAE2");
		}
		return negativeBorderColorInt;
	}

}
