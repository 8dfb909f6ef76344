/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.navercorp.android.smartboard.core.composer;

public final class KorComposerPlaceholder {}
