/*
 * Declares an empty final class with no members or behavior.
 */
package com.navercorp.android.smartboard.common;

public final class Placeholder {
}
