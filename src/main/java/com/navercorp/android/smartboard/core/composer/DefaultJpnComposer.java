package com.navercorp.android.smartboard.core.composer;

/**
 * Adds nothing to KorComposer; it only gives the Japanese composers a shared base type, so
 * Composer2 can hold them as it holds the Korean ones.
 */
public abstract class DefaultJpnComposer extends KorComposer {
}
