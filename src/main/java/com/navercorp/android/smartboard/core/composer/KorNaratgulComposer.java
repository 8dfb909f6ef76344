/*
 * Turns key presses from a Korean keypad into Hangul text held in the inherited buffer, editing
 * only the buffer's last one or two characters on each key. handleKeyInput classifies the key with
 * classifyInput, parses the last syllable through the inherited parser, and branches on which
 * parts it already has (head, medial, tail). Consonant keys, vowel keys, a stroke key and a double
 * key each rewrite that syllable in their own way. The private combine and split helpers return
 * either a replacement string or an IndexPair, whose first index rewrites the current syllable and
 * whose second starts a new one, with -1 meaning no change. processInput drives one key at a time
 * and returns the buffer's new text.
 */
package com.navercorp.android.smartboard.core.composer;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

/**
 * Adds stroke and double keys to the default composer and reuses its buffer and jamo lookup
 * helpers, so every edit here is made relative to the buffer's last characters.
 */
public class KorNaratgulComposer extends DefaultKorComposer {
    /**
     * Parallel with strokeTargetJamos: when the stroke key is pressed, the character at index i is
     * replaced by the target's character at index i. Both strings hold 21 single-char jamo, so
     * indexOf and charAt agree. Example: ㄴ is at 2 and the target at 2 is ㄷ; pressing again maps ㄷ
     * at 3 to ㅌ, then ㅌ at 4 back to ㄴ, a three-step cycle, while ㄱ and ㅋ just swap, as do ㅏ and
     * ㅑ.
     */
    private String strokeSourceJamos = "ㄱㅋㄴㄷㅌㅁㅂㅍㅅㅈㅊㅇㅎㅏㅑㅓㅕㅗㅛㅜㅠ";
    private String strokeTargetJamos = "ㅋㄱㄷㅌㄴㅂㅍㅁㅈㅊㅅㅎㅇㅑㅏㅕㅓㅛㅗㅠㅜ";
    /**
     * Parallel pair used by the double key on a lone head: the first five plain consonants map to
     * their doubled forms and the doubled forms map back, so two presses restore the letter, e.g.
     * ㅂ to ㅃ to ㅂ.
     */
    private String headStrokeSourceJamos = "ㅂㅈㄷㄱㅅㅃㅉㄸㄲㅆ";
    private String headStrokeTargetJamos = "ㅃㅉㄸㄲㅆㅂㅈㄷㄱㅅ";
    /**
     * Compared in classifyInput only after initialIndex and medialIndex both fail, so these codes
     * count as stroke and double keys only when neither jamo lookup knows them.
     */
    private int strokeKeyCode = 0xD7B0;
    private int doubleKeyCode = 0xD7B1;

    /**
     * A key is accepted exactly when classifyInput gives it a type, so jamo and the two special
     * key codes are accepted and everything else is refused.
     */
    @Override
    protected boolean acceptsKey(int key)
    {
        KorInputType inputType = classifyInput(key);
        return inputType != KorInputType.KorInputTypeNone;
    }

    /**
     * Applies one key to the buffer and returns the whole buffer text, not just the changed part.
     */
    @Override
    protected String processInput(int key)
    {
        handleKeyInput(key);
        return buffer.toString();
    }

    /**
     * Calls the inherited deleteLast before reading the buffer, so the returned text is whatever
     * remains after that call.
     */
    @Override
    protected String finishComposition()
    {
        deleteLast();
        return buffer.toString();
    }

    /**
     * Consonant classes produced by classifyJaum; in combineTailJaum only G, M and S can grow a
     * tail, while N, R and O take the same path as any consonant that starts a new syllable.
     */
    private enum NaratgulJaumType
    {
        NaratgulJaumTypeNone,
        NaratgulJaumTypeG,
        NaratgulJaumTypeN,
        NaratgulJaumTypeR,
        NaratgulJaumTypeM,
        NaratgulJaumTypeS,
        NaratgulJaumTypeO
    }

    private enum NaratgulMoumType
    {
        NaratgulMoumTypeNone,
        NaratgulMoumTypeA,
        NaratgulMoumTypeO,
        NaratgulMoumTypeI,
        NaratgulMoumTypeM
    }

    // Combines a tail with a doubled consonant entered by the double key
    private String combineHeadPair(String tailJamo, String jamo) {
        // Reached only from the double-key branch of handleKeyInput, with tailJamo taken from the
        // syllable before the last character and jamo being that last character. A null result
        // makes the caller fall back to toggling the head with the head table. Example: a tail ㄹ
        // and a last character ㄲ give ㄺ, which the caller folds into the earlier syllable while
        // dropping the separate ㄲ. The three entries keyed on a space give a single-letter tail
        // rather than a compound one.
        if (tailJamo.equals(" ") && jamo.equals("ㅃ"))
            return "ㅂ";
        if (tailJamo.equals(" ") && jamo.equals("ㅉ"))
            return "ㅈ";
        if (tailJamo.equals(" ") && jamo.equals("ㄸ"))
            return "ㄷ";
        if (tailJamo.equals("ㄱ") && jamo.equals("ㅆ"))
            return "ㄳ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㅆ"))
            return "ㄽ";
        if (tailJamo.equals("ㅂ") && jamo.equals("ㅆ"))
            return "ㅄ";
        if (tailJamo.equals("ㄴ") && jamo.equals("ㅉ"))
            return "ㄵ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㄲ"))
            return "ㄺ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㅃ"))
            return "ㄼ";
        return null;
    }

    // Combines a tail with a stroked consonant entered by the stroke key
    private String combineTailPair(String tailJamo, String jamo) {
        // Reached from the stroke branch with the earlier syllable's tail and the lone head after
        // it. Example: with tail ㄱ and head ㅈ, one stroke press finds no pair for ㅈ, so the caller
        // toggles the head to ㅊ; the next press finds ㄱ with ㅊ and merges both into one syllable
        // with tail ㄳ. Null means the caller toggles the head instead.
        if (tailJamo.equals("ㄱ") && jamo.equals("ㅊ"))
            return "ㄳ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㅊ"))
            return "ㄽ";
        if (tailJamo.equals("ㅂ") && jamo.equals("ㅊ"))
            return "ㅄ";
        if (tailJamo.equals("ㄴ") && jamo.equals("ㅅ"))
            return "ㄵ";
        if (tailJamo.equals("ㄴ") && jamo.equals("ㅇ"))
            return "ㄶ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㅇ"))
            return "ㅀ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㅋ"))
            return "ㄺ";
        if (tailJamo.equals("ㄹ") && jamo.equals("ㄷ"))
            return "ㄾ";
        return null;
    }

    /**
     * Dispatches one key by the shape of the buffer's last syllable. Each branch either appends a
     * new character or rewrites the last one or two through replaceLast and replaceLastTwo;
     * nothing further back is touched.
     */
    private void handleKeyInput(int key) {
        // The key code is read as a single UTF-16 char, so the same one-character string serves
        // both the jamo comparisons and the appended text.
        String jamo = String.valueOf((char)key);
        KorInputType inputType = classifyInput(key);
        // All handling below runs only when the inherited isComposingKey returns false for this
        // key; otherwise the buffer is left as it is.
        if (!super.isComposingKey(key)) {
            // Keys with a type are composed against the last syllable; a key classified as none is
            // appended verbatim in the final else.
            if (inputType != KorInputType.KorInputTypeNone) {
                // The whole buffer is parsed, and lead, medial and tail are read from the result
                // to recompose the last syllable.
                HangulComponents primitives = parseSyllable(buffer.toString());
                KorHangulType composerType = getHangulType(primitives);

                int lead = primitives.lead;
                int medial = primitives.medial;
                int tail = primitives.tail;

                switch (composerType) {
                    case KorHangulTypeNone: {
                        // With nothing to attach to, consonants and vowels are appended, while
                        // stroke and double keys are dropped because there is no letter for them
                        // to change.
                        if (inputType != KorInputType.KorInputTypeStroke && inputType != KorInputType.KorInputTypeDouble)
                            buffer.append(jamo);
                        return;

                    }
                    case KorHangulTypeHead: {
                        // A consonant after a lone head does not merge with it; it is appended as
                        // the next character.
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            buffer.append(jamo);
                        }
                        else if (inputType == KorInputType.KorInputTypeMoum) {
                            // A vowel after a lone head joins it into one syllable; a jamo with no
                            // medial index leaves the buffer unchanged.
                            int index = medialIndex(jamo);
                            if (index != -1) {
                                String composedString = composeSyllable(lead, index);

                                replaceLast(composedString);
                            }
                        }
                        else if (inputType == KorInputType.KorInputTypeStroke) {

                            // At least two characters are needed so that an earlier syllable
                            // exists whose tail can absorb the lone head.
                            if (buffer.length() > 1) {
                                // Parses the character just before the last one, which is the
                                // syllable that precedes the lone head.
                                HangulComponents prev = parseJamo(buffer.substring(buffer.length() - 2, buffer.length() - 1));

                                // Only an earlier syllable that already has a tail can form a
                                // compound tail here.
                                if (prev.tail != 0) {
                                    String first = finalAt(prev.tail);
                                    String second = lastChar(buffer.toString());

                                    String combinedTailJamo = combineTailPair(first, second);
                                    if (combinedTailJamo != null) {
                                        int tailIndex = finalIndex(combinedTailJamo);
                                        String combinedString = composeSyllableWithTail(prev.lead, prev.medial, tailIndex);

                                        // Replaces both the earlier syllable and the lone head
                                        // with one syllable, then returns so that the head is not
                                        // also toggled below.
                                        replaceLastTwo(combinedString);
                                        return;
                                    }
                                }
                            }

                            // Without a merge, the head moves along the stroke table; a head
                            // absent from the table stays as it is. Exceptions are logged to both
                            // loggers and swallowed, so the key press ends without rethrowing.
                            try {
                                String initialJamo = initialAt(lead);
                                int strokeIndex = strokeSourceJamos.indexOf(initialJamo);
                                if (strokeIndex != -1) {
                                    char strokeJamo = strokeTargetJamos.charAt(strokeIndex);
                                    replaceLast(String.valueOf(strokeJamo));
                                }
                            } catch (Exception err)
                            {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(err));
                                DebugLog.error("KorNaratgulComposer", CrashLogger.getStackTraceString(err));
                            }
                        }
                        else {
                            // Only the double key reaches this branch, since the key has a type
                            // but is not a consonant, vowel or stroke. It first tries to fold the
                            // doubled head into the earlier syllable's tail.
                            if (buffer.length() > 1) {
                                HangulComponents prev = parseJamo(buffer.substring(buffer.length() - 2, buffer.length() - 1));

                                // Unlike the stroke branch, this requires a head and a medial
                                // rather than a nonzero tail, so an earlier syllable without a
                                // tail can still be passed to combineHeadPair.
                                if (prev.lead != -1 && prev.medial != -1) {
                                    String first = finalAt(prev.tail);
                                    String second = lastChar(buffer.toString());

                                    String combinedTailJamo = combineHeadPair(first, second);
                                    if (combinedTailJamo != null) {
                                        int tailIndex = finalIndex(combinedTailJamo);
                                        String combinedString = composeSyllableWithTail(prev.lead, prev.medial, tailIndex);

                                        replaceLastTwo(combinedString);
                                        return;
                                    }
                                }
                            }

                            try {
                                String initialJamo = initialAt(lead);
                                // Falls back to the head table: ㄱ becomes ㄲ and ㄲ becomes ㄱ, while
                                // a head outside the table is unchanged.
                                int strokeIndex = headStrokeSourceJamos.indexOf(initialJamo);
                                if (strokeIndex != -1) {
                                    char strokeJamo = headStrokeTargetJamos.charAt(strokeIndex);
                                    replaceLast(String.valueOf(strokeJamo));
                                }
                            } catch (Exception err)
                            {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(err));
                                DebugLog.error("KorNaratgulComposer", CrashLogger.getStackTraceString(err));
                            }
                        }
                        break;
                    }
                    case KorHangulTypeMid: {
                        // After a standalone medial, a consonant starts a new character.
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            buffer.append(jamo);
                        }
                        else if (inputType == KorInputType.KorInputTypeMoum) {
                            // combineMoum sets at most one of its two fields: first rewrites the
                            // medial in place, second appends another standalone medial.
                            IndexPair naratgulMoum = combineMoum(medialAt(medial), jamo);

                            if (naratgulMoum.first != -1)
                                replaceLast(medialAt(naratgulMoum.first));
                            if (naratgulMoum.second != -1)
                                buffer.append(medialAt(naratgulMoum.second));
                        }
                        else if (inputType == KorInputType.KorInputTypeStroke)
                        {
                            // The stroke key swaps a standalone medial through the vowel half of
                            // the stroke table, e.g. ㅗ becomes ㅛ. The double key has no branch in
                            // this case and does nothing.
                            try {
                                String mediateJamos = medialAt(medial);
                                int strokeIndex = strokeSourceJamos.indexOf(mediateJamos);
                                if (strokeIndex != -1) {
                                    char strokeJamo = strokeTargetJamos.charAt(strokeIndex);
                                    replaceLast(String.valueOf(strokeJamo));
                                }
                            } catch (Exception err)
                            {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(err));
                                DebugLog.error("KorNaratgulComposer", CrashLogger.getStackTraceString(err));
                            }
                        }
                        break;
                    }
                    case KorHangulTypeHeadMid: {
                        // A consonant after a head and medial becomes the tail; if it has no tail
                        // index, the buffer is unchanged and nothing is appended.
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            int tailIndex = finalIndex(jamo);
                            if (tailIndex != -1)
                                replaceLast(composeSyllableWithTail(lead, medial, tailIndex));
                        } else if (inputType == KorInputType.KorInputTypeMoum) {
                            // A rewritten medial is recomposed with the same head; a new medial is
                            // appended on its own, leaving the syllable as it was.
                            IndexPair naratgulMoum = combineMoum(medialAt(medial), jamo);
                            if (naratgulMoum.first != -1)
                                replaceLast(composeSyllable(lead, naratgulMoum.first));
                            if (naratgulMoum.second != -1)
                                buffer.append(medialAt(naratgulMoum.second));
                        }
                        else if (inputType == KorInputType.KorInputTypeStroke)
                        {
                            try {
                                // The medial is toggled with the stroke table and recomposed, e.g.
                                // 가 becomes 갸; a target with no medial index leaves the syllable
                                // alone. The double key has no branch in this case.
                                String mediateJamos = medialAt(medial);
                                int strokeIndex = strokeSourceJamos.indexOf(mediateJamos);
                                if (strokeIndex != -1) {
                                    char strokeJamo = strokeTargetJamos.charAt(strokeIndex);
                                    int middleIndex = medialIndex(String.valueOf(strokeJamo));
                                    if (middleIndex != -1) {
                                        replaceLast(composeSyllable(lead, middleIndex));
                                    }
                                }
                            } catch (Exception err)
                            {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(err));
                                DebugLog.error("KorNaratgulComposer", CrashLogger.getStackTraceString(err));
                            }
                        }
                        break;
                    }
                    case KorHangulTypeHeadMidTail: {
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            // Either extends the tail to a compound through first or, through
                            // second, starts the next syllable with this consonant as its head.
                            IndexPair naratgulTailJaum = combineTailJaum(finalAt(tail), jamo);
                            if (naratgulTailJaum.first != -1)
                                replaceLast(composeSyllableWithTail(lead, medial, naratgulTailJaum.first));
                            if (naratgulTailJaum.second != -1)
                                buffer.append(initialAt(naratgulTailJaum.second));
                        } else if (inputType == KorInputType.KorInputTypeMoum) {
                            try {
                                // The tail (or the last part of a compound tail) moves to the next syllable
                                String naratgulTailCompoundJaum = finalAt(tail);
                                // An index of -1 sends the tail down the single-consonant path;
                                // any other index selects a pair of characters in
                                // compoundFinalParts.
                                int postCompoundIndex = compoundFinals.indexOf(naratgulTailCompoundJaum);

                                if (postCompoundIndex == -1) {
                                    // The single tail must also exist as a head and the key must
                                    // be a medial; either lookup failing returns before anything
                                    // is rewritten, leaving the buffer unchanged.
                                    int initialIndex = initialIndex(naratgulTailCompoundJaum);
                                    if (initialIndex == -1)
                                        return;

                                    int middleIndex = medialIndex(jamo);
                                    if (middleIndex == -1)
                                        return;

                                    // The earlier syllable is rebuilt without its tail, and the
                                    // moved consonant heads a new syllable with the vowel.
                                    replaceLast(composeSyllable(lead, medial));
                                    buffer.append(composeSyllable(initialIndex, middleIndex));
                                } else {
                                    // compoundFinalParts is read at offsets 2i and 2i+1 for
                                    // compound i: the first part stays as the tail and the second
                                    // moves to the next syllable. All three lookups happen before
                                    // the first edit, so a failed one leaves the buffer untouched.
                                    String first = String.valueOf(compoundFinalParts.charAt(2 * postCompoundIndex));
                                    String second = String.valueOf(compoundFinalParts.charAt(2 * postCompoundIndex + 1));

                                    if (first != null && second != null) {
                                        int postTailIndex = finalIndex(first);
                                        if (postTailIndex == -1)
                                            return;

                                        int initialIndex = initialIndex(second);
                                        if (initialIndex == -1)
                                            return;

                                        int middleIndex = medialIndex(jamo);
                                        if (middleIndex == -1)
                                            return;

                                        replaceLast(composeSyllableWithTail(lead, medial, postTailIndex));
                                        buffer.append(composeSyllable(initialIndex, middleIndex));
                                    }
                                }
                            } catch (Exception err)
                            {
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(err));
                                DebugLog.error("KorNaratgulComposer", CrashLogger.getStackTraceString(err));
                            }

                        }
                        else if (inputType == KorInputType.KorInputTypeStroke)
                        {
                            // The stroke key splits or changes the tail through splitCompoundJaum;
                            // a tail with no entry gives both -1, and nothing changes.
                            IndexPair naratgulTailJaum = splitCompoundJaum(finalAt(tail));
                            if (naratgulTailJaum.first != -1)
                                replaceLast(composeSyllableWithTail(lead, medial, naratgulTailJaum.first));
                            if (naratgulTailJaum.second != -1)
                                buffer.append(initialAt(naratgulTailJaum.second));
                        }
                        else {
                            // Only the double key reaches this branch; splitTailJaum may change
                            // the tail in place or move part of it into a new syllable.
                            IndexPair naratgulTailJaum = splitTailJaum(finalAt(tail));
                            if (naratgulTailJaum.first != -1)
                                replaceLast(composeSyllableWithTail(lead, medial, naratgulTailJaum.first));
                            if (naratgulTailJaum.second != -1)
                                buffer.append(initialAt(naratgulTailJaum.second));
                        }
                        break;
                    }
                    default:
                        // Any other syllable shape gets consonants and vowels appended as new
                        // characters; stroke and double keys do nothing.
                        if (inputType == KorInputType.KorInputTypeJaum)
                            buffer.append(jamo);
                        else if (inputType == KorInputType.KorInputTypeMoum)
                            buffer.append(jamo);
                }
            } else {
                // A key with no input type is appended verbatim.
                buffer.append(jamo);
            }
        }
    }

    // Combines the current medial with a vowel key; first is the combined medial, second a medial that starts anew
    private IndexPair combineMoum(String medialJamo, String moum) {
        // Both fields start at -1, so any path that sets neither tells the caller to change
        // nothing.
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;

        // n is the medial's index in the inherited medial table; an unknown medial, or a vowel key
        // other than ㅏ, ㅗ, ㅣ or ㅡ, returns both -1.
        int n = medialIndex(medialJamo);
        if (n == -1)
            return result;

        NaratgulMoumType type = classifyMoum(moum);
        if (type == NaratgulMoumType.NaratgulMoumTypeNone)
            return result;

        switch (n)  {
            case 0:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.first = medialIndex("ㅓ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅐ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 2:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅒ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 4:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.first =  medialIndex("ㅏ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅔ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 6:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅖ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 8:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.first =  medialIndex("ㅘ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.first =  medialIndex("ㅜ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅚ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 9:
            {
                // Here, and in the case for index 14, the A key breaks out with both fields still
                // -1, so that press changes nothing.
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    break;
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅙ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 13:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.first =  medialIndex("ㅝ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.first =  medialIndex("ㅗ");
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅟ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 14:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    break;
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅞ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            case 18:
            {
                if (type == NaratgulMoumType.NaratgulMoumTypeA)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeO)
                    result.second =  medialIndex(moum);
                else if (type == NaratgulMoumType.NaratgulMoumTypeI)
                    result.first =  medialIndex("ㅢ");
                else
                    result.second =  medialIndex(moum);
            }
            break;

            default:
            {
                // The labelled cases and this list together cover indices 0 through 20; any other
                // index leaves both fields at -1.
                if(n ==1 || n == 3 || n == 5 || n == 7 || n == 10 || n ==11 || n ==12 || n == 15 || n == 16 || n == 17 || n ==19 || n == 20)
                    result.second =  medialIndex(moum);
            }
            break;
        }

        return result;
    }

    // Splits the tail for the double key; first is the new tail, second the head of the next syllable
    private IndexPair splitTailJaum(String tailJaum)
    {
        // -1 in both fields means the double key has no effect on this tail.
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;

        // Cases key on the tail's index in the inherited final table. Some only change the tail in
        // place, setting first alone; others keep part of a compound as the tail and move a
        // doubled consonant to a new syllable, setting both fields.
        switch (finalIndex(tailJaum))
        {
            case 1:
            {
                result.first = finalIndex("ㄲ");
                break;
            }
            case 2:
            {
                result.first = finalIndex("ㄱ");
                break;
            }
            case 3:
            {
                result.first = finalIndex("ㄱ");
                result.second = initialIndex("ㅆ");
                break;
            }
            case 5:
            {
                result.first = finalIndex("ㄴ");
                result.second = initialIndex("ㅉ");
                break;
            }
            case 7:
            {
                // first is the literal 0 rather than a lookup, and the doubled letter becomes the
                // next syllable's head; two other cases below follow the same pattern.
                result.first = 0;
                result.second = initialIndex("ㄸ");
                break;
            }
            case 9:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㄲ");
                break;
            }
            case 11:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㅃ");
                break;
            }
            case 12:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㅆ");
                break;
            }
            case 17:
            {
                result.first = 0;
                result.second = initialIndex("ㅃ");
                break;
            }
            case 18:
            {
                result.first = finalIndex("ㅂ");
                result.second = initialIndex("ㅆ");
                break;
            }
            case 19:
            {
                result.first = finalIndex("ㅆ");
                break;
            }
            case 20:
            {
                result.first = finalIndex("ㅅ");
                break;
            }
            case 22:
            {
                result.first = 0;
                result.second = initialIndex("ㅉ");
                break;
            }
            default:
                break;
        }

        return result;
    }

    // from tail to head, recombine jaums
    private IndexPair combineTailJaum(String tailJaum, String jaum) {
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;

        // An unknown tail returns both -1.
        int tailIndex = finalIndex(tailJaum);
        if (tailIndex == -1)
            return result;

        // Only ㄱ, ㄴ, ㄹ, ㅁ, ㅅ and ㅇ get a type; any other consonant returns both -1, so the caller
        // changes nothing.
        NaratgulJaumType type = classifyJaum(jaum);
        if (type == NaratgulJaumType.NaratgulJaumTypeNone)
            return result;

        // Three tail indices can grow a compound with specific keys. In every other case,
        // including the unmatched keys within those three, the consonant becomes the head of a new
        // syllable through second, so first and second are never both set.
        switch (tailIndex) {
            case 1:
                if (type == NaratgulJaumType.NaratgulJaumTypeS)
                    result.first =  finalIndex("ㄳ");
                else
                    result.second =  initialIndex(jaum);
                break;
            case 8:
                if (type == NaratgulJaumType.NaratgulJaumTypeG)
                    result.first = finalIndex("ㄺ");
                else if (type == NaratgulJaumType.NaratgulJaumTypeM)
                    result.first = finalIndex("ㄻ");
                else if (type == NaratgulJaumType.NaratgulJaumTypeS)
                    result.first = finalIndex("ㄽ");
                else
                    result.second = initialIndex(jaum);
                break;

            case 17:
                if (type == NaratgulJaumType.NaratgulJaumTypeS)
                    result.first =  finalIndex("ㅄ");
                else
                    result.second =  initialIndex(jaum);
                break;

            default:
                result.second =  initialIndex(jaum);
                break;
        }

        return result;
    }

    // Splits the tail for the stroke key; first is the new tail, second the head of the next syllable
    private IndexPair splitCompoundJaum(String tailJaum)
    {
        // Fields left at -1 are skipped by the caller.
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;

        // Each case maps the current tail to its stroked form. Single tails move along the stroke
        // cycles in place; some compounds rewrite their second part in place, and others keep
        // their first part as the tail and carry the stroked second part into a new syllable as
        // its head.
        switch (finalIndex(tailJaum))
        {
            case 1:
            {
                result.first = finalIndex("ㅋ");
                break;
            }
            case 3:
            {
                result.first = finalIndex("ㄱ");
                result.second = initialIndex("ㅈ");
                break;
            }
            case 4:
            {
                result.first = finalIndex("ㄷ");
                break;
            }
            case 5:
            {
                result.first = finalIndex("ㄴ");
                result.second = initialIndex("ㅊ");
                break;
            }
            case 6:
            {
                result.first = finalIndex("ㄴ");
                result.second = initialIndex("ㅇ");
                break;
            }
            case 7:
            {
                result.first = finalIndex("ㅌ");
                break;
            }
            case 9:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㅋ");
                break;
            }
            case 10:
            {
                result.first = finalIndex("ㄼ");
                break;
            }
            case 11:
            {
                result.first = finalIndex("ㄿ");
                break;
            }
            case 12:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㅈ");
                break;
            }
            case 13:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㄴ");
                break;
            }
            case 14:
            {
                result.first = finalIndex("ㄻ");
                break;
            }
            case 15:
            {
                result.first = finalIndex("ㄹ");
                result.second = initialIndex("ㅇ");
                break;
            }
            case 16:
            {
                result.first = finalIndex("ㅂ");
                break;
            }
            case 17:
            {
                result.first = finalIndex("ㅍ");
                break;
            }
            case 18:
            {
                result.first = finalIndex("ㅂ");
                result.second = initialIndex("ㅈ");
                break;
            }
            case 19:
            {
                result.first = finalIndex("ㅈ");
                break;
            }
            case 21:
            {
                result.first = finalIndex("ㅎ");
                break;
            }

            case 22:
            {
                result.first = finalIndex("ㅊ");
                break;
            }
            case 23:
            {
                result.first = finalIndex("ㅅ");
                break;
            }
            case 24:
            {
                result.first = finalIndex("ㄱ");
                break;
            }
            case 25:
            {
                result.first = finalIndex("ㄴ");
                break;
            }
            case 26:
            {
                result.first = finalIndex("ㅁ");
                break;
            }
            case 27:
            {
                result.first = finalIndex("ㅇ");
                break;
            }
            default:
                break;
        }

        return result;
    }

    /**
     * Maps six consonants to types; every other string, including doubled and stroked consonants,
     * is None.
     */
    private NaratgulJaumType classifyJaum(String jamo) {
        if (jamo.equals("ㄱ"))
            return NaratgulJaumType.NaratgulJaumTypeG;
        if (jamo.equals("ㄴ"))
            return NaratgulJaumType.NaratgulJaumTypeN;
        if (jamo.equals("ㄹ"))
            return NaratgulJaumType.NaratgulJaumTypeR;
        if (jamo.equals("ㅁ"))
            return NaratgulJaumType.NaratgulJaumTypeM;
        if (jamo.equals("ㅅ"))
            return NaratgulJaumType.NaratgulJaumTypeS;
        if (jamo.equals("ㅇ"))
            return NaratgulJaumType.NaratgulJaumTypeO;
        return NaratgulJaumType.NaratgulJaumTypeNone;
    }

    /**
     * Only the four vowels ㅏ, ㅗ, ㅣ and ㅡ get a type; other vowels are None, which makes
     * combineMoum return both -1.
     */
    private NaratgulMoumType classifyMoum(String jamo) {
        if (jamo.equals("ㅏ"))
            return NaratgulMoumType.NaratgulMoumTypeA;
        if (jamo.equals("ㅗ"))
            return NaratgulMoumType.NaratgulMoumTypeO;
        if (jamo.equals("ㅣ"))
            return NaratgulMoumType.NaratgulMoumTypeI;
        if (jamo.equals("ㅡ"))
            return NaratgulMoumType.NaratgulMoumTypeM;
        return NaratgulMoumType.NaratgulMoumTypeNone;
    }

    /***
     * @param       keyCode Key code from hangul keyboard.
     * @return      KorInputTypeJaum if jaum, KorInputTypeMoum if moum, KorInputTypeStroke or KorInputTypeDouble for those keys, default KorInputTypeNone
     */
    protected KorInputType classifyInput(int keyCode) {
        // The key's char form is looked up first as a head, then as a medial; only when both
        // lookups fail are the stroke and double codes compared.
        String keyString = String.valueOf((char)keyCode);
        if (initialIndex(keyString) != -1)
            return KorInputType.KorInputTypeJaum;
        if (medialIndex(keyString) != -1)
            return KorInputType.KorInputTypeMoum;
        if (keyCode == strokeKeyCode)
            return KorInputType.KorInputTypeStroke;
        if (keyCode == doubleKeyCode)
            return KorInputType.KorInputTypeDouble;
        return KorInputType.KorInputTypeNone;
    }
}
