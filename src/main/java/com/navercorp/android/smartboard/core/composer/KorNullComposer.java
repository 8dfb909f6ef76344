/*
 * Accepts no keys, and returns null from both input processing and finishing without touching the
 * buffer.
 */
package com.navercorp.android.smartboard.core.composer;

public class KorNullComposer extends KorComposer
{
	@Override
	protected String finishComposition() 
	{
		return null;
	}

	@Override
	protected String processInput(final int c) 
	{
		return null;
	}

	@Override
	protected boolean acceptsKey(int code)
	{
		return false;
	}
}
