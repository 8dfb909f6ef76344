/*
 * Abstract KorComposer subclass that adds no members of its own.
 */
package com.navercorp.android.smartboard.core.composer;

public abstract class ComposerBase extends KorComposer{

}
