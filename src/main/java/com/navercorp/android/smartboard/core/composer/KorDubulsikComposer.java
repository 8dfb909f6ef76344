/*
 * Composes Hangul jamo keys into syllables in the inherited buffer, one key per processInput call,
 * with timed doubling of the five consonants in indo while the option read from
 * OptionsManager.swipeTyping is on. composeKey parses the buffer's last syllable, takes a branch
 * from its shape, and either appends the key or rebuilds that syllable with replaceLast. The tick
 * fields carry the gap between consonant presses across calls, so keys must arrive in order.
 * Doubling applies only to a lone initial. Vowels combine through resolveVowelCombination, and
 * consonants after a final through resolveTailCombination, which never both changes the final and
 * appends.
 */
package com.navercorp.android.smartboard.core.composer;

import com.navercorp.android.smartboard.core.OptionsManager;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

public class KorDubulsikComposer extends DefaultKorComposer
{
	/**
	 * Paired by position with bipa; both hold five characters, so getBipa stays in range for any
	 * index found here.
	 */
	private String indo = "ㅂㅈㄷㄱㅅ";
	private String bipa = "ㅃㅉㄸㄲㅆ";
	/**
	 * Longest gap in milliseconds for a double press; an equal or longer gap appends instead.
	 */
	private int interval = 300;
	/**
	 * Read at construction and again by updateSettings. When off, the ticks stop updating and no
	 * doubling occurs.
	 */
	private boolean use_automove_option = OptionsManager.swipeTyping;

	/**
	 * Previous and latest consonant press times and their gap. A jamo outside indo sets all three
	 * to 0, so the next press measures a gap far above interval.
	 */
	private long past_tick=0;
	private long cur_tick = 0;
	private long loot_tick=0;	

	public KorDubulsikComposer()
	{
	}	

	private int getIndo(String ch2) {  
		return indo.indexOf(ch2);
	}

	private String getBipa(int cur) {
		if(cur<0 || cur>=bipa.length()) {
			return null;
		}

		return String.valueOf(bipa.charAt(cur));
	}	

	/**
	 * Consonants are checked first, so a character in both tables is Jaum; None keys are appended
	 * raw by composeKey.
	 */
	protected KorInputType classifyInput(int c)
	{
		String s = String.valueOf((char) c);

		if (initialIndex(s) != -1)
		{
			return KorInputType.KorInputTypeJaum;
		}

		if (medialIndex(s) != -1)
		{
			return KorInputType.KorInputTypeMoum;
		}

		return KorInputType.KorInputTypeNone;
	}	

	@Override
	protected String finishComposition() 
	{	
		deleteLast();	
		return buffer.toString();
	}

	@Override
	protected String processInput(final int c) 
	{	
		// Returns the whole buffer after composeKey has changed it.
		composeKey(c);
		return buffer.toString();		
	}

	@Override
	public boolean canAppend(String word) {
		return super.canAppend(word);
	}

	@Override
	public void updateSettings() {	
		// Later keys see the new setting; the tick fields are left as they are.
		use_automove_option = OptionsManager.swipeTyping;
	}

	@Override
	protected boolean acceptsKey(final int c) {
		KorInputType inputType = classifyInput(c);

		if (inputType != KorInputType.KorInputTypeNone) {
			return true;
		}

		return false;
	}

	private void composeKey(int c) 
	{                  	  	

		// Keys claimed by isComposingKey change nothing here.
		if (super.isComposingKey(c))
		{
			return;
		}

		int cur_indo;		
		String ch = String.valueOf((char) c);
		String initialChar = null;
		int initial = -1;
		int medial = -1;
		int ifinal = -1;

		KorInputType inputType = classifyInput(c);
		// Non-jamo keys return before the timer code, so they leave the ticks untouched.
		if (inputType == KorInputType.KorInputTypeNone)
		{
			buffer.append(ch);
			return;
		}

		HangulComponents decodeResult = parseSyllable(buffer.toString());
		KorHangulType hangulType = getHangulType(decodeResult);

		initial = decodeResult.lead;
		medial = decodeResult.medial;
		ifinal = decodeResult.tail;
		String composedHangul;

       // 인도 오토무브값을 가져온다.
        if (use_automove_option)
        {
            // Example: ㅂ pressed 200 ms after the previous ㅂ gives loot_tick 200, which is under
            // interval.
            if ((cur_indo=getIndo(ch))!=-1)    {
                past_tick = cur_tick;
                cur_tick=System.currentTimeMillis();
                loot_tick = cur_tick - past_tick;
            }
            else
            {
                loot_tick = past_tick = cur_tick = 0;
            }
        }
        else
        {
            // With the option off, cur_indo of -1 disables the doubling branch.
            cur_indo = -1;
        }
		
		switch (hangulType)
		{
			/* 항목 시작 글자 */
			case KorHangulTypeNone:
			{
				buffer.append(ch);
				return;
			}

			/* 초성이 입력된 상태 */
			case KorHangulTypeHead:
			{
				if (inputType == KorInputType.KorInputTypeJaum)
				{
					if(use_automove_option && cur_indo != -1) {
						initialChar = initialAt(initial);
						// Example: the buffer ends in ㅈ and ㅈ comes again within interval;
						// cur_indo is 1, and the ㅈ is replaced by ㅉ.
						if (ch.equals(initialChar)) 
						{
							if(loot_tick>0 && loot_tick<interval){
								replaceLast(getBipa(cur_indo));
							} else {
								buffer.append(ch);								
							}							
						} else 
						{
							buffer.append(ch);
						}                    
					} else {		
						buffer.append(ch);					
					}

					return;
				} else 
				{
					// A lone initial plus a vowel becomes one open syllable.
					medial = medialIndex(ch);

					if (medial == -1)
					{
						return;
					}

					composedHangul = composeSyllable(initial, medial);

					replaceLast(composedHangul);
				}

				return;
			}

			/* 중성이 입력된 상태 */
			case KorHangulTypeMid:
			{
				if (inputType == KorInputType.KorInputTypeJaum)
				{
					buffer.append(ch);
					return;
				}
				else 
				{
					// first replaces the lone vowel with a combined medial; second appends a
					// separate vowel.
					IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
					
					if(indexPair.first!=-1)
						replaceLast(medialAt(indexPair.first));
					
					if(indexPair.second!=-1)
						buffer.append(medialAt(indexPair.second));

					return;
				}
			}

			/* 초성과 중성이 입력된 상태 */
			case KorHangulTypeHeadMid:
			{
				if (inputType == KorInputType.KorInputTypeJaum)
				{
					// These doubled consonants are not used as finals and always open a new
					// syllable.
					if (ch.equals("ㅃ") || ch.equals("ㅉ") || ch.equals("ㄸ")) {
						buffer.append(ch);
						return;
					} 
	
					ifinal = finalIndex(ch);
					// A consonant without a final form is dropped.
					if (ifinal == -1)
					{
						return;
					}

					replaceLast(composeSyllableWithTail(initial, medial, ifinal));
				} else 
				{
					// A combined medial rebuilds the syllable around the same initial; otherwise
					// the vowel is appended alone.
					IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
					if(indexPair.first!=-1)
						replaceLast(composeSyllable(initial, indexPair.first));
					
					if(indexPair.second!=-1)
						buffer.append(medialAt(indexPair.second));
				}

				return;
			}

			/* 초성 중성 종성 모두 입력된 상태 */
			case KorHangulTypeHeadMidTail:
			{		
				if (inputType == KorInputType.KorInputTypeJaum)
				{
					
					String finalChar = finalAt(ifinal);				
					// There is no doubling after a final: the pair either grows the final or the
					// key opens a new syllable.
					IndexPair indexPair = resolveTailCombination(finalChar, ch); 
					if (indexPair.first != -1) {
						replaceLast(composeSyllableWithTail(initial, medial,indexPair.first));
					}
					if (indexPair.second != -1) {
						buffer.append(initialAt(indexPair.second));
					}                        				
				}

				else
				{
					try{
						String finalStr = finalAt(ifinal);

						// A compound final is split: the part at idx*2 stays, and the part at
						// idx*2+1 moves into a new syllable with the vowel.
						int idx = compoundFinals.indexOf(finalStr);
						if(idx != -1) {
							int finalTmp = -1;
							int ini = -1;
							int med = -1;

							String finalChar = String.valueOf(compoundFinalParts.charAt(idx*2));
							String medialChar = String.valueOf(compoundFinalParts.charAt(idx*2+1));

							if(finalChar == null || medialChar == null) {
								break;
							}

							finalTmp = finalIndex(finalChar);
							// A missing index returns before any change, dropping the vowel.
							if(finalTmp == -1) {
								return;
							}

							ini = initialIndex(medialChar);
							if(ini == -1) {
								return;
							}

							med = medialIndex(ch);
							if(med == -1) {
								return;
							}

							replaceLast(composeSyllableWithTail(initial, medial,finalTmp));				
							buffer.append(composeSyllable(ini, med));				
							return ;
						}
						else {
							// A single final moves whole into the new syllable.
							int ini = initialIndex(finalStr);
							if(ini == -1) {
								return;
							}

							int med = medialIndex(ch);
							if(med == -1) {
								return;
							}

							replaceLast(composeSyllable(initial, medial));
							buffer.append(composeSyllable(ini, med));
							return ;					
						}
					} catch (Exception e)
					{
						// Logged rather than thrown; any earlier buffer change remains.
						CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
						DebugLog.error("KorDubulsikComposer", CrashLogger.getStackTraceString(e));
					}
				}

				return;
			}
		

			default:
			{
				// Other states append the key unchanged.
				if (inputType == KorInputType.KorInputTypeJaum)
				{
					buffer.append(ch);
					return;
				} else
				{
					buffer.append(ch);
				}
				
				return;
			}
		}
	}

	/**
	 * Returns (-1, -1) for an unknown current vowel. Only medials 8, 13 and 18 absorb a following
	 * vowel; for example, 13 then 4 gives first 14. Any other pair puts the new vowel in second.
	 */
	private IndexPair resolveVowelCombination(String medialChar, String ch) {
		int mid;
		IndexPair result = new IndexPair();
		result.first = -1;
		result.second = -1;
		mid = medialIndex(medialChar);
		if (mid == -1) {
			return result;
		}

		int midLast = mid;
		int med = -1;

		switch (midLast) {
		case 8: {
			med = medialIndex(ch);
			if (med == 0)
				result.first = 9;
			else if (med == 1)
				result.first = 10;
			else if (med == 20)
				result.first = 11;
			else
				result.second = med;
			break;
		}

		case 13: {
			med = medialIndex(ch);
			if (med == 4)
				result.first = 14;
			else if (med == 5)
				result.first = 15;
			else if (med == 20)
				result.first = 16;
			else
				result.second = med;
			break;
		}

		case 18: {
			med = medialIndex(ch);
			if (med == 20)
				result.first = 19;
			else
				result.second = med;
			break;
		}

		default: {
			result.second = medialIndex(ch);
			break;
		}
		}

		return result;

	}
	
	private IndexPair resolveTailCombination(String finalPrev, String ch)
	{
		IndexPair result = null;
		int tail = -1;

		tail = finalIndex(finalPrev);
		// An unknown final returns the default IndexPair.
		if (tail == -1)
		{
			return new IndexPair();
		}

		int initial = initialIndex(ch);

		// Only tails 1, 4, 8 and 17 can grow; for example, tail 4 with initial 12 gives (5, -1),
		// replacing the final and appending nothing.
		switch (tail)
		{			
		case (1):
		{
			if (initial == 9)
				result = new IndexPair(3, -1);
			break;
		}

		case (4):
		{
			if (initial == 12)
				result = new IndexPair(5, -1);
			else if (initial == 18)
				result = new IndexPair(6, -1);
			break;
		}

		case (8):
		{
			if (initial == 0)
				result = new IndexPair(9, -1);
			else if (initial == 6)
				result = new IndexPair(10, -1);
			else if (initial == 7)
				result = new IndexPair(11, -1);
			else if (initial == 9)
				result = new IndexPair(12, -1);
			else if (initial == 16)
				result = new IndexPair(13, -1);
			else if (initial == 17)
				result = new IndexPair(14, -1);
			else if (initial == 18)
				result = new IndexPair(15, -1);
			break;
		}


		case (17):
		{
			if (initial == 9)
				result = new IndexPair(18, -1);
			break;
		}
		} // switch

		// Any other pair keeps the syllable and appends the key's initial.
		if (result == null)
			result = new IndexPair(-1, initial); // final + initial

		return result;
	} // resolveTailCombination	
}
