/*
 * Composes Hangul syllables in the buffer from single jamo key presses. Pressing the same primary
 * key twice within 300 ms turns it into its paired shifted jamo. Each key first goes through the
 * inherited punctuation cycle and is then classified as consonant, vowel or other. The buffer is
 * then parsed into lead, medial and tail indices, and the parts present choose the branch. Edits
 * replace the last character or append one, so only the syllable being composed changes. The ready
 * flag records a slowly added primary-key tail and is reset by commit.
 */
package com.navercorp.android.smartboard.core.composer;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

public class KorDoubleTapComposer extends DefaultKorComposer {

	/**
	 * Times in ms of the previous and latest primary-key press; interval is their difference and
	 * is what the double-tap tests compare with timeThreshold.
	 */
	private long previousTime;
	private long lastTime;
	private long interval;
	/**
	 * Parallel strings: the jamo at an index in primaryKeys becomes the jamo at the same index in
	 * shiftKeys on a quick second tap, e.g. index 3 maps ㄱ to ㄲ.
	 */
	private String primaryKeys;
	private String shiftKeys;
	/**
	 * Double-tap window in milliseconds; repeat tests require interval strictly between 0 and this
	 * value.
	 */
	private int timeThreshold;
	/**
	 * Set false when a primary-key consonant is added as a tail more than timeThreshold ms after
	 * the previous primary press; commit sets it back to true.
	 */
	private boolean ready;

	public KorDoubleTapComposer() {
		previousTime = 0;
		lastTime = 0;
		interval = 0;
		primaryKeys = "ㅂㅈㄷㄱㅅㅗㅐㅔㅓㅏㅜ";
		shiftKeys = "ㅃㅉㄸㄲㅆㅛㅒㅖㅕㅑㅠ";
		timeThreshold = 300;
		ready = true;
	}

	private int indexOfPrimary(String key) {
		return primaryKeys.indexOf(key);
	}

	private String shiftedKeyAt(int index) {
		// A key absent from primaryKeys arrives here as index -1 and yields null.
		if (index < 0 || index >= shiftKeys.length())
			return null;
		return String.valueOf(shiftKeys.charAt(index));
	}

	private void composeKey(int code) {

		// The punctuation cycle consumes its keys before any jamo handling or timing update.
		if (super.handlePunctuation(code)) {
			return;
		}

		String s = String.valueOf((char) code);
		KorInputType type = classifyInput(code);
		// Non-jamo characters are appended as they are and leave the timing state untouched.
		if (type == KorInputType.KorInputTypeNone) {
			buffer.append(s);
			return;
		}
		HangulComponents comps = parseSyllable(buffer.toString());
		KorHangulType hType = getHangulType(comps);
		int cho = comps.lead;
		int jung = comps.medial;
		int jong = comps.tail;

		int idx = indexOfPrimary(s);

		// Only primary keys advance the timing; any other jamo zeroes it, so the next primary
		// press gets an interval equal to the whole current time in ms, far above 300, and never
		// counts as a double tap.
		if (idx != -1) {
			previousTime = lastTime;
			lastTime = System.currentTimeMillis();
			interval = lastTime - previousTime;
		} else {
			lastTime = 0;
			previousTime = 0;
			interval = 0;
		}

		switch (hType) {
		case KorHangulTypeNone: {
			buffer.append(s);
			break;
		}
		case KorHangulTypeHead: {
			if (type == KorInputType.KorInputTypeJaum) {
				if (idx != -1) {
					// A quick repeat of the same lead consonant replaces it with its shifted form,
					// e.g. ㄱ then ㄱ within 300 ms gives ㄲ; a slower repeat appends a second ㄱ.
					if (s.equals(initialAt(cho))) {
						if (interval > 0 && interval < timeThreshold) {
							replaceLast(shiftedKeyAt(idx));
						} else {
							buffer.append(s);
						}
					} else {
						buffer.append(s);
					}
				} else {
					buffer.append(s);
				}
			} else {
				int jungIndex = medialIndex(s);
				// A vowel with no medial index leaves the buffer unchanged, so the key is dropped.
				if (jungIndex == -1) {
					break;
				}
				replaceLast(composeSyllable(cho, jungIndex));
			}
			break;
		}
		case KorHangulTypeMid: {
			if (type == KorInputType.KorInputTypeJaum) {
				buffer.append(s);
			} else {
				if (idx != -1) {
					// The same vowel pressed twice quickly becomes its shifted vowel, e.g. ㅗ at
					// index 5 becomes ㅛ.
					if (s.equals(medialAt(jung))) {
						if (interval > 0 && interval < timeThreshold) {
							replaceLast(shiftedKeyAt(idx));
						} else {
							buffer.append(s);
						}
					} else {
						// When first is set, the lone vowel is replaced by the combined medial;
						// when second is set, the key is appended as a separate vowel.
						IndexPair combined = resolveVowelCombination(medialAt(jung), s);
						int appendIndex;
						if (combined.first != -1) {
							replaceLast(medialAt(combined.first));
						}
						if ((appendIndex = combined.second) != -1) {
							buffer.append(medialAt(appendIndex));
						}
					}
				} else {
					IndexPair combined = resolveVowelCombination(medialAt(jung), s);
					int appendIndex;
					if (combined.first != -1) {
						replaceLast(medialAt(combined.first));
					}
					if ((appendIndex = combined.second) != -1) {
						buffer.append(medialAt(appendIndex));
					}
				}
			}
			break;
		}
		case KorHangulTypeHeadMid: {
			if (type == KorInputType.KorInputTypeJaum) {
				int finalIndex = finalIndex(s);
				// A consonant with no tail index starts a new syllable instead of closing this
				// one.
				if (finalIndex == -1) {
					buffer.append(s);
					break;
				}

				if (idx != -1) {
					// A slow primary tail clears ready; an interval exactly equal to the threshold
					// still counts as ready.
					if (interval > timeThreshold) {
						ready = false;
					} else {
						ready = true;
					}

				}
				replaceLast(composeSyllableWithTail(cho, jung, finalIndex));
			} else {
				if (idx != -1) {
					if (s.equals(medialAt(jung))) {
						if (interval > 0 && interval < timeThreshold) {
							// A quick repeat of the medial rebuilds the syllable with the shifted
							// vowel as its medial.
							replaceLast(composeSyllable(cho, medialIndex(shiftedKeyAt(idx))));
						} else {
							buffer.append(s);
						}
					} else {
						IndexPair combined = resolveVowelCombination(medialAt(jung), s);
						int appendIndex;
						if (combined.first != -1) {
							replaceLast(composeSyllable(cho, combined.first));
						}
						if ((appendIndex = combined.second) != -1) {
							buffer.append(medialAt(appendIndex));
						}
					}
				} else {
					IndexPair combined = resolveVowelCombination(medialAt(jung), s);
					int appendIndex;
					if (combined.first != -1) {
						replaceLast(composeSyllable(cho, combined.first));
					}
					if ((appendIndex = combined.second) != -1) {
						buffer.append(medialAt(appendIndex));
					}
				}
			}
			break;
		}
		case KorHangulTypeHeadMidTail: {
			if (type == KorInputType.KorInputTypeJaum) {
				if (idx != -1) {
					if (s.equals(finalAt(jong))) {
						if (interval > 0 && interval < timeThreshold) {
							String shiftedKey = shiftedKeyAt(idx);
							// A quick repeated tail that doubles to ㄸ, ㅉ or ㅃ is split off: the
							// syllable loses its tail and the doubled consonant is appended on its
							// own; other doubles replace the tail in place.
							if (shiftedKey.equals("ㄸ") || shiftedKey.equals("ㅉ")
									|| shiftedKey.equals("ㅃ")) {
								replaceLast(composeSyllable(cho, jung));
								buffer.append(shiftedKey);
							} else {
								replaceLast(composeSyllableWithTail(cho, jung, finalIndex(shiftedKey)));
							}
						} else {
							buffer.append(s);
						}
					} else {
						int jungIndex = finalIndex(finalAt(jong));
						int choIndex = initialIndex(s);
						// For the pairs canCombineTail accepts, resolveTailCombination would split
						// the tail, e.g. tail 3 with initial 9 gives (1, 10); a slow press in
						// those cases just appends the consonant instead.
						if (interval >= timeThreshold && canCombineTail(jungIndex, choIndex)) {
							buffer.append(s);
						} else {
							IndexPair combined = resolveTailCombination(jungIndex, choIndex);
							int appendIndex;
							if (combined.first != -1) {
								replaceLast(composeSyllableWithTail(cho, jung, combined.first));
							}
							if ((appendIndex = combined.second) != -1) {
								buffer.append(initialAt(appendIndex));
							}
						}
					}
				} else {
					// A non-primary consonant is merged into the current tail when a rule exists,
					// otherwise appended as a new initial.
					IndexPair combined = resolveTailCombinationFrom(finalAt(jong), s);
					int appendIndex;
					if (combined.first != -1) {
						replaceLast(composeSyllableWithTail(cho, jung, combined.first));
					}
					if ((appendIndex = combined.second) != -1) {
						buffer.append(initialAt(appendIndex));
					}
				}
			} else {

				try {
					String str = finalAt(jong);
					int compoundIndex = compoundFinals.indexOf(str);
					// A simple tail moves whole: the first syllable keeps only lead and medial,
					// and the old tail leads a new syllable with the typed vowel.
					if (compoundIndex == -1) {
						int preJong = initialIndex(str);
						if (preJong == -1) {
							break;
						}
						int preJung = medialIndex(s);
						if (preJung == -1) {
							break;
						}
						replaceLast(composeSyllable(cho, jung));
						buffer.append(composeSyllable(preJong, preJung));
					} else {
						// compoundFinalParts holds two characters per compound tail at 2i and
						// 2i+1; the first stays as the tail, and the second leads the new syllable
						// with the typed vowel.
						String jongHead = String.valueOf(this.compoundFinalParts
								.charAt(compoundIndex * 2));
						String jongTail = String.valueOf(this.compoundFinalParts
								.charAt(compoundIndex * 2 + 1));

						int finalIndex = finalIndex(jongHead);
						if (finalIndex == -1) {
							break;
						}
						int preJong = initialIndex(jongTail);
						if (preJong == -1) {
							break;
						}
						int preJung = medialIndex(s);
						if (preJung == -1) {
							break;
						}

						replaceLast(composeSyllableWithTail(cho, jung, finalIndex));
						buffer.append(composeSyllable(preJong, preJung));
					}

				} catch (Exception e) {
					// Failures are logged, and the buffer keeps whatever state it had when the
					// exception was thrown.
					CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
					DebugLog.error("KorDanmoumComposer", CrashLogger.getStackTraceString(e));
				}
			}
			break;
		}
		default: {
			if (type == KorInputType.KorInputTypeJaum) {
				buffer.append(s);
			} else {
				buffer.append(s);
			}
			break;
		}
		}

	}

	/**
	 * True for the six tail/initial index pairs that resolveTailCombination answers by splitting
	 * into a new tail plus a separate initial.
	 */
	private boolean canCombineTail(int tailIndex, int choIndex) {
		return (tailIndex == 3 && choIndex == 9) || (tailIndex == 5 && choIndex == 12)
				|| (tailIndex == 9 && choIndex == 0) || (tailIndex == 11 && choIndex == 7)
				|| (tailIndex == 12 && choIndex == 9) || (tailIndex == 18 && choIndex == 9);
	}

	/** 중성 합성 시 합성 가능 유,무 판단 */
	private IndexPair resolveVowelCombination(String base, String added) {
		// Starts as (-1, -1), meaning no merge and nothing to append; a base with no medial index
		// returns it unchanged.
		IndexPair fixStrings = new IndexPair();
		fixStrings.first = -1;
		fixStrings.second = -1;
		int jungIndex = medialIndex(base);
		if (jungIndex == -1) {
			return fixStrings;
		}
		
		// Only bases 8, 13 and 18 can merge, e.g. 8 with added 0 gives 9, 13 with 4 gives 14, 18
		// with 20 gives 19; any other vowel comes back in second, and -1 there appends nothing.
		switch(jungIndex){
			case 8:
				int last = medialIndex(added);
				if (last == 0) {
					fixStrings.first = 9;
				} else if (last == 1) {
					fixStrings.first = 10;
				} else if (last == 20) {
					fixStrings.first = 11;
				} else {
					fixStrings.second = last;
				}
				break;
            case 13:
                int ok = medialIndex(added);
                if (ok == 4) {
                    fixStrings.first = 14;
                } else if (ok == 5) {
                    fixStrings.first = 15;
                } else if (ok == 20) {
                    fixStrings.first = 16;
                } else {
                    fixStrings.second = ok;
                }
                break;
            case 18:
                int last1 = medialIndex(added);
                if (last1 == 20) {
                    fixStrings.first = 19;
                } else {
                    fixStrings.second = last1;
                }
                break;
            default:
                fixStrings.second = medialIndex(added);
        }

		return fixStrings;
	}

	/** 종성 합성 시 가능 여부 판단 */
	private IndexPair resolveTailCombination(int tailIndex, int choIndex) {
		if (tailIndex == -1) {
			return new IndexPair();
		}
		// first is the new tail index for the current syllable (-1 keeps it); second is the
		// initial index to append (-1 appends nothing). E.g. tail 8 with initial 0 merges into
		// tail 9, while tail 9 with initial 0 splits back to tail 8 plus initial 1.
		switch (tailIndex) {
		case 1:
			if (choIndex == 9) {
				return new IndexPair(3, -1);
			}
			break;
		case 3:
			if (choIndex == 9) {
				return new IndexPair(1, 10);
			}
			break;
		case 4:
			if (choIndex == 12) {
				return new IndexPair(5, -1);
			}
			if (choIndex == 18) {
				return new IndexPair(6, -1);
			}

			break;
		case 5:
			if (choIndex == 12) {
				return new IndexPair(4, 13);
			}
			break;
		case 8:
			if (choIndex == 0) {
				return new IndexPair(9, -1);
			}
			if (choIndex == 6) {
				return new IndexPair(10, -1);
			}
			if (choIndex == 7) {
				return new IndexPair(11, -1);
			}
			if (choIndex == 9) {
				return new IndexPair(12, -1);
			}
			if (choIndex == 16) {
				return new IndexPair(13, -1);
			}
			if (choIndex == 17) {
				return new IndexPair(14, -1);
			}
			if (choIndex == 18) {
				return new IndexPair(15, -1);
			}
			break;
		case 9:
			if (choIndex == 0) {
				return new IndexPair(8, 1);
			}
			break;
		case 11:
			if (choIndex == 7) {
				return new IndexPair(8, 8);
			}
			break;
		case 12:
			if (choIndex == 9) {
				return new IndexPair(8, 10);
			}
			break;
		case 17:
			if (choIndex == 9) {
				return new IndexPair(18, -1);
			}

			break;
		case 18:
			if (choIndex == 9) {
				return new IndexPair(17, 10);
			}
			break;
		}

		// No rule matched: keep the syllable and append the consonant as a new initial.
		return new IndexPair(-1, choIndex);
	}

	private IndexPair resolveTailCombinationFrom(String tail, String initial) {
		return resolveTailCombination(finalIndex(tail), initialIndex(initial));
	}

	/** 입력 키의 유형 판단 */
	protected KorInputType classifyInput(int keyCode) {
		// The key code is read as a single UTF-16 char and looked up first as an initial, then as
		// a medial.
		String s = String.valueOf((char) keyCode);
		if (initialIndex(s) != -1) {
			return KorInputType.KorInputTypeJaum;
		}
		if (medialIndex(s) != -1) {
			return KorInputType.KorInputTypeMoum;
		}
		return KorInputType.KorInputTypeNone;
	}

	@Override
	public String commit() {
		// A committed buffer starts fresh, so the slow-tail flag is cleared as well.
		ready = true;
		return super.commit();
	}

	@Override
	protected String finishComposition() {
		deleteLast();
		return buffer.toString();
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	protected String processInput(int keyCode) {
		// Returns the whole buffer after composing, not only the character that changed.
		composeKey(keyCode);
		return buffer.toString();
	}

	@Override
	public boolean canAppend(String added) {
		return false;
	}

	@Override
	protected boolean acceptsKey(int keyCode) {
		// Only keys that map to an initial or medial jamo are accepted.
		return classifyInput(keyCode) != KorInputType.KorInputTypeNone;
	}
}
