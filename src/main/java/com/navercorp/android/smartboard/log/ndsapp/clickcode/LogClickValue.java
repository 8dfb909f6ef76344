/*
 * Holds theme category names as a nested enum; the outer class holds nothing else.
 */
package com.navercorp.android.smartboard.log.ndsapp.clickcode;

public class LogClickValue {
	public enum ThemeCategories {
		v2_custom_add,
		v2_custom_skin,
		v2_custom_delete
	}
}
