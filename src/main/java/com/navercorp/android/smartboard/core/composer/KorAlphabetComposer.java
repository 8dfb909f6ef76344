/*
 * Composer that inherits all editing and accepts only ASCII letters A–Z and a–z.
 */
package com.navercorp.android.smartboard.core.composer;

/**
 * 영문 Composer
 */
public class KorAlphabetComposer extends KorDeleteComposer {

	@Override
	protected boolean acceptsKey(int keyCode) {
		return (('A' <= keyCode && keyCode <= 'Z') || ('a' <= keyCode && keyCode <= 'z'));
	}

}
