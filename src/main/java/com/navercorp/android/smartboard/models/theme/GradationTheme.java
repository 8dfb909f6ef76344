/*
 * Maps a gradient selector number from JSON to one of two drawable resources and parses a border
 * color string. The constructor fills the map, so getGradientSelectorId depends on it having run,
 * and only the keys 10011 and 10012 are registered. A null selector gives -1.
 */
package com.navercorp.android.smartboard.models.theme;

import android.graphics.Color;
import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.R;

public class GradationTheme {
	public static final int GRADIENT_SHINE_1_XMLID = 10011;
	public static final int GRADIENT_SHINE_2_XMLID = 10012;

	@Expose
	@SerializedName(value = "gradientSelectorId")
	public Integer gradientSelectorId;
	@Expose
	@SerializedName(value = "borderColor")
	public String borderColor;

	public SparseArray<Integer> gradientResourceId = new SparseArray<>();
	private int borderColorInt = -1;

	public GradationTheme() {
		gradientResourceId.put(GRADIENT_SHINE_1_XMLID, R.drawable.shine1_background_selector);
		gradientResourceId.put(GRADIENT_SHINE_2_XMLID, R.drawable.shine2_background_selector);
	}

	public int getGradientSelectorId() {
		if (gradientSelectorId == null) {
			return -1;
		} else {
			// SparseArray.get returns null for any key other than 10011 or 10012, and unboxing
			// that null to int throws NullPointerException.
			return gradientResourceId.get(gradientSelectorId);
		}
	}

	public int getBorderColor() {
		// -1 marks the value as not yet parsed. Color.parseColor throws IllegalArgumentException
		// for an unknown string. A string that parses to -1 (opaque white, 0xFFFFFFFF) is parsed
		// again on every call, with the same result.
		if (borderColorInt == -1) {
			borderColorInt = Color.parseColor(borderColor);
		}
		return borderColorInt;
	}
}
