/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.android.smartboard.core.autotext;

public final class AutoTextUtils {
}
