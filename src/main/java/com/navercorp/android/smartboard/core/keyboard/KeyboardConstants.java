/*
 * Declares an empty final class with no members to use.
 */
package com.navercorp.android.smartboard.core.keyboard;

public final class KeyboardConstants {}
