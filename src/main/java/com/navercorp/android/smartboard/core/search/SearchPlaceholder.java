/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.android.smartboard.core.search;

public final class SearchPlaceholder {

}
