/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.android.smartboard.components;

public final class ComponentsConstants {
}
