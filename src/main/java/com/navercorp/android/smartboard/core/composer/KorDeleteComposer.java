/*
 * Appends each key not claimed by isComposingKey to the buffer unchanged, and drops the buffer's
 * last character when composition finishes.
 */
package com.navercorp.android.smartboard.core.composer;

public abstract class KorDeleteComposer extends KorComposer
{
	@Override
	protected String finishComposition() 
	{	
		buffer.setLength(buffer.length() - 1);	
		return buffer.toString();
	}

	@Override
	protected String processInput(final int c) 
	{		
		if (super.isComposingKey(c))
		{
			return buffer.toString();
		}	

		buffer.append(String.valueOf((char)c));		
		return buffer.toString();		
	}
}
