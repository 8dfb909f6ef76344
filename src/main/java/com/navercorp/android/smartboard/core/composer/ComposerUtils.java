/*
 * Final class that declares no fields, constructors or methods.
 */
package com.navercorp.android.smartboard.core.composer;

public final class ComposerUtils {
}
