/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.navercorp.android.smartboard.core.translate.data;

public class Text {
}
