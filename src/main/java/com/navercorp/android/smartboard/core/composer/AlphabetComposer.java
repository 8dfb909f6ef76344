/*
 * Accepts as characters only the ASCII letters A to Z and a to z.
 */
package com.navercorp.android.smartboard.core.composer;

public class AlphabetComposer extends NoCombinationComposer {

	@Override
	protected boolean acceptsCharacter(int key) {
		return ('A' <= key && key <= 'Z') || ('a' <= key && key <= 'z');
	}
}
