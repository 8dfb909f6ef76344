package com.navercorp.android.smartboard.core.composer;

/**
 * Adds nothing to DefaultComposer; it only gives Japanese composers a shared base type.
 */
public abstract class DefaultJpnComposer extends DefaultComposer {
}
