/*
 * Declares an empty public class with no fields or methods.
 */
package com.navercorp.android.smartboard.core.translate;

public class TranslateData {
}
