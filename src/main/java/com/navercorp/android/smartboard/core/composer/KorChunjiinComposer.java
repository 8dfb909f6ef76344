/*
 * Builds Korean syllables from a keypad where each consonant key covers a group of consonants and
 * vowels are assembled from the strokes ㅣ, ㅡ and a dot (araea). Every key goes through
 * processInput into composeInput, which reads the last character of the inherited buffer, splits
 * it into lead, medial and tail indices, and then either appends, replaces the last character, or
 * replaces the last two. The rewrite rules come from the helper tables: key groups for cycling
 * consonants, combineMoum and splitMoum for medials, and combineJaum and combineJaumTail for final
 * consonants. A Handler holding only a weak reference calls the listener 1.5 seconds after the
 * last processInput or finishComposition, and each new key cancels the pending call first.
 */
package com.navercorp.android.smartboard.core.composer;

import android.os.Handler;
import android.os.Message;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

import java.lang.ref.WeakReference;

/**
 * Works on state owned by DefaultKorComposer: buffer holds the composed text, and the initials,
 * medials, compoundFinals and compoundFinalParts tables and the listener are read here but defined
 * there. All rewriting goes through the inherited replaceLast, replaceLastTwo and deleteLast
 * helpers.
 */
public class KorChunjiinComposer extends DefaultKorComposer {
    /**
     * Read only by canAppend, which accepts a syllable with no final only when its medial
     * character appears in these eight.
     */
    private String medialChars;
    /**
     * Read only by splitMoum at positions 2*i and 2*i+1 for medial index i. The string is 42
     * characters long, so it covers medial indices 0 through 20; a slot whose character
     * medialIndex does not accept yields -1 for that half of the pair.
     */
    private String compoundTable;
    /**
     * Parallel to the inherited initials table: the entry at position i is what a consonant at
     * initials position i turns into when its key group is pressed again. It holds the same 19
     * consonants that jaumTypeOf sorts into seven groups.
     */
    private String consonantChars;
    /**
     * inputTypeOf compares raw key codes against this value, so the dot key must send exactly this
     * code to be treated as araea.
     */
    private int araeaCode;
    /**
     * String form of the dot, compared against the last buffer character to tell whether the
     * previous key was a single dot.
     */
    private String araeaString;
    /**
     * Second dot form: pressing the dot key while the buffer ends in one form swaps it for the
     * other, so the two alternate on repeated presses.
     */
    private int altAraeaCode;
    private String altAraeaString;
    /**
     * Posts message 1, with a 1500 ms delay, to tell the listener that composition changed.
     */
    protected ComposerHandler handler;

    public KorChunjiinComposer() {
        this.medialChars = "\u315c\u3157\u314f\u3151\u3153\u3155\u3161\u3163";
        this.araeaCode = 0x119E;
        this.araeaString = String.valueOf((char) this.araeaCode);
        this.altAraeaCode = 0x11A2;
        this.altAraeaString = String.valueOf((char) this.altAraeaCode);
        this.consonantChars = "\u314b\u3131\u3139\u314c\u3137\u3134\u3147\u314d\u3142\u314e\u3145\u3141\u314a\u3148\u3149\u3132\u3138\u3143\u3146";
        // two characters per medial index: the medials an araea press splits it into
        this.compoundTable = "\u3151ara\u314farararararara\u3157\u3151ra\u3158ara\u3160arara\u315c\u314f\u315ca\u315ca\u3161\u314f\u314fa";
        // Handler's no-argument constructor binds to the Looper of the calling thread, so the
        // composer has to be created on a thread that has a Looper, or Handler throws.
        this.handler = new ComposerHandler(this);
    }

    /**
     * One constant per consonant key group; None marks strings outside every group, such as
     * compound finals.
     */
    private enum ChunjiinJaumType {
        ChunjiinJaumTypeNone, ChunjiinJaumTypeG, ChunjiinJaumTypeN, ChunjiinJaumTypeD, ChunjiinJaumTypeB, ChunjiinJaumTypeS, ChunjiinJaumTypeJ, ChunjiinJaumTypeO;
    }

    private enum ChunjiinMoumType {
        ChunjiinMoumTypeNone, ChunjiinMoumTypeI, ChunjiinMoumTypeM;
    }

    // Joins a final consonant with the following consonant into a double final, or null
    private String combineJaum(String first, String second,
                               ChunjiinJaumType nextType) {
        // Called from the lone-initial case with first set to the previous syllable's final and
        // second set to the lone consonant after it. For example, final ㄴ, lone ㅉ and a J-group
        // press give ㄵ, which then becomes the previous syllable's final.
        if (first.equals("\u3131")) {
            if (second.equals("\u3146")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                return "\u3133";
            }
        } else if (first.equals("\u3134")) {
            if (second.equals("\u3149")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeJ) {
                return "\u3135";
            } else if (second.equals("\u3145")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                return "\u3136";
            }
        } else if (first.equals("\u3139")) {
            if (second.equals("\u3132")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeG) {
                return "\u313a";

            } else if (second.equals("\u3147")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeO) {
                return "\u313b";
            } else if (second.equals("\u3143")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                return "\u313c";
            } else if (second.equals("\u3146")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                return "\u313d";
            } else if (second.equals("\u3137")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeD) {
                return "\u313e";
            }
        } else if (first.equals("\u3142")) {
            if (second.equals("\u3146")
                    && nextType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                return "\u3144";

            }
        }

        // Null tells the caller no compound was formed, so it falls back to cycling or appending
        // the consonant.
        return null;
    }

    // Which Chunjiin consonant key produces the given consonant
    private ChunjiinJaumType jaumTypeOf(String jaumString) {
        // The seven groups cover the 19 consonants in consonantChars; anything else, such as a
        // compound final, gets None, which combineJaumTail answers with no change.
        if (jaumString.equals("\u3131") || jaumString.equals("\u314b")
                || jaumString.equals("\u3132")) {
            return ChunjiinJaumType.ChunjiinJaumTypeG;
        } else if (jaumString.equals("\u3134") || jaumString.equals("\u3139")) {
            return ChunjiinJaumType.ChunjiinJaumTypeN;
        } else if (jaumString.equals("\u3137") || jaumString.equals("\u314c")
                || jaumString.equals("\u3138")) {
            return ChunjiinJaumType.ChunjiinJaumTypeD;
        } else if (jaumString.equals("\u3142") || jaumString.equals("\u314d")
                || jaumString.equals("\u3143")) {
            return ChunjiinJaumType.ChunjiinJaumTypeB;
        } else if (jaumString.equals("\u3145") || jaumString.equals("\u314e")
                || jaumString.equals("\u3146")) {
            return ChunjiinJaumType.ChunjiinJaumTypeS;
        } else if (jaumString.equals("\u3148") || jaumString.equals("\u314a")
                || jaumString.equals("\u3149")) {
            return ChunjiinJaumType.ChunjiinJaumTypeJ;
        } else if (jaumString.equals("\u3147") || jaumString.equals("\u3141")) {
            return ChunjiinJaumType.ChunjiinJaumTypeO;
        }

        return ChunjiinJaumType.ChunjiinJaumTypeNone;
    }

    /**
     * Only these two strokes take part in combineMoum; any other medial gives None, and
     * combineMoum then returns (-1, -1), so the key changes nothing.
     */
    private ChunjiinMoumType moumTypeOf(String moumString) {
        if (moumString.equals("\u3163")) {
            return ChunjiinMoumType.ChunjiinMoumTypeI;
        } else if (moumString.equals("\u3161")) {
            return ChunjiinMoumType.ChunjiinMoumTypeM;
        }

        return ChunjiinMoumType.ChunjiinMoumTypeNone;
    }

    // Medial formed by one or two araea dots followed by the given vowel stroke
    private int selectDotMoum(String lastChar, String moumString) {
        // With one dot, ㅣ gives ㅓ and any other stroke gives ㅗ. The result is a medial index that
        // the caller composes directly.
        if (lastChar.equals(this.araeaString)) {
            if (moumString.equals("\u3163"))
                return medialIndex("\u3153");

            return medialIndex("\u3157");
        }

        // Any lastChar other than the single dot, including the two-dot form, takes this branch: ㅣ
        // gives ㅕ and any other stroke gives ㅛ.
        if (moumString.equals("\u3163"))
            return medialIndex("\u3155");

        return medialIndex("\u315b");
    }

    private String consonantAt(int index) {
        // index must lie within consonantChars, 0 to 18; otherwise charAt throws, and
        // composeInput's outer catch logs the exception.
        return String.valueOf(this.consonantChars.charAt(index));
    }

    /**
     * Reads the last composed character, classifies it, and rewrites the tail end of
     * buffer. Early returns leave the text unchanged. Exceptions are logged and swallowed,
     * so a failure after a replaceLastTwo can leave the text partly rewritten.
     */
    private void composeInput(int inputCode) {
        try {
            // Codes the base class reports through isComposingKey leave the buffer untouched.
            if (super.isComposingKey(inputCode)) {
                return;
            }

            // The cast keeps only the low 16 bits of the key code, so each input becomes exactly
            // one UTF-16 unit.
            String inputString = String.valueOf((char) inputCode);
            KorInputType inputType = inputTypeOf(inputCode);

            // Keys that are neither jamo nor the dot are appended as plain text, with no attempt
            // to combine them.
            if (inputType == KorInputType.KorInputTypeNone) {
                this.buffer.append(inputString);
                return;
            }

            // Composition only looks at the last buffer character, plus in some cases the one
            // before it; earlier text is never rewritten.
            String lastChar = lastChar(this.buffer.toString());
            DefaultKorComposer.HangulComponents triple = parseJamo(lastChar);
            // The type says which of lead, medial and tail the last character has: a lone
            // consonant is Head, a lone vowel is Mid, a syllable is HeadMid or HeadMidTail, and
            // anything else, such as a dot, is None.
            KorHangulType currentType = getHangulType(triple);
            int leadIndex = triple.lead;
            int medialIndex = triple.medial;
            int tailIndex = triple.tail;
            String newText;
            String tempText;
            IndexPair indexPair;

            // Each case picks a rewrite from the current type and the input type (Jaum, Moum or
            // Araea), both computed above.
            switch (currentType) {
                case KorHangulTypeNone: {
                    // The null check covers lastChar giving null. Only the two dot forms get
                    // special handling; other non-Hangul endings fall to the plain append at the
                    // end of this case.
                    if (lastChar != null
                            && (lastChar.equals(this.araeaString) || lastChar
                            .equals(this.altAraeaString))) {
                        String tempString;

                        // A consonant after a dot does not consume it; the dot stays in the
                        // buffer.
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            this.buffer.append(inputString);
                        } else if (inputType == KorInputType.KorInputTypeMoum) {
                            // A stroke after a dot turns the dot into a vowel. What happens
                            // depends on the character before the dot, read from buffer positions
                            // length-2 to length-1.
                            if (this.buffer.length() > 1) {
                                tempString = this.buffer.substring(this.buffer.length() - 2, this.buffer.length() - 1);
                                DefaultKorComposer.HangulComponents tempTriple = parseJamo(tempString);
                                KorHangulType tempType = getHangulType(tempTriple);

                                // Lone initial before the dot: the consonant and the dot merge
                                // into one syllable, for example ㄱ, one dot and ㅣ give 거, so
                                // replaceLastTwo replaces both characters.
                                if (tempType == KorHangulType.KorHangulTypeHead) {
                                    newText = composeSyllable(
                                            initialIndex(tempString),
                                            selectDotMoum(lastChar, inputString));
                                    replaceLastTwo(newText);
                                } else if (tempType == KorHangulType.KorHangulTypeMid) {
                                    // The preceding vowel or open syllable is kept unchanged, and
                                    // only the dot becomes a standalone medial; for example 가
                                    // followed by one dot and ㅣ gives 가ㅓ.
                                    replaceLast(medialAt(selectDotMoum(
                                            lastChar, inputString)));
                                } else if (tempType == KorHangulType.KorHangulTypeHeadMid) {
                                    replaceLast(medialAt(selectDotMoum(
                                            lastChar, inputString)));
                                } else if (tempType == KorHangulType.KorHangulTypeHeadMidTail) {
                                    // A syllable with a final before the dot loses its final to a
                                    // new syllable built from that consonant and the dot vowel.
                                    String finalString = finalAt(tempTriple.tail);
                                    int tempIndex = compoundFinals
                                            .indexOf(finalString);

                                    // A compound final is split in two using compoundFinalParts,
                                    // which stores two characters per compoundFinals entry: the
                                    // first part stays as the final and the second leads the new
                                    // syllable.
                                    if (tempIndex != -1) {
                                        String s1 = String.valueOf(this.compoundFinalParts
                                                .charAt(tempIndex * 2));
                                        String s2 = String.valueOf(this.compoundFinalParts
                                                .charAt(tempIndex * 2 + 1));

                                        if (s1 != null && s2 != null) {
                                            int tailIdx = finalIndex(s1);

                                            if (tailIdx == -1)
                                                return;

                                            int leadIdx = initialIndex(s2);

                                            if (leadIdx == -1)
                                                return;

                                            int mediaIdx = selectDotMoum(
                                                    lastChar, inputString);

                                            // Rebuilds the earlier syllable with only the first
                                            // part of the compound as its final.
                                            newText = composeSyllableWithTail(
                                                    tempTriple.lead,
                                                    tempTriple.medial, tailIdx);

                                            // replaceLastTwo has to run before the append, since
                                            // it works on the last two characters, the syllable
                                            // and the dot; appending first would make it replace
                                            // the wrong pair.
                                            replaceLastTwo(newText);
                                            this.buffer.append(composeSyllable(leadIdx,
                                                    mediaIdx));
                                        } else {
                                            return;
                                        }
                                    } else {
                                        // Simple final: the whole consonant moves, for example 각
                                        // followed by one dot and ㅣ gives 가거. If the final has no
                                        // initial form, the key is dropped.
                                        int idx = initialIndex(finalString);

                                        if (idx == -1)
                                            return;

                                        int mediaIdx = selectDotMoum(
                                                lastChar, inputString);

                                        newText = composeSyllable(
                                                tempTriple.lead, tempTriple.medial);

                                        replaceLastTwo(newText);
                                        this.buffer.append(composeSyllable(idx, mediaIdx));
                                    }
                                } else {
                                    // Before the dot is something that is not Hangul, for example
                                    // a space, so the stroke is appended as text after the dot.
                                    this.buffer.append(inputString);
                                }
                            } else {
                                // A buffer holding only the dot becomes the standalone medial.
                                replaceLast(medialAt(selectDotMoum(
                                        lastChar, inputString)));
                            }
                        } else {
                            // A dot pressed on a dot swaps between the one-dot and two-dot forms
                            // instead of adding a character.
                            if (lastChar.equals(this.araeaString))
                                replaceLast(this.altAraeaString);
                            else
                                replaceLast(this.araeaString);
                        }
                    } else {
                        // Covers text that does not end in a dot, including a dot pressed after
                        // non-Hangul text.
                        this.buffer.append(inputString);
                    }
                }
                    break;

                // The last character is a lone initial consonant, either typed just now or left
                // over from cycling.
                case KorHangulTypeHead: {
                    if (inputType == KorInputType.KorInputTypeJaum) {
                        ChunjiinJaumType inputJaumType = jaumTypeOf(inputString);
                        boolean skip = false;

                        // First tries to fold the lone consonant into the previous syllable's
                        // final as a compound. Tail index 0 means that syllable has no final, so
                        // the step is skipped.
                        if (this.buffer.length() > 1) {
                            tempText = this.buffer.substring(this.buffer.length() - 2, this.buffer.length() - 1);
                            DefaultKorComposer.HangulComponents tempTriple = parseJamo(tempText);

                            int cIdx = tempTriple.tail;
                            if (cIdx != 0) {
                                String tempString = lastChar(this.buffer
                                        .toString());
                                String finalString = finalAt(cIdx);

                                // For example, 안 followed by a lone ㅉ and another J-group press
                                // becomes the single syllable 앉.
                                if ((newText = combineJaum(finalString,
                                        tempString, inputJaumType)) != null) {
                                    int tailIdx = finalIndex(newText);
                                    replaceLastTwo(composeSyllableWithTail(
                                            tempTriple.lead, tempTriple.medial,
                                            tailIdx));
                                    // Stops the cycling step below from also acting on a consonant
                                    // that has just been merged.
                                    skip = true;
                                }
                            }
                        }

                        if (!skip) {
                            try {
                                String initalString = initialAt(leadIndex);
                                ChunjiinJaumType initialJaumType = jaumTypeOf(initalString);

                                // Pressing the same key group again cycles the lone consonant to
                                // its consonantChars partner at the same position in initials; a
                                // different group starts a new consonant.
                                if (initialJaumType == inputJaumType) {
                                    int idx = this.initials.indexOf(initalString);
                                    // A lone consonant missing from initials leaves the text
                                    // unchanged.
                                    if (idx == -1)
                                        return;

                                    replaceLast(String
                                            .valueOf(this.consonantChars.charAt(idx)));
                                } else {
                                    this.buffer.append(inputString);
                                }
                            } catch (Exception e) {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                                DebugLog.error("KorChunjiinComposer", CrashLogger.getStackTraceString(e));
                            }
                        }
                    } else if (inputType == KorInputType.KorInputTypeMoum) {

                        // A vowel after a lone initial forms an open syllable in place, for
                        // example ㄱ and ㅏ give 가. A vowel that medialIndex rejects is dropped.
                        int indx = medialIndex(inputString);
                        if (indx == -1)
                            return;

                        newText = composeSyllable(leadIndex, indx);


                        replaceLast(newText);
                    } else {
                        // A dot after a lone consonant is appended and waits for a stroke, which
                        // the None case above then folds into a syllable.
                        this.buffer.append(inputString);
                    }
                }
                    break;

                case KorHangulTypeMid: {

                    if (inputType == KorInputType.KorInputTypeJaum) {
                        // A lone vowel cannot take a consonant in front of it, so the consonant
                        // simply starts the next character.
                        this.buffer.append(inputString);
                    } else if (inputType == KorInputType.KorInputTypeMoum) {
                        // first, if set, is a combined medial that replaces the current one;
                        // second, if set, is a separate medial appended after it. Both may be -1,
                        // and then nothing changes.
                        indexPair = combineMoum(medialAt(medialIndex),
                                inputString);

                        if (indexPair.first != -1)
                            replaceLast(medialAt(indexPair.first));

                        if (indexPair.second != -1)
                            this.buffer.append(medialAt(indexPair.second));
                    } else {
                        // araea splits the medial again
                        indexPair = splitMoum(medialAt(medialIndex));

                        // Both halves set: the vowel becomes first and second is appended as
                        // another lone vowel. Only first set: the vowel is replaced in place.
                        // Neither set, or only second: the dot is appended unchanged.
                        if (indexPair.first != -1
                                && indexPair.second != -1) {
                            replaceLast(medialAt(indexPair.first));
                            this.buffer.append(medialAt(indexPair.second));
                        } else if (indexPair.first != -1
                                && indexPair.second == -1) {
                            replaceLast(medialAt(indexPair.first));
                        } else {
                            this.buffer.append(this.araeaString);
                        }
                    }

                }
                    break;

                case KorHangulTypeHeadMid: {

                    if (inputType == KorInputType.KorInputTypeJaum) {
                        // A consonant after an open syllable becomes its final, for example 가 and
                        // ㄱ give 각. If finalIndex rejects the consonant, the key press is dropped
                        // and the text stays the same.
                        int tailIdx = finalIndex(inputString);

                        if (tailIdx == -1)
                            return;

                        replaceLast(composeSyllableWithTail(leadIndex,
                                medialIndex, tailIdx));

                    } else if (inputType == KorInputType.KorInputTypeMoum) {
                        // Same combining rule as for a lone vowel, except that a combined medial
                        // is rebuilt into the syllable with the same lead.
                        indexPair = combineMoum(medialAt(medialIndex),
                                inputString);

                        if (indexPair.first != -1)
                            replaceLast(composeSyllable(leadIndex,
                                    indexPair.first));

                        if (indexPair.second != -1)
                            this.buffer.append(medialAt(indexPair.second));
                    } else {
                        // A dot splits or extends the syllable's medial through compoundTable,
                        // keeping the lead consonant in the rebuilt syllable.
                        indexPair = splitMoum(medialAt(medialIndex));

                        if (indexPair.first != -1
                                && indexPair.second != -1) {
                            replaceLast(composeSyllable(leadIndex,
                                    indexPair.first));
                            this.buffer.append(medialAt(indexPair.second));
                        } else if (indexPair.first != -1
                                && indexPair.second == -1) {
                            replaceLast(composeSyllable(leadIndex,
                                    indexPair.first));
                        } else {
                            this.buffer.append(this.araeaString);
                        }
                    }

                }
                    break;

                case KorHangulTypeHeadMidTail: {

                    if (inputType == KorInputType.KorInputTypeJaum) {
                        // combineJaumTail decides whether the press cycles or compounds the final
                        // (first) and whether it starts a new initial (second). When both are -1
                        // the text is unchanged.
                        indexPair = combineJaumTail(finalAt(tailIndex),
                                inputString);

                        if (indexPair.first != -1)
                            replaceLast(composeSyllableWithTail(leadIndex,
                                    medialIndex, indexPair.first));

                        // For example, on final index 3 an S-group press keeps final ㄱ through
                        // first and appends ㅎ as a new initial through second.
                        if (indexPair.second != -1)
                            this.buffer.append(initialAt(indexPair.second));

                    } else if (inputType == KorInputType.KorInputTypeMoum) {
                        try {
                            // the final consonant (or its second half) moves to the next syllable
                            String finalString = finalAt(tailIndex);
                            int tempIndex = compoundFinals.indexOf(finalString);

                            // For a compound final the syllable keeps the first part and the
                            // second part leads a new syllable with the typed vowel; for a simple
                            // final the whole consonant moves, for example 각 and ㅏ give 가가.
                            if (tempIndex != -1) {
                                String s1 = String.valueOf(this.compoundFinalParts
                                        .charAt(tempIndex * 2));
                                String s2 = String.valueOf(this.compoundFinalParts
                                        .charAt(tempIndex * 2 + 1));

                                if (s1 != null && s2 != null) {
                                    int tIdx = finalIndex(s1);

                                    if (tIdx == -1)
                                        return;

                                    int lIdx = initialIndex(s2);

                                    if (lIdx == -1)
                                        return;

                                    int mIdx = medialIndex(inputString);
                                    if (mIdx == -1)
                                        return;

                                    // replaceLast must run before the append so that it rewrites
                                    // the original syllable and not the new one.
                                    newText = composeSyllableWithTail(leadIndex,
                                            medialIndex, tIdx);
                                    replaceLast(newText);
                                    this.buffer.append(composeSyllable(lIdx, mIdx));

                                } else {
                                    return;
                                }
                            } else {
                                // A final with no initial form, or a vowel that medialIndex
                                // rejects, returns early, and the text stays as it was.
                                int idx = initialIndex(finalString);
                                if (idx == -1)
                                    return;

                                int mIndex = medialIndex(inputString);
                                if (mIndex == -1)
                                    return;
                                newText = composeSyllable(leadIndex, medialIndex);
                                replaceLast(newText);

                                this.buffer.append(composeSyllable(idx, mIndex));
                            }

                        } catch (Exception e) {
                            CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                            DebugLog.error("KorChunjiinComposer", CrashLogger.getStackTraceString(e));
                        }
                    } else {
                        // A dot after a closed syllable is appended and waits for a stroke, which
                        // the None case then handles by moving the final.
                        this.buffer.append(inputString);
                    }
                }
                    break;

                // Any other type from getHangulType keeps the input as plain text.
                default:
                    this.buffer.append(inputString);
            }
        } catch (Exception e) {
            // An exception is logged twice, to the crash log and the debug log; the key press is
            // lost, and any replacement made before the throw stays in the buffer.
            CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
            DebugLog.error("KorChunjiinComposer", CrashLogger.getStackTraceString(e));
        }
    }

    /**
     * Maps a medial to the pair stored in compoundTable at its index; for medial index 0 the slots
     * hold ㅑ and a non-medial, so first is the index of ㅑ and second is -1.
     */
    private IndexPair splitMoum(String moum) {
        IndexPair indexPair = new IndexPair();
        int index = -1;

        // A string that is not a medial gives (-1, -1), and the caller then appends the dot
        // unchanged.
        if ((index = medialIndex(moum)) == -1) {
            indexPair.first = -1;
            indexPair.second = -1;
        } else {
            String s1 = String.valueOf(this.compoundTable.charAt(index * 2));
            String s2 = String.valueOf(this.compoundTable.charAt(index * 2 + 1));

            indexPair.first = medialIndex(s1);
            indexPair.second = medialIndex(s2);
        }

        return indexPair;
    }

    /**
     * Only the ㅣ stroke ever combines, and only on the even-numbered medial indices 0 to 8, index
     * 9, and indices 13, 14, 17 and 18; otherwise the stroke becomes a separate medial in second.
     * Both -1 mean no change.
     */
    private IndexPair combineMoum(String currentString,
                                  String moumString) {
        IndexPair indexPair = new IndexPair();
        indexPair.first = -1;
        indexPair.second = -1;

        int index = -1;
        if ((index = medialIndex(currentString)) == -1)
            return indexPair;

        // Strokes other than ㅣ and ㅡ end here with both halves at -1.
        ChunjiinMoumType moumType = moumTypeOf(moumString);
        if (moumType == ChunjiinMoumType.ChunjiinMoumTypeNone)
            return indexPair;

        switch (index) {
            case 0: {

                // For example, medial index 0 followed by ㅣ becomes the medial ㅐ in place, while ㅡ
                // is appended as its own vowel.
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3150");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 1: {
                indexPair.second = medialIndex(moumString);
            }
                break;

            case 2: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3152");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 3: {
                indexPair.second = medialIndex(moumString);
            }
                break;

            case 4: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3154");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 5: {
                indexPair.second = medialIndex(moumString);
            }
                break;

            case 6: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3156");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 7: {
                indexPair.second = medialIndex(moumString);
            }
                break;

            case 8: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u315a");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 9: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3159");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 10:
            case 11:
            case 12:
                // These indices never absorb a stroke, so any ㅣ or ㅡ becomes the next lone vowel.
                indexPair.second = medialIndex(moumString);
                break;

            case 13: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u315f");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 14: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u315e");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 15:
            case 16:
                indexPair.second = medialIndex(moumString);
                break;

            case 17: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u315d");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 18: {

                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    indexPair.first = medialIndex("\u3162");
                } else {
                    indexPair.second = medialIndex(moumString);
                }
            }
                break;

            case 19:
            case 20:
                indexPair.second = medialIndex(moumString);
                break;

            // Indices outside 0 to 20 leave both halves at -1, so composeInput changes nothing.
            default:
                break;
        }

        return indexPair;
    }

    // index is the final consonant index of currentString
    private IndexPair combineJaumTail(String currentString,
                                      String jaumString) {
        IndexPair indexPair = new IndexPair();

        indexPair.first = -1;
        indexPair.second = -1;

        // Both -1 are returned when the string is not a final or the key belongs to no group, and
        // composeInput then leaves the syllable unchanged.
        int index = finalIndex(currentString);

        if (index == -1)
            return indexPair;

        ChunjiinJaumType jaumType = jaumTypeOf(jaumString);
        if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeNone)
            return indexPair;

        // Each case is keyed by final index. A press of the final's own key group cycles it
        // through consonantAt, some presses form a compound final, and a press matching a
        // compound's second part splits it into a kept final plus a new initial. Any other press
        // appends the consonant as a new initial.
        switch (index) {
            case 1: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeG) {
                    // Cycling uses the final's position in initials to look up consonantChars. If
                    // the cycled consonant cannot be a final, first is -1 and nothing changes.
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    // An S-group press on final index 1 forms the compound ㄳ directly instead of
                    // starting a new syllable.
                    indexPair.first = finalIndex("\u3133");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 2:
            case 24:
            {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeG) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 3: {

                // Pressing S on final index 3 splits it: ㄱ stays as the final and ㅎ starts the
                // next syllable.
                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u3131");
                    indexPair.second = initialIndex("\u314e");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 4: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeN) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeJ) {
                    indexPair.first = finalIndex("\u3135");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 5: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeJ) {
                    indexPair.first = finalIndex("\u3134");
                    indexPair.second = initialIndex("\u314a");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 6: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u3134");
                    indexPair.second = initialIndex("\u3146");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 7: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeD) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 8: {

                // Final index 8 accepts the most continuations: N cycles it, while G, B and S give
                // ㄺ, ㄼ and ㄽ respectively.
                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeN) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeG) {
                    indexPair.first = finalIndex("\u313a");
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                    indexPair.first = finalIndex("\u313c");
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u313d");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 9: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeG) {
                    indexPair.first = finalIndex("\u3139");
                    indexPair.second = initialIndex("\u314b");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 10: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeO) {
                    indexPair.first = finalIndex("\u3139");
                    indexPair.second = initialIndex("\u3147");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 11: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                    indexPair.first = finalIndex("\u313f");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 12: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u3140");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 13: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeD) {
                    indexPair.first = finalIndex("\u3139");
                    indexPair.second = initialIndex("\u3138");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 14: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                    indexPair.first = finalIndex("\u3139");
                    indexPair.second = initialIndex("\u3143");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 15: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u3139");
                    indexPair.second = initialIndex("\u3146");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 16:
            {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeO) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 17: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    // On final index 17, B cycles the final and S turns it into ㅄ.
                    indexPair.first = finalIndex("\u3144");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 18: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    indexPair.first = finalIndex("\u3142");
                    indexPair.second = initialIndex("\u314e");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 19:
            case 20:
            case 27: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeS) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 21:

            {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeO) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 22: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeJ) {
                    String s = consonantAt(initialIndex(currentString));
                    indexPair.first = finalIndex(s);
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 23: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeJ) {
                    // first comes from finalIndex of a space. If that is -1 the syllable is left
                    // as it is, and only the doubled consonant is appended as an initial.
                    indexPair.first = finalIndex(" ");
                    indexPair.second = initialIndex("\u3149");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 25: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeD) {
                    indexPair.first = finalIndex(" ");
                    indexPair.second = initialIndex("\u3138");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            case 26: {

                if (jaumType == ChunjiinJaumType.ChunjiinJaumTypeB) {
                    indexPair.first = finalIndex(" ");
                    indexPair.second = initialIndex("\u3143");
                } else {
                    indexPair.second = initialIndex(jaumString);
                }
            }
                break;

            default:
                // Finals with no entry here never cycle or compound; every consonant key press
                // just starts a new initial.
                indexPair.second = initialIndex(jaumString);
                break;
        }

        return indexPair;
    }

    /**
     * The order of checks matters: a character found by initialIndex is a consonant even if a
     * later table would also accept it, and only the exact araeaCode counts as a dot.
     */
    protected DefaultKorComposer.KorInputType inputTypeOf(int inputCode) {
        String inputString = String.valueOf((char) inputCode);

        if (initialIndex(inputString) != -1)
            return KorInputType.KorInputTypeJaum;
        else if (medialIndex(inputString) != -1)
            return KorInputType.KorInputTypeMoum;
        else if (inputCode == this.araeaCode)
            return KorInputType.KorInputTypeAraea;
        else
            return KorInputType.KorInputTypeNone;
    }

    /**
     * Only message 1 is acted on, and nothing happens if no listener is set.
     */
    public void onComposeTimeout(Message msg) {
        if (msg.what == 1 && listener != null)
            listener.onComposeChanged();
    }

    /**
     * Static, so it has no implicit reference to the composer. Through the WeakReference, delayed
     * messages still queued do not keep the composer reachable, and a collected composer makes
     * handleMessage a no-op.
     */
    private static class ComposerHandler extends Handler {
        private final WeakReference<KorChunjiinComposer> composerRef;

        private ComposerHandler(KorChunjiinComposer composer) {
            this.composerRef = new WeakReference<>(composer);
        }

        @Override
        public void handleMessage(Message msg) {
            KorChunjiinComposer composer = this.composerRef.get();
            if (composer != null) {
                composer.onComposeTimeout(msg);
            }
        }
    }

    /**
     * Calls deleteLast, then restarts the 1500 ms notification only if the buffer is not empty
     * afterwards, so emptying the buffer cancels any pending call.
     */
    @Override
    protected String finishComposition() {
        deleteLast();
        // Removing first keeps at most one message 1 queued at a time.
        handler.removeMessages(1);
        if (!isEmpty()) {
            handler.sendEmptyMessageDelayed(1, 1500);
        }
        return this.buffer.toString();
    }

    /**
     * Acts as a debounce: each key cancels the pending notification and schedules a new one, so
     * the listener is called once, 1500 ms after the last key of a burst.
     */
    @Override
    protected String processInput(int inputCode) {
        handler.removeMessages(1);
        composeInput(inputCode);
        handler.sendEmptyMessageDelayed(1, 1500);
        return this.buffer.toString();
    }

    /**
     * Accepts every code inputTypeOf classifies as consonant, vowel or dot, plus -2016, which is
     * accepted even though inputTypeOf gives it None.
     */
    @Override
    protected boolean acceptsKey(int inputCode) {
        if (inputCode == -2016)
            return true;

        if (inputTypeOf(inputCode) == KorInputType.KorInputTypeNone)
            return false;

        return true;
    }

    /**
     * Strings whose parse has a medial but no lead, has no medial, or has a final are always
     * accepted. An open syllable, or a lone vowel at medial index 0, is accepted only if its
     * medial character is in medialChars; for example a syllable with ㅏ returns true and one with
     * ㅐ returns false.
     */
    @Override
    public boolean canAppend(String s) {
        DefaultKorComposer.HangulComponents triple = parseJamo(s);
        if (triple.lead < 0 && triple.medial > 0) {
            return true;
        } else if (triple.medial < 0) {
            return true;
        } else if (triple.tail <= 0) {
            // The medial index from parseJamo is used as a position in the inherited medials
            // string to get the vowel character itself.
            char m = this.medials.charAt(triple.medial);
            return this.medialChars.indexOf(m) >= 0;
        } else {
            return true;
        }
    }
}
