/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.navercorp.android.smartboard.core;

public final class KeyboardSizeDefaults {
}
