/*
 * Composes Hangul text from a keypad where repeated presses of a consonant key step through a
 * group of consonants and vowels are built up from five base vowel keys. processInput hands each
 * key to inputChar, which classifies the last character of the inherited buffer and then appends
 * the key, rewrites that last character, or rewrites the last two. composeMoum and composeJaumTail
 * decide vowel and tail transitions as IndexPair results, and combineJaum folds a lone consonant
 * into the previous syllable's tail. Each key cancels and re-posts a delayed message 1 on a
 * Handler, so the listener's onComposeChanged runs once input has been idle for 1300 ms.
 * finishComposition calls deleteLast and re-arms the same timer only while the buffer is
 * non-empty.
 */
package com.navercorp.android.smartboard.core.composer;

import android.os.Handler;
import android.os.Message;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

import java.lang.ref.WeakReference;

/**
 * Works on the buffer, initials, compoundFinals, compoundFinalParts and listener inherited from
 * DefaultKorComposer. In the shown code the buffer is edited only through inputChar, reached from
 * processInput, and through deleteLast in finishComposition.
 */
public class KorVegaComposer extends DefaultKorComposer {

    /**
     * Delivers the delayed commit messages back to the composer on the Handler's looper thread.
     * Because the composer is held through a WeakReference, a message still in the queue does not
     * keep the composer reachable.
     */
    private static class ComposerHandler extends Handler {

        private final WeakReference<KorVegaComposer> composerRef;

        /**
         * Handler's no-argument constructor binds to the calling thread's Looper and throws a
         * RuntimeException when that thread has none, so KorVegaComposer must be constructed on a
         * thread with a Looper.
         */
        private ComposerHandler(KorVegaComposer composer) {
            this.composerRef = new WeakReference<KorVegaComposer>(composer);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the composer has been garbage collected; the message is then
            // dropped without any work.
            KorVegaComposer composer = this.composerRef.get();
            if (composer != null) {
                composer.onCommitMessage(msg);
            }
        }
    }

    /**
     * Groups consonant keys as jaumTypeOf assigns them: G for ㄱ ㅋ ㄲ, D for ㄷ ㅌ ㄸ, N for ㄴ ㄹ, M for
     * ㅁ ㅅ ㅆ, B for ㅂ ㅍ ㅃ, J for ㅈ ㅊ ㅉ and O for ㅇ ㅎ. A press counts as a repeat of the same key
     * when the pressed consonant and the consonant being edited fall in the same group.
     */
    private enum VegaJaumType {
        VegaJaumTypeNone,
        VegaJaumTypeG,
        VegaJaumTypeD,
        VegaJaumTypeN,
        VegaJaumTypeM,
        VegaJaumTypeB,
        VegaJaumTypeJ,
        VegaJaumTypeO
    }

    /**
     * Names the five vowels that moumTypeOf recognises as base keys, ㅣ ㅏ ㅓ ㅗ ㅜ; every other vowel
     * maps to VegaMoumTypeNone, which composeMoum treats as no combination at all.
     */
    private enum VegaMoumType {
        VegaMoumTypeNone,
        VegaMoumTypeI,
        VegaMoumTypeA,
        VegaMoumTypeEO,
        VegaMoumTypeO,
        VegaMoumTypeU
    }

    /**
     * Read by index alongside initials: the character at position i here is the form that the
     * consonant at position i of initials changes into on another press of its key.
     */
    private String initialConsonants;
    private String vowelOrderBasic;
    private String vowelOrderShifted;
    /**
     * Carries only message 1; processInput and finishComposition both clear it before posting
     * again, so at most one commit is pending at a time.
     */
    protected KorVegaComposer.ComposerHandler handler;

    public KorVegaComposer() {
        // The order of this string matters: inputChar looks a consonant up here with indexOf and
        // reads the same index from initialConsonants, so both strings must stay the same length,
        // 19 characters, and stay aligned position by position.
        this.initials = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";
        // Holds the same 19 characters as initials in a different order, so the index mapping is a
        // permutation. Following it repeatedly from any consonant returns to that consonant, which
        // is what lets repeated presses of one key loop.
        this.initialConsonants = "\u314B\u3131\u3139\u314C\u3137\u3134\u3145\u314D\u3142\u3146\u3141\u314E\u314A\u3148\u3149\u3132\u3138\u3143\u3147";
        this.vowelOrderBasic = "\u3163\u314F\u3153\u3157\u315C\u3161\u3151\u3155\u315B\u3160";
        this.vowelOrderShifted = "\u3161\u3151\u3155\u315B\u3160\u3163\u314F\u3153\u3157\u315C";
        // Created last, so the constructor's thread, which must have a Looper, becomes the thread
        // on which onCommitMessage runs.
        this.handler = new KorVegaComposer.ComposerHandler(this);
    }

    /**
     * jaum1 is the tail of the previous syllable, jaum2 the lone consonant at the end of the
     * buffer, and jtype the group of the key just pressed. When a listed pair matches and the
     * press belongs to the stated group, the result is the compound tail that replaces both. For
     * example, tail ㄱ, lone ㅁ and an M-group press give ㄳ. Any other combination returns null, and
     * inputChar then falls through to its ordinary cycling.
     */
    private String combineJaum(String jaum1, String jaum2, VegaJaumType jtype) {
        if (jaum1.equals("ㄱ")) {
            if (jaum2.equals("ㅁ") && jtype == VegaJaumType.VegaJaumTypeM) {
                return "ㄳ";
            }
        } else if (jaum1.equals("ㄴ")) {
            if (jaum2.equals("ㅉ") && jtype == VegaJaumType.VegaJaumTypeJ) {
                return "ㄵ";
            }
            if (jaum2.equals("ㅇ") && jtype == VegaJaumType.VegaJaumTypeO) {
                return "ㄶ";
            }
        } else if (jaum1.equals("ㄹ")) {
            if (jaum2.equals("ㄲ") && jtype == VegaJaumType.VegaJaumTypeG) {
                return "ㄺ";
            }
            if (jaum2.equals("ㅆ") && jtype == VegaJaumType.VegaJaumTypeM) {
                return "ㄻ";
            }
            if (jaum2.equals("ㅃ") && jtype == VegaJaumType.VegaJaumTypeB) {
                return "ㄼ";
            }
            if (jaum2.equals("ㄷ") && jtype == VegaJaumType.VegaJaumTypeD) {
                return "ㄾ";
            }
            if (jaum2.equals("ㅇ") && jtype == VegaJaumType.VegaJaumTypeO) {
                return "ㅀ";
            }
        } else if (jaum1.equals("ㅂ") && jaum2.equals("ㅁ") && jtype == VegaJaumType.VegaJaumTypeM) {
            return "ㅄ";
        }
        return null;
    }

    /**
     * Maps a single consonant string to its key group by testing each group in turn. Anything not
     * in the seven groups, including a vowel or a multi-character string, gets VegaJaumTypeNone.
     */
    private VegaJaumType jaumTypeOf(String jaum) {
        if (!jaum.equals("ㄱ") && !jaum.equals("ㅋ") && !jaum.equals("ㄲ")) {
            if (!jaum.equals("ㄷ") && !jaum.equals("ㅌ") && !jaum.equals("ㄸ")) {
                if (!jaum.equals("ㄴ") && !jaum.equals("ㄹ")) {
                    if (!jaum.equals("ㅁ") && !jaum.equals("ㅅ") && !jaum.equals("ㅆ")) {
                        if (!jaum.equals("ㅂ") && !jaum.equals("ㅍ") && !jaum.equals("ㅃ")) {
                            if (!jaum.equals("ㅈ") && !jaum.equals("ㅊ") && !jaum.equals("ㅉ")) {
                                if (!jaum.equals("ㅇ") && !jaum.equals("ㅎ")) {
                                    return VegaJaumType.VegaJaumTypeNone;
                                } else {
                                    return VegaJaumType.VegaJaumTypeO;
                                }
                            } else {
                                return VegaJaumType.VegaJaumTypeJ;
                            }
                        } else {
                            return VegaJaumType.VegaJaumTypeB;
                        }
                    } else {
                        return VegaJaumType.VegaJaumTypeM;
                    }
                } else {
                    return VegaJaumType.VegaJaumTypeN;
                }
            } else {
                return VegaJaumType.VegaJaumTypeD;
            }
        } else {
            return VegaJaumType.VegaJaumTypeG;
        }
    }

    /**
     * Only exact single-vowel strings match; compound vowels such as ㅘ return VegaMoumTypeNone, so
     * composeMoum never chains them as a pressed key.
     */
    private VegaMoumType moumTypeOf(String moum) {
        if (moum.equals("ㅣ")) {
            return VegaMoumType.VegaMoumTypeI;
        } else if (moum.equals("ㅏ")) {
            return VegaMoumType.VegaMoumTypeA;
        } else if (moum.equals("ㅓ")) {
            return VegaMoumType.VegaMoumTypeEO;
        } else if (moum.equals("ㅗ")) {
            return VegaMoumType.VegaMoumTypeO;
        } else if (moum.equals("ㅜ")) {
            return VegaMoumType.VegaMoumTypeU;
        } else {
            return VegaMoumType.VegaMoumTypeNone;
        }
    }

    /**
     * index must be within 0 to 18. Callers pass an initialIndex result here, so this lookup
     * relies on that index lining up with the order of initials.
     */
    private String initialConsonantAt(int index) {
        return String.valueOf(this.initialConsonants.charAt(index));
    }

    /**
     * Applies one key to the buffer. It keys its decision on the Hangul type of the last character
     * and on whether the key is a consonant or a vowel. Each path either appends, calls
     * replaceLast, or calls replaceLastTwo. Paths that hit a -1 lookup return early and leave the
     * buffer unchanged.
     */
    private void inputChar(int ch) {
        String value = String.valueOf((char) ch);
        DefaultKorComposer.KorInputType type = this.inputTypeOf(ch);
        // The whole edit runs only when isComposingKey is false for this key; otherwise the method
        // returns without touching the buffer, though processInput still re-arms the timer.
        if (!super.isComposingKey(ch)) {
            // A key that is neither a consonant nor a vowel is appended verbatim without
            // inspecting the buffer.
            if (type == DefaultKorComposer.KorInputType.KorInputTypeNone) {
                this.buffer.append(value);
            } else {
                // The lead, medial and tail indexes taken from this parse are reused by every
                // branch below to rebuild the character that replaceLast overwrites.
                DefaultKorComposer.HangulComponents hc = this.parseSyllable(this.buffer.toString());
                DefaultKorComposer.KorHangulType htype = this.getHangulType(hc);
                int lead = hc.lead;
                int medial = hc.medial;
                int tail = hc.tail;
                switch (htype) {
                    case KorHangulTypeNone:
                        this.buffer.append(value);
                        break;
                    // The last character is a lone consonant. A consonant press may merge that
                    // consonant into the syllable before it, cycle it, or start another lone
                    // consonant. A vowel press turns it into a syllable.
                    case KorHangulTypeHead:
                        if (type == DefaultKorComposer.KorInputType.KorInputTypeJaum) {
                            VegaJaumType jtype = this.jaumTypeOf(value);
                            // The look-back needs at least two characters, because substring reads
                            // the one before the last. With a single character there is no
                            // previous syllable to merge into, so the code goes straight to
                            // cycling.
                            if (this.buffer.length() > 1) {
                                StringBuffer buf = this.buffer;
                                DefaultKorComposer.HangulComponents backHc = this.parseJamo(buf.substring(buf.length() - 2, this.buffer.length() - 1));
                                String lastChar = this.lastChar(this.buffer.toString());
                                int backTail = backHc.tail;
                                // If the previous syllable already has a tail, combineJaum may
                                // grow it into a compound tail. When it returns null, the code
                                // falls through to plain cycling of the lone consonant.
                                if (backTail != 0) {
                                    String ch2 = this.combineJaum(this.finalAt(backTail), lastChar, jtype);
                                    if (ch2 != null) {
                                        int tailIndex = this.finalIndex(ch2);
                                        String newSyllable = this.composeSyllableWithTail(backHc.lead, backHc.medial, tailIndex);
                                        this.replaceLastTwo(newSyllable);
                                        return;
                                    }
                                } else if (backTail == 0 && this.getHangulType(backHc) == DefaultKorComposer.KorHangulType.KorHangulTypeHeadMid) {
                                    if (lastChar.equals("ㅃ") && jtype == VegaJaumType.VegaJaumTypeB) {
                                        this.replaceLastTwo(this.composeSyllableWithTail(backHc.lead, backHc.medial, this.finalIndex("ㅂ")));
                                        return;
                                    }
                                    if (lastChar.equals("ㄸ") && jtype == VegaJaumType.VegaJaumTypeD) {
                                        this.replaceLastTwo(this.composeSyllableWithTail(backHc.lead, backHc.medial, this.finalIndex("ㄷ")));
                                        return;
                                    }
                                    if (lastChar.equals("ㅉ") && jtype == VegaJaumType.VegaJaumTypeJ) {
                                        this.replaceLastTwo(this.composeSyllableWithTail(backHc.lead, backHc.medial, this.finalIndex("ㅈ")));
                                        return;
                                    }
                                }
                            }

                            try {
                                // initialAt(lead) is inside the try because a lead index outside
                                // the table can throw; any exception is logged and leaves the
                                // buffer as it was when the exception was thrown.
                                String initial = this.initialAt(lead);
                                if (this.jaumTypeOf(initial) == jtype) {
                                    // Cycles only when the pressed key belongs to the same group
                                    // as the lone consonant. If initial sits at index 3 of
                                    // initials, replaceLast receives character 3 of
                                    // initialConsonants. Not finding the consonant in initials
                                    // ends the method with no change.
                                    int jaumIndex = this.initials.indexOf(initial);
                                    if (jaumIndex == -1) {
                                        return;
                                    }

                                    // pressing the same key again cycles the consonant to its next form
                                    String jaum = String.valueOf(this.initialConsonants.charAt(jaumIndex));
                                    this.replaceLast(jaum);
                                } else {
                                    // A consonant from a different group is a new key, so it is
                                    // appended as another lone consonant rather than changing the
                                    // current one.
                                    this.buffer.append(value);
                                }
                            } catch (Exception e) {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                                DebugLog.error("KorVegaComposer", CrashLogger.getStackTraceString(e));
                            }
                        } else {
                            // A vowel after a lone consonant becomes one syllable; a vowel that
                            // medialIndex cannot place leaves the buffer unchanged.
                            int medialIndex = this.medialIndex(value);
                            if (medialIndex == -1) {
                                return;
                            }

                            this.replaceLast(this.composeSyllable(lead, medialIndex));
                        }
                        break;
                    // The last character is a lone vowel. A consonant simply follows it, while a
                    // vowel press goes through composeMoum, exactly as in the lead-plus-vowel case
                    // but without a lead.
                    case KorHangulTypeMid:
                        if (type == DefaultKorComposer.KorInputType.KorInputTypeJaum) {
                            this.buffer.append(value);
                        } else if (type == DefaultKorComposer.KorInputType.KorInputTypeMoum) {
                            String moumString = this.medialAt(medial);
                            DefaultKorComposer.IndexPair index = this.composeMoum(moumString, value);
                            // first is the vowel that replaces the current one and second is a
                            // vowel appended after it. Either, both or neither may be set. When
                            // neither is set, the key has no visible effect.
                            if (index.first != -1) {
                                this.replaceLast(this.medialAt(index.first));
                            }
                            if (index.second != -1) {
                                StringBuffer buf = this.buffer;
                                String nextMoum = this.medialAt(index.second);
                                buf.append(nextMoum);
                            }
                        }
                        break;
                    // The last character is a syllable with no tail. A consonant becomes its tail,
                    // and a vowel may change its vowel.
                    case KorHangulTypeHeadMid:
                        if (type == DefaultKorComposer.KorInputType.KorInputTypeJaum) {
                            // A consonant that finalIndex cannot place as a tail ends the method
                            // with the syllable unchanged.
                            int finalIndex = this.finalIndex(value);
                            if (finalIndex == -1) {
                                return;
                            }

                            this.replaceLast(this.composeSyllableWithTail(lead, medial, finalIndex));
                        } else if (type == DefaultKorComposer.KorInputType.KorInputTypeMoum) {
                            String moumString = this.medialAt(medial);
                            DefaultKorComposer.IndexPair index = this.composeMoum(moumString, value);
                            if (index.first != -1) {
                                // Keeps the lead and swaps in the combined vowel. An appended
                                // second vowel stands alone after the syllable and is not attached
                                // to any consonant.
                                this.replaceLast(this.composeSyllable(lead, index.first));
                            }
                            if (index.second != -1) {
                                StringBuffer buf = this.buffer;
                                String nextMoum = this.medialAt(index.second);
                                buf.append(nextMoum);
                            }
                        }
                        break;
                    // The last character is a full syllable with a tail. A consonant press is
                    // passed to composeJaumTail, and a vowel press moves all or part of the tail
                    // into a new syllable.
                    case KorHangulTypeHeadMidTail:
                        if (type == DefaultKorComposer.KorInputType.KorInputTypeJaum) {
                            String tailString = this.finalAt(tail);
                            // If first is set, the tail is replaced. If second is set,
                            // initialAt(second) is appended as a lone consonant that starts the
                            // next syllable. When only second is set, the syllable keeps its tail
                            // and the key just begins a new consonant.
                            DefaultKorComposer.IndexPair index = this.composeJaumTail(tailString, value);
                            if (index.first != -1) {
                                this.replaceLast(this.composeSyllableWithTail(lead, medial, index.first));
                            }

                            if (index.second != -1) {
                                StringBuffer buf = this.buffer;
                                String nextInitial = this.initialAt(index.second);
                                buf.append(nextInitial);
                            }
                        } else if (type == DefaultKorComposer.KorInputType.KorInputTypeMoum) {
                            // Moves the tail to the syllable that the typed vowel starts. A single
                            // tail leaves this syllable tailless; a compound tail is split so its
                            // first half stays behind. Each index lookup returns early on -1
                            // before the buffer is touched.
                            try {
                                String tailString = this.finalAt(tail);
                                int tailIndex = compoundFinals.indexOf(tailString);
                                int headIndex;
                                int midIndex;
                                if (tailIndex == -1) {
                                    headIndex = this.initialIndex(tailString);
                                    if (headIndex == -1) {
                                        return;
                                    }

                                    midIndex = this.medialIndex(value);
                                    if (midIndex == -1) {
                                        return;
                                    }

                                    // Rebuilds the current syllable without its tail and appends a
                                    // new syllable whose lead is the former tail and whose vowel
                                    // is the key pressed. replaceLast must run before append,
                                    // because replaceLast works on whatever character is last.
                                    this.replaceLast(this.composeSyllable(lead, medial));
                                    this.buffer.append(this.composeSyllable(headIndex, midIndex));
                                } else {
                                    // compoundFinalParts stores two characters per compound tail,
                                    // in the same order as compoundFinals. For a compound at index
                                    // 2, characters 4 and 5 are its halves: character 4 stays as
                                    // this syllable's tail and character 5 leads the new syllable.
                                    String first = String.valueOf(this.compoundFinalParts.charAt(tailIndex * 2));
                                    String last = String.valueOf(this.compoundFinalParts.charAt(tailIndex * 2 + 1));
                                    if (first == null || last == null) {
                                        return;
                                    }

                                    tailIndex = this.finalIndex(first);
                                    if (tailIndex == -1) {
                                        return;
                                    }

                                    headIndex = this.initialIndex(last);
                                    if (headIndex == -1) {
                                        return;
                                    }

                                    midIndex = this.medialIndex(value);
                                    if (midIndex == -1) {
                                        return;
                                    }

                                    // Unlike the single-tail branch, the current syllable keeps a
                                    // tail here, namely the first half of the split compound.
                                    this.replaceLast(this.composeSyllableWithTail(lead, medial, tailIndex));
                                    this.buffer.append(this.composeSyllable(headIndex, midIndex));
                                }
                            } catch (Exception e) {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                                DebugLog.error("KorVegaComposer", CrashLogger.getStackTraceString(e));
                            }
                        }
                        break;
                    // Any other Hangul type of the last character leaves it untouched and appends
                    // the key after it.
                    default:
                        if (type == DefaultKorComposer.KorInputType.KorInputTypeJaum) {
                            this.buffer.append(value);
                        } else if (type == DefaultKorComposer.KorInputType.KorInputTypeMoum) {
                            this.buffer.append(value);
                        }
                }
            }
        }

    }

    /**
     * Combines the current vowel key1 with the pressed base vowel key2, choosing by key1's
     * medialIndex. first is a medial index that replaces key1 in place; second is a medial index
     * appended as a separate vowel. A key2 that does not combine with key1 gives only second, so
     * the pressed vowel simply follows.
     */
    private DefaultKorComposer.IndexPair composeMoum(String key1, String key2) {
        DefaultKorComposer.IndexPair ret = new DefaultKorComposer.IndexPair();
        // Both fields start at -1. They are returned unchanged when key1 has no medial index, when
        // key2 is not one of the five base vowels, or when key1's index has no case.
        ret.first = ret.second = -1;
        VegaMoumType vegaMoumType;
        int index = this.medialIndex(key1);
        if (-1 == index) {
            return ret;
        } else {
            vegaMoumType = this.moumTypeOf(key2);
            if (vegaMoumType == VegaMoumType.VegaMoumTypeNone) {
                return ret;
            } else {
                switch (index) {
                    // For example, key2 ㅏ is VegaMoumTypeA, so with key1 at medial index 0 the
                    // result is first = medialIndex("ㅑ") and second = -1, and inputChar swaps the
                    // vowel in place.
                    case 0:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeA) {
                            ret.first = this.medialIndex("ㅑ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅐ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 1:
                        // Cases that set both fields rewrite the current vowel and append another.
                        // Here, key1 at index 1 with key2 ㅣ gives first = medialIndex("ㅏ") and
                        // second = medialIndex("ㅡ"), so inputChar writes ㅏ and then appends ㅡ.
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅏ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 2:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeA) {
                            ret.first = this.medialIndex("ㅏ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅒ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 3:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅑ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 4:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeEO) {
                            ret.first = this.medialIndex("ㅕ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅔ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 5:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅓ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 6:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeEO) {
                            ret.first = this.medialIndex("ㅓ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅖ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 7:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅕ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 8:
                        // Index 8 combines with three base keys: ㅗ gives ㅛ, ㅣ gives ㅚ and ㅏ gives
                        // ㅘ. Any other base key is appended as its own vowel.
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeO) {
                            ret.first = this.medialIndex("ㅛ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅚ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeA) {
                            ret.first = this.medialIndex("ㅘ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 9:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅙ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeA) {
                            ret.first = this.medialIndex("ㅗ");
                            ret.second = this.medialIndex("ㅑ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 10:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅘ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 11:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅗ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 12:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeO) {
                            ret.first = this.medialIndex("ㅗ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 13:
                        // Index 13 likewise takes three combinations: ㅓ gives ㅝ, ㅣ gives ㅟ and ㅜ
                        // gives ㅠ.
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeEO) {
                            ret.first = this.medialIndex("ㅝ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅟ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeU) {
                            ret.first = this.medialIndex("ㅠ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 14:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅞ");
                        } else if (vegaMoumType == VegaMoumType.VegaMoumTypeEO) {
                            ret.first = this.medialIndex("ㅜ");
                            ret.second = this.medialIndex("ㅕ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 15:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅝ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 16:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅜ");
                            ret.second = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 17:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeU) {
                            ret.first = this.medialIndex("ㅜ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 18:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅢ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 19:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅣ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    case 20:
                        if (vegaMoumType == VegaMoumType.VegaMoumTypeI) {
                            ret.first = this.medialIndex("ㅡ");
                        } else {
                            ret.second = this.medialIndex(key2);
                        }
                        return ret;
                    // A medial index above 20 yields -1 for both fields, so the press leaves the
                    // buffer unchanged.
                    default:
                        return ret;
                }
            }
        }
    }

    /**
     * Decides what a consonant press key2 does to the existing tail key1, choosing by key1's
     * finalIndex. A press from the matching group may cycle the tail through initialConsonantAt,
     * grow it into the compound tail named in the branch, or split it. Any other press leaves
     * first at -1 and sets second to key2's initial index. Both fields stay -1 when key1 has no
     * tail index or key2 has no consonant group.
     */
    private DefaultKorComposer.IndexPair composeJaumTail(String key1, String key2) {
        DefaultKorComposer.IndexPair ret = new DefaultKorComposer.IndexPair();
        ret.first = ret.second = -1;
        int index = this.finalIndex(key1);
        if (index == -1) {
            return ret;
        } else {
            VegaJaumType vegaJaumType = this.jaumTypeOf(key2);
            if (vegaJaumType == VegaJaumType.VegaJaumTypeNone) {
                return ret;
            } else {
                // Each case compares the pressed group with the group that can extend this
                // particular tail. The default case handles tails with no listed extension by
                // always starting a new syllable with key2.
                switch (index) {
                    case 1:
                    case 2:
                    case 24:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeG) {
                            // A repeat press on a single tail cycles it through initialConsonantAt. key1
                            // must also be found by initialIndex, since charAt(-1) throws
                            // StringIndexOutOfBoundsException. If the cycled form has no tail
                            // index, first stays -1.
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 3:
                        // A branch that sets both fields splits one press across two syllables:
                        // the tail becomes first and inputChar appends initialAt(second) as the
                        // next lead. Here an M-group press leaves ㄱ as the tail and starts the
                        // next syllable with ㅆ.
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            ret.first = this.finalIndex("ㄱ");
                            ret.second = this.initialIndex("ㅆ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 4:
                        // This tail takes two groups: a repeat N-group press cycles it through
                        // initialConsonantAt, and a J-group press grows it into ㄵ.
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeN) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else if (vegaJaumType == VegaJaumType.VegaJaumTypeJ) {
                            ret.first = this.finalIndex("ㄵ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 5:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeJ) {
                            ret.first = this.finalIndex("ㄴ");
                            ret.second = this.initialIndex("ㅊ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 6:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeO) {
                            ret.first = this.finalIndex("ㄴ");
                            ret.second = this.initialIndex("ㅇ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 7:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeD) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 8:
                        // This tail accepts four groups: an N-group press cycles it, and G, B and
                        // M presses turn it into ㄺ, ㄼ and ㄻ.
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeN) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else if (vegaJaumType == VegaJaumType.VegaJaumTypeG) {
                            ret.first = this.finalIndex("ㄺ");
                        } else if (vegaJaumType == VegaJaumType.VegaJaumTypeB) {
                            ret.first = this.finalIndex("ㄼ");
                        } else if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            ret.first = this.finalIndex("ㄻ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 9:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeG) {
                            ret.first = this.finalIndex("ㄹ");
                            ret.second = this.initialIndex("ㅋ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 10:
                        // Single-group extensions like this one replace the tail with a compound.
                        // They set no second, so nothing is appended.
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            ret.first = this.finalIndex("ㄽ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 11:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeB) {
                            ret.first = this.finalIndex("ㄿ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 12:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            ret.first = this.finalIndex("ㄹ");
                            ret.second = this.initialIndex("ㅆ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 13:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeD) {
                            ret.first = this.finalIndex("ㄹ");
                            ret.second = this.initialIndex("ㄸ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 14:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeB) {
                            ret.first = this.finalIndex("ㄹ");
                            ret.second = this.initialIndex("ㅃ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 15:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeO) {
                            ret.first = this.finalIndex("ㄹ");
                            ret.second = this.initialIndex("ㅇ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 16:
                    case 19:
                    case 20:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 17:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeB) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 18:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeM) {
                            // An M-group press here drops the tail back to ㅂ and moves ㅆ to lead
                            // the next syllable.
                            ret.first = this.finalIndex("ㅂ");
                            ret.second = this.initialIndex("ㅆ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 21:
                    case 27:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeO) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 22:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeJ) {
                            ret.first = this.finalIndex(this.initialConsonantAt(this.initialIndex(key1)));
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 23:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeJ) {
                            ret.first = this.finalIndex(" ");
                            ret.second = this.initialIndex("ㅉ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 25:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeD) {
                            ret.first = this.finalIndex(" ");
                            ret.second = this.initialIndex("ㄸ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    case 26:
                        if (vegaJaumType == VegaJaumType.VegaJaumTypeB) {
                            ret.first = this.finalIndex(" ");
                            ret.second = this.initialIndex("ㅃ");
                        } else {
                            ret.second = this.initialIndex(key2);
                        }
                        break;
                    // Tail indexes without a case always keep the tail and hand key2 to inputChar
                    // as a new lone consonant.
                    default:
                        ret.second = this.initialIndex(key2);
                }

                return ret;
            }
        }
    }

    /**
     * Consonants are checked first, so a character that initialIndex finds counts as a consonant
     * even if medialIndex would also find it. Characters found by neither are KorInputTypeNone.
     */
    protected DefaultKorComposer.KorInputType inputTypeOf(int ch) {
        String value = String.valueOf((char) ch);
        if (this.initialIndex(value) != -1) {
            return DefaultKorComposer.KorInputType.KorInputTypeJaum;
        } else {
            return this.medialIndex(value) != -1 ? DefaultKorComposer.KorInputType.KorInputTypeMoum : DefaultKorComposer.KorInputType.KorInputTypeNone;
        }
    }

    // message 1 is sent delayed after each input and tells the listener that composing timed out
    public void onCommitMessage(Message msg) {
        // With no listener set, the timeout passes silently; the buffer is not changed here in
        // either case.
        if (msg.what == 1 && this.listener != null) {
            this.listener.onComposeChanged();
        }
    }

    /**
     * Runs deleteLast before checking the timer, so isEmpty sees the buffer as it is after
     * deletion.
     */
    @Override
    protected String finishComposition() {
        this.deleteLast();
        // Clears any timer still pending from the last key so the countdown restarts from this
        // deletion.
        this.handler.removeMessages(1);
        // If the deletion empties the buffer, no message is posted, and the listener gets no
        // timeout notification for it.
        if (!this.isEmpty()) {
            this.handler.sendEmptyMessageDelayed(1, 1300L);
        }
        return this.buffer.toString();
    }

    /**
     * Each call restarts the idle timer. For keys at 0 ms and 1000 ms, the first message is
     * removed and a single onComposeChanged follows at 2300 ms.
     */
    @Override
    protected String processInput(int ch) {
        this.handler.removeMessages(1);
        this.inputChar(ch);
        // Posted even when inputChar changed nothing, for example after an early return on a -1
        // lookup or a caught exception.
        this.handler.sendEmptyMessageDelayed(1, 1300L);
        return this.buffer.toString();
    }

    @Override
    protected boolean acceptsKey(int ch) {
        return this.inputTypeOf(ch) != DefaultKorComposer.KorInputType.KorInputTypeNone;
    }
}
