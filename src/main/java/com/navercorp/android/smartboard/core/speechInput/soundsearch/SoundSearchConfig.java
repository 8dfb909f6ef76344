/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.navercorp.android.smartboard.core.speechInput.soundsearch;

public final class SoundSearchConfig {
}
