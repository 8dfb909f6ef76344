/*
 * Composes Hangul jamo keys into syllables inside the inherited buffer, one key per processInput
 * call, and adds timed doubling: a key from indo pressed again within interval milliseconds
 * becomes its partner from bipa. composeKey parses the buffer's last syllable, takes a branch from
 * its shape, and either appends the key or rebuilds that syllable with replaceLast. Three tick
 * fields carry the gap between indo presses across calls, so keys must arrive in typing order.
 * resolveVowelCombination and combineTail return index pairs that mean "replace part of the last
 * syllable", then "append a new jamo". The isReady flag is set or cleared when a final is added
 * and reset by commit, and isReady() reports it only while the option read from
 * OptionsManager.showClipboard is on.
 */
package com.navercorp.android.smartboard.core.composer;

import com.navercorp.android.smartboard.core.OptionsManager;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

public class KorDanmoumComposer extends DefaultKorComposer
{
	// indo의 키를 간격 안에 다시 누르면 bipa의 같은 자리 글자로 바뀐다.
	private String indo = "ㅂㅈㄷㄱㅅㅗㅐㅔㅓㅏㅜ";
	/**
	 * Holds as many characters as indo, so any index found in indo is valid here and getBipa does
	 * not return null for it.
	 */
	private String bipa = "ㅃㅉㄸㄲㅆㅛㅒㅖㅕㅑㅠ";
	/**
	 * Longest gap in milliseconds that still counts as a double press; a gap equal to it does not
	 * double.
	 */
	private int interval = 300;
	/**
	 * Cleared when an indo consonant becomes a final after a gap longer than interval, and set
	 * again by a quicker one or by commit.
	 */
	private boolean isReady = true;
	/**
	 * Time of the previous indo press; cur_tick holds the latest and loot_tick their difference.
	 * All three drop to 0 when a jamo outside indo arrives, so the next indo press measures from 0
	 * and its gap is far above interval.
	 */
	private long past_tick=0;
	private long cur_tick = 0;
	private long loot_tick=0;	
	/**
	 * Read once at construction; updateSettings reads it again.
	 */
	private boolean use_automove_option = OptionsManager.showClipboard;

	public KorDanmoumComposer()
	{
	}	

	/**
	 * The same position selects the partner in bipa; -1 means the key does not double.
	 */
	private int getIndo(String ch2) {
		return indo.indexOf(ch2);
	}

	/**
	 * Any index outside bipa, including -1, gives null.
	 */
	private String getBipa(int cur) {
		if(cur<0 || cur>=bipa.length()) {
			return null;
		}

		return String.valueOf(bipa.charAt(cur));
	}	

	/**
	 * Consonants are checked before vowels, so a character in both tables counts as Jaum; anything
	 * else is None and is appended raw.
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
	protected String processInput(final int c) 
	{	
		// composeKey edits buffer in place, and the whole buffer is returned, not only the new
		// character.
		composeKey(c);
		return buffer.toString();		
	}


	@Override
	protected String finishComposition() 
	{	
		deleteLast();
		return buffer.toString();
	}

	@Override
	protected boolean acceptsKey(final int c) {
		// Only keys classified as consonant or vowel jamo are taken.
		return classifyInput(c) != KorInputType.KorInputTypeNone;
	}

	@Override
	public boolean canAppend(String word) {
		// Refuses every word, whatever its content.
		return false;
	}

	@Override
	public void updateSettings() {	
		// Later doubling and isReady checks use the refreshed setting.
		use_automove_option = OptionsManager.showClipboard;
	}

	@Override
	public String commit()
	{
		// Resets the flag before the base commit so the next word starts ready.
		isReady = true;
		return super.commit();
	}
	
	@Override
	public boolean isReady(){
		// True only when the flag and the option are both set; the result equals the plain && of
		// the two.
		return isReady && this.use_automove_option ? true : false;
	}
	
	private void composeKey(int c) 
	{                  	  	

		// Keys claimed by isComposingKey leave the buffer and ticks untouched.
		if (super.isComposingKey(c))
		{
			return;
		}

		int cur_indo;
		String ch = String.valueOf((char) c);
		String initialChar = null;
		String finalChar = null;
		String medialChar = null;
		int initial = -1;
		int medial = -1;
		int ifinal = -1;

		
		KorInputType inputType = classifyInput(c);
		// Non-jamo keys return before the timer code, so they do not reset the double-press chain.
		if (inputType == KorInputType.KorInputTypeNone)
		{
			buffer.append(ch);
			return;
		}

		// Only the buffer's last syllable is parsed; earlier text is not revisited.
		HangulComponents components = parseSyllable(buffer.toString());
		KorHangulType hangulType = getHangulType(components);

		initial = components.lead;
		medial = components.medial;
		ifinal = components.tail;
		
		
	   // 인도 오토무브값을 가져온다.
        if ((cur_indo=getIndo(ch))!=-1)    {
            // Example: after a reset cur_tick is 0, so the first press makes loot_tick equal the
            // current time, far above interval; a second press 150 ms later gives 150, which
            // doubles.
            past_tick = cur_tick;
            cur_tick=System.currentTimeMillis();
            loot_tick = cur_tick - past_tick;
        }
        else
        {
            // Any other jamo breaks the double-press chain.
            loot_tick = past_tick = cur_tick = 0;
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
				if(cur_indo != -1) {
					initialChar = initialAt(initial);
					if (ch.equals(initialChar)) 
					{
						// Example: the buffer ends in ㄱ and ㄱ comes again 150 ms later. cur_indo
						// is 3, so the ㄱ is replaced by bipa's ㄲ. A slower or first press appends
						// a second ㄱ.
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
				medial = medialIndex(ch);
				if (medial == -1)
				{
					return;
				}

				// A lone initial followed by a vowel becomes one open syllable that replaces it.
				medialChar = composeSyllable(initial, medial);

				replaceLast(medialChar);
			}
			return;
		}

		/* 중성이 입력된 상태 */
		case KorHangulTypeMid:
		{
			if (inputType == KorInputType.KorInputTypeJaum)
			{
				// A consonant after a lone vowel does not join it and starts a new character.
				buffer.append(ch);
				return;
			}
			else 
			{
				if(cur_indo != -1){
					medialChar = medialAt(medial);
					// The same vowel again within interval becomes its bipa partner; for example,
					// ㅗ twice within 300 ms gives ㅛ.
					if (ch.equals(medialChar)) {
						if(loot_tick>0 && loot_tick<interval){

							replaceLast(getBipa(cur_indo));
						} else {
							buffer.append(ch);										
						}
					} else 
					{                    
						// When first is set, it is a combined medial that replaces the lone vowel;
						// when second is set, it is a vowel appended after it.
						IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
						if(indexPair.first!=-1)
							replaceLast(medialAt(indexPair.first));
						
						if(indexPair.second!=-1)
							buffer.append(medialAt(indexPair.second));
					}
				} else {					
					IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
					if(indexPair.first!=-1)
						replaceLast(medialAt(indexPair.first));
					
					if(indexPair.second!=-1)
						buffer.append(medialAt(indexPair.second));

				}

				return;
			}
		}

		/* 초성과 중성이 입력된 상태 */
		case KorHangulTypeHeadMid:
		{
			if (inputType == KorInputType.KorInputTypeJaum)
			{
				// These three consonants are not used as finals here and always open a new
				// syllable.
				if (ch.equals("ㅃ") || ch.equals("ㅉ") || ch.equals("ㄸ")) {
					buffer.append(ch);
					return;
				} else {

					ifinal = finalIndex(ch);
					// A consonant with no final form is dropped and the buffer stays unchanged.
					if (ifinal == -1)
					{
						return;
					}

					if(cur_indo != -1)                
					{

						// Only a gap longer than interval clears the flag. After a reset loot_tick
						// holds the current time, so the first indo consonant added as a final
						// clears it.
						if (loot_tick > interval) {
							isReady = false;
						} else {
							isReady = true;
						}
					}                   

					replaceLast(composeSyllableWithTail(initial, medial, ifinal));
				}
			} else 
			{
                if (cur_indo!=-1)
                {
                    medialChar = medialAt(medial);
                    // Example: the syllable has ㅏ and ㅏ comes again within interval. Its partner ㅑ
                    // is looked up in the medial table, and the syllable is rebuilt with the same
                    // initial.
                    if (ch.equals(medialChar))
                    {
                        if (loot_tick>0 && loot_tick <interval) {              	
                            replaceLast(composeSyllable(initial,medialIndex(getBipa(cur_indo))));
                        } else {
							buffer.append(ch);                        	
                        }
                    } else
                    {                    
						// A combined medial rebuilds the syllable with the same initial; an
						// uncombined vowel is appended alone.
						IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
						if(indexPair.first!=-1)
							replaceLast(composeSyllable(initial, indexPair.first));
						
						if(indexPair.second!=-1)
							buffer.append(medialAt(indexPair.second));
                    }
                } else
                {					
					IndexPair indexPair = resolveVowelCombination(medialAt(medial), ch);
					if(indexPair.first!=-1)
						replaceLast(composeSyllable(initial, indexPair.first));
					
					if(indexPair.second!=-1)
						buffer.append(medialAt(indexPair.second));
                }
            }
			return;
		}

		/* 초성 중성 종성 모두 입력된 상태 */
		case KorHangulTypeHeadMidTail:
		{		
			if (inputType == KorInputType.KorInputTypeJaum)
			{
				finalChar = finalAt(ifinal);
				IndexPair indexPair = null;
			    if(cur_indo != -1)                
			    {
			        if (ch.equals(finalChar))
			        {
			            // Only this doubling branch also requires use_automove_option; the other
			            // branches test the gap alone.
			            if(use_automove_option && loot_tick>0 && loot_tick<interval) {
			                String changeChar = getBipa(cur_indo);
			                // ㅃ, ㅉ and ㄸ cannot be finals, so the tail is dropped and the doubled
			                // consonant opens a new syllable; other partners become a doubled
			                // final.
			                if (changeChar.equals("ㅃ") || changeChar.equals("ㅉ") || changeChar.equals("ㄸ")) {
			                    replaceLast(composeSyllable(initial, medial));
								buffer.append(changeChar);
			                } else {
								replaceLast(composeSyllableWithTail(initial, medial, finalIndex(changeChar)));			            	
			                }
			            } else {
			                buffer.append(ch);
			            }
			            return;
			        }

			        int tail = finalIndex(finalChar);
			        int head = initialIndex(ch);
			        // 간격이 지났으면 canCombineTail 조합은 묶지 않고 그대로 붙인다.
			        if (loot_tick >= interval && canCombineTail(tail, head)) {
			            // Example: tail 3 with head 9 after a 400 ms gap is appended as its own
			            // character instead of going through combineTail.
			            buffer.append(ch);
			            return;
			        }

			        // Within interval a listed pair is split back: combineTail(3, 9) gives (1,
			        // 10), so the final becomes index 1 and initial 10 is appended.
			        indexPair = combineTail(tail, head); 
					if (indexPair.first != -1) {
						replaceLast(composeSyllableWithTail(initial, medial,indexPair.first));
					}

					if (indexPair.second != -1) {
						buffer.append(initialAt(indexPair.second));
					}                           
				}                  
				else
				{
				  	indexPair = resolveTailCombination(finalChar, ch); 
					if (indexPair.first != -1) {
						replaceLast(composeSyllableWithTail(initial, medial,indexPair.first));
					}

					if (indexPair.second != -1) {
						buffer.append(initialAt(indexPair.second));
					}                         
				}
			}

			else
			{
				try{
					String finalStr = finalAt(ifinal);
					// compoundFinalParts holds two characters per entry of compoundFinals. The one
					// at idx*2 stays as the final, and the one at idx*2+1 moves on; for example,
					// idx 2 reads characters 4 and 5.
					int idx = compoundFinals.indexOf(finalStr);
					if(idx != -1) {
						int finalTmp = -1;
						int ini = -1;
						int med = -1;

						finalChar = String.valueOf(compoundFinalParts.charAt(idx*2));
						medialChar = String.valueOf(compoundFinalParts.charAt(idx*2+1));
						finalTmp = finalIndex(finalChar);
						// A missing index returns before the buffer is touched, dropping the
						// vowel.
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
						// Keeps the first part as the final and opens a new syllable from the
						// second part plus the vowel.
						replaceLast(composeSyllableWithTail(initial, medial,finalTmp));				
						buffer.append(composeSyllable(ini, med));
						return ;
					}
					else {
						// A single final moves whole into the new syllable; if it has no initial
						// form, the vowel is dropped.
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
					// Failures are logged instead of thrown, and any buffer change made before the
					// exception remains.
					CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
					DebugLog.error("KorDanmoumComposer", CrashLogger.getStackTraceString(e));				
				}
			}

			return;

		}

		default:
		{
			// Any other parsed state appends the key, whether consonant or vowel.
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

	// 간격 안에 다시 눌렀을 때만 나누어 붙이는 종성과 초성의 조합
	private boolean canCombineTail(int ifinal, int initial)
	{
		// Every pair listed here is one for which combineTail returns both a new final and an
		// initial to append, such as (3, 9) giving (1, 10).
		if (ifinal == 3 && initial == 9)
			return true;
		else if (ifinal == 5 && initial == 12)
			return true;
		else if (ifinal == 9 && initial == 0)
			return true;
		else if (ifinal == 11 && initial == 7)
			return true;
		else if (ifinal == 12 && initial == 9)
			return true;
		else if (ifinal == 18 && initial == 9)
			return true;                 
		else
			return false;
	}	
	

	/**
	 * Returns (-1, -1) when the current vowel is not in the medial table.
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

		// Only medials 8, 13 and 18 can absorb a following vowel; for example, 8 then 0 gives
		// first 9 and nothing appended. Any other pair puts the new vowel's index in second.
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
	
	/**
	 * first is the new final index for the current syllable and second the initial to append; -1
	 * leaves that side unchanged.
	 */
	private IndexPair combineTail(int tail, int initial)
	{
		IndexPair result = null;

		if (tail == -1)
		{
			return new IndexPair();
		}

		switch (tail)
		{
		// Example: tail 1 with initial 9 gives (3, -1), growing the final without appending
		// anything.
		case (1):
		{
			if (initial == 9)
				result = new IndexPair(3, -1);
			break;
		}
		case (3):
		{
			if (initial == 9)
				result = new IndexPair(1, 10);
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

		case (5):
		{
			if (initial == 12)
				result = new IndexPair(4, 13);
			break;
		}

		case (9):
		{
			if (initial == 0)
				result = new IndexPair(8, 1);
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

		case (11):
		{
			if (initial == 7)
				result = new IndexPair(8, 8);
			break;
		}

		case (12):
		{
			if (initial == 9)
				result = new IndexPair(8, 10);
			break;
		}
		case (17):
		{
			if (initial == 9)
				result = new IndexPair(18, -1);
			break;
		}

		case (18):
		{
			if (initial == 9)
				result = new IndexPair(17, 10);
			break;
		}                 
		} 

		// An unlisted pair keeps the syllable and starts a new one from the key's initial.
		if (result == null)
			result = new IndexPair(-1, initial); // final + initial

		return result;
	}	

	private IndexPair resolveTailCombination(String finalPrev, String ch)
	{
		// Looks up both characters and defers to combineTail.
		return combineTail(finalIndex(finalPrev), initialIndex(ch));
	}
}
