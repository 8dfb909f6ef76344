/*
 * Turns key codes from a Korean keypad into composed Hangul text held in the inherited buffer,
 * editing only its last one or two characters for each key. processInput cancels any pending
 * change notice, runs handleInput, and schedules a delayed message that ComposerHandler routes
 * back to handleComposerMessage, which tells the listener the composition changed. handleInput
 * classifies the key and the last buffered character, then delegates to combineMoum, combineTail,
 * decomposeMoum or moumCodeFor. Their IndexPair results say what replaces the last character and
 * what gets appended. useAlternateLayout and activeSequence must stay in step, and both the
 * constructor and updateSettings set them from OptionsManager.showMemo.
 */
package com.navercorp.android.smartboard.core.composer;

import android.os.Handler;
import android.os.Message;

import com.navercorp.android.smartboard.core.OptionsManager;

import java.lang.ref.WeakReference;

import app.crashlog.CrashLogger;
import app.util.DebugLog;

/**
 * Chunjiin Plus composer.
 */

public class KorChunjiinPlusComposer extends DefaultKorComposer {
    /**
     * Shared by processInput and finishComposition. Only message code 1 is ever sent through it,
     * always with a 1500 ms delay, and each send first removes the pending one, so the listener is
     * told once input pauses.
     */
    protected ComposerHandler handler;

    /**
     * Holds the composer through a WeakReference so that queued delayed messages do not keep it
     * reachable; if the composer has been collected when a message fires, the message is silently
     * dropped.
     */
    private static class ComposerHandler extends Handler {
        private final WeakReference<KorChunjiinPlusComposer> composerRef;

        private ComposerHandler(KorChunjiinPlusComposer composer) {
            composerRef = new WeakReference<KorChunjiinPlusComposer>(composer);
        }

        @Override
        public void handleMessage(Message msg) {
            KorChunjiinPlusComposer composer = composerRef.get();
            if (composer != null) {
                composer.handleComposerMessage(msg);
            }
        }
    }

    /**
     * Runs on the handler's thread when a delayed message fires. Code 1 calls
     * listener.onComposeChanged only when a listener is set; any other code is ignored.
     */
    public void handleComposerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.listener != null) {
                    this.listener.onComposeChanged();
                    break;
                }
                break;
        }
    }

    /**
     * Groups consonant keys so that different keys count as a repeat of the same key when they map
     * to one value. parseJaumTypeA and parseJaumTypeB decide which doubled consonant joins which
     * group, and None means the string is not one of the listed consonants.
     */
    private enum ChunjiinPlusJaumType {
        ChunjiinJaumTypeNone,
        ChunjiinJaumTypeG,
        ChunjiinJaumTypeK,
        ChunjiinJaumTypeN,
        ChunjiinJaumTypeR,
        ChunjiinJaumTypeD,
        ChunjiinJaumTypeT,
        ChunjiinJaumTypeB,
        ChunjiinJaumTypeP,
        ChunjiinJaumTypeS,
        ChunjiinJaumTypeH,
        ChunjiinJaumTypeJ,
        ChunjiinJaumTypeC,
        ChunjiinJaumTypeO,
        ChunjiinJaumTypeM
    }

    private enum ChunjiinMoumType {
        ChunjiinMoumTypeNone,
        ChunjiinMoumTypeI,
        ChunjiinMoumTypeM
    }

    /**
     * Key code of the dot key, set in the constructor and compared with raw key codes in
     * classifyInput; moumCodeFor and handleInput treat the dot as an extra vowel stroke.
     */
    private int araeaCode;
    /**
     * Single-character form of araeaCode, compared with the last buffered character and appended
     * when the dot key cannot merge with a vowel.
     */
    private String araeaString;
    /**
     * Second dot state. Pressing the dot key while the last character is araeaString switches it
     * to secondAraeaString, and the next press switches it back.
     */
    private int secondAraeaCode;
    private String secondAraeaString;
    /**
     * Either jaumSequence or jaumSequenceAlt, read at an initial-consonant index. Each position
     * holds the consonant that a repeated press of the same group turns into, and the letter a
     * marks a position with no such successor.
     */
    private String activeSequence;
    private boolean useAlternateLayout;
    /**
     * canAppend checks the medial of a tail-less syllable against these vowels.
     */
    private String finalChars = "ㅜㅗㅏㅑㅓㅕㅡㅣ";
    /**
     * Successor table for the default layout, read by charAtActive and the lone-initial branch of
     * handleInput at the index of the current consonant in the initial table.
     */
    private String jaumSequence = "a\u314baa\u314caaa\u314da\u314eaa\u314a\u3149\u3132\u3138\u3143\u3146";
    /**
     * Successor table for the alternate layout, read the same way.
     */
    private String jaumSequenceAlt = "\u3132\u3131a\u3138\u3137aa\u3143\u3142\u3146\u3145a\u3149\u3148aaaaa";
    /**
     * Read two characters per medial by decomposeMoum, at index*2 and index*2+1, giving the vowel
     * to keep and the vowel to append when a medial is split; a character that medialIndex does
     * not find yields -1 for that half.
     */
    private String moumSequence = "\u3151ara\u314farararararara\u3157\u3151ra\u3158ara\u3160arara\u315c\u314f\u315ca\u315ca\u3161\u314f\u314fa";

    /**
     * The repeat check in handleInput and both tail-compounding tables classify keys through this
     * method, so switching layouts changes which consonants share a group everywhere at once.
     */
    private ChunjiinPlusJaumType selectJaumType(String newInput) {
        if (this.useAlternateLayout)
            return parseJaumTypeB(newInput);
        else
            return parseJaumTypeA(newInput);
    }

    /**
     * Default layout: each doubled consonant shares a group with the aspirated one. For example, ㅋ
     * and ㄲ both give K while ㄱ alone gives G. The key must not be null; any string not listed
     * gives None.
     */
    private ChunjiinPlusJaumType parseJaumTypeA(String key) {
        if (key.equals("ㄱ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeG;
        else if ((key.equals("ㅋ")) || (key.equals("ㄲ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeK;
        else if (key.equals("ㄴ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeN;
        else if (key.equals("ㄹ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeR;
        else if (key.equals("ㄷ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeD;
        else if ((key.equals("ㅌ")) || (key.equals("ㄸ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeT;
        else if (key.equals("ㅂ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeB;
        else if ((key.equals("ㅍ")) || (key.equals("ㅃ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeP;
        else if (key.equals("ㅅ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeS;
        else if ((key.equals("ㅎ")) || (key.equals("ㅆ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeH;
        else if (key.equals("ㅈ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeJ;
        else if ((key.equals("ㅊ")) || (key.equals("ㅉ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeC;
        else if (key.equals("ㅇ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeO;
        else if (key.equals("ㅁ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeM;
        return ChunjiinPlusJaumType.ChunjiinJaumTypeNone;
    }

    /**
     * Alternate layout: each doubled consonant shares a group with its plain form. For example, ㄱ
     * and ㄲ both give G while ㅋ alone gives K. Any string not listed gives None.
     */
    private ChunjiinPlusJaumType parseJaumTypeB(String key) {
        if ((key.equals("ㄱ")) || (key.equals("ㄲ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeG;
        else if (key.equals("ㅋ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeK;
        else if (key.equals("ㄴ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeN;
        else if (key.equals("ㄹ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeR;
        else if ((key.equals("ㄷ")) || (key.equals("ㄸ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeD;
        else if (key.equals("ㅌ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeT;
        else if ((key.equals("ㅂ")) || (key.equals("ㅃ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeB;
        else if (key.equals("ㅍ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeP;
        else if ((key.equals("ㅅ")) || (key.equals("ㅆ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeS;
        else if (key.equals("ㅎ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeH;
        else if ((key.equals("ㅈ")) || (key.equals("ㅉ")))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeJ;
        else if (key.equals("ㅊ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeC;
        else if (key.equals("ㅇ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeO;
        else if (key.equals("ㅁ"))
            return ChunjiinPlusJaumType.ChunjiinJaumTypeM;
        return ChunjiinPlusJaumType.ChunjiinJaumTypeNone;
    }

    /**
     * Only the exact strings ㅣ and ㅡ are recognised; the key must not be null.
     */
    private ChunjiinMoumType parseMoumType(String key) {
        if (key.equals("ㅣ"))
            return ChunjiinMoumType.ChunjiinMoumTypeI;
        else if (key.equals("ㅡ"))
            return ChunjiinMoumType.ChunjiinMoumTypeM;
        return ChunjiinMoumType.ChunjiinMoumTypeNone;
    }

    /**
     * Builds the two dot characters from fixed code points, picks the layout and its successor
     * table, then creates the handler bound to this instance.
     */
    public KorChunjiinPlusComposer() {
        this.araeaCode = 4510;
        this.araeaString = String.valueOf((char) this.araeaCode);

        this.secondAraeaCode = 4514;
        this.secondAraeaString = String.valueOf((char) this.secondAraeaCode);
        this.useAlternateLayout = OptionsManager.showMemo; // This should be set before assigning activeSequence.

        // activeSequence must match useAlternateLayout, because the lone-initial repeat check
        // reads this table while selectJaumType reads the flag.
        if (this.useAlternateLayout)
            this.activeSequence = this.jaumSequenceAlt;
        else
            this.activeSequence = this.jaumSequence;

        this.handler = new ComposerHandler(this);
    }

    /**
     * Turns a dot plus a basic vowel key into one medial index. With araeaString, ㅣ gives ㅓ and
     * any other key gives ㅗ. With any other medial, which handleInput only passes as
     * secondAraeaString, ㅣ gives ㅕ and any other key gives ㅛ. So ㄱ, dot, ㅣ ends as 거.
     */
    private int moumCodeFor(String medial, String key) {
        if (medial.equals(this.araeaString)) {
            if (key.equals("ㅣ"))
                return medialIndex("ㅓ");
            else
                return medialIndex("ㅗ");
        } else {
            if (key.equals("ㅣ"))
                return medialIndex("ㅕ");
            else
                return medialIndex("ㅛ");
        }
    }

    /**
     * Returns one character of activeSequence as a string. The index must lie within the table,
     * since String.charAt throws for a negative or too-large index.
     */
    private String charAtActive(int index) {
        return String.valueOf(this.activeSequence.charAt(index));
    }

    /**
     * Default-layout rule for a consonant key typed after a syllable whose tail is finalJaum. The
     * result's first is a new tail index for that syllable, and second is an initial index to
     * append as a separate consonant; -1 on either side means no change there. Pairs that form a
     * compound tail set only first, so a ㄹ tail plus ㄱ gives ㄺ. Any other key sets only second and
     * starts a new syllable.
     */
    private IndexPair composeJaumCompoundA(String finalJaum, String newJaum) {
        IndexPair result = new IndexPair();
        // Both halves start at -1, so each early return below means the buffer is left as it is.
        result.first = -1;
        result.second = -1;

        // A finalIndex result of -1 means finalJaum is not a tail consonant.
        int finalIdx = finalIndex(finalJaum);
        if (finalIdx == -1)
            return result;

        ChunjiinPlusJaumType jaumType = selectJaumType(newJaum);
        if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeNone)
            return result;

        // Case values are tail indexes, as the labels show. A tail without a case falls through to
        // the end, where the key is appended as a new initial.
        switch (finalIdx) {
            case 1: // ㄱ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄳ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 2: // ㄲ
            case 24: // ㅋ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeK) {
                    // The same group pressed again on a ㄲ or ㅋ tail cycles the tail: its initial
                    // index picks the activeSequence entry, which is then looked up as a tail.
                    result.first = finalIndex(charAtActive(initialIndex(finalJaum)));
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 4: // ㄴ
                // ㄴ takes ㅈ to form ㄵ and ㅎ to form ㄶ; any other key starts a new syllable.
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeJ) {
                    result.first = finalIndex("ㄵ");
                    return result;
                } else if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㄶ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            // ㄶ plus another H-group key splits the compound: ㄴ stays as the tail and ㅆ is
            // appended.
            case 6: // ㄶ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㄴ");
                    result.second = initialIndex("ㅆ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            // ㄹ has seven compound partners, checked in order. The first matching group wins, and
            // any other key starts a new syllable.
            case 8: // ㄹ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeG) {
                    result.first = finalIndex("ㄺ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeB) {
                    result.first = finalIndex("ㄼ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄽ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeM) {
                    result.first = finalIndex("ㄻ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeT) {
                    result.first = finalIndex("ㄾ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeP) {
                    result.first = finalIndex("ㄿ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㅀ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 17: // ㅂ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㅄ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 20: // ㅆ
            case 27: // ㅎ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    // An H-group press on a ㅆ or ㅎ tail cycles it through activeSequence, the same
                    // way as the K group.
                    result.first = finalIndex(charAtActive(initialIndex(finalJaum)));
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            // ㄾ, ㄿ and ㅀ split on a repeat of their second group: ㄹ stays as the tail and ㄸ, ㅃ or
            // ㅆ is appended.
            case 13: // ㄾ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeT) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㄸ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 14: // ㄿ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeP) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㅃ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 15: // ㅀ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㅆ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            // For ㅊ, ㅌ and ㅍ, a repeat of the same group appends the doubled initial ㅉ, ㄸ or ㅃ,
            // while the new tail is looked up from a space string.
            case 23: // ㅊ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeC) {
                    result.first = finalIndex(" ");
                    result.second = initialIndex("ㅉ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 25: // ㅌ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeT) {
                    result.first = finalIndex(" ");
                    result.second = initialIndex("ㄸ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 26: // ㅍ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeP) {
                    result.first = finalIndex(" ");
                    result.second = initialIndex("ㅃ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
        }
        // Reached only for tail indexes that have no case above: the key simply starts a new
        // syllable.
        result.second = initialIndex(newJaum);
        return result;
    }

    /**
     * Alternate-layout counterpart of composeJaumCompoundA, with the same result shape plus one
     * more marker. A first of -2 tells handleInput to drop the tail entirely, and second gives the
     * doubled initial to append. For example, 닫 followed by a D-group key becomes 다 then ㄸ.
     * Compound tails split on a repeat, so 닭 plus a G-group key becomes 달 then ㄲ.
     */
    private IndexPair composeJaumCompoundB(String finalJaum, String newJaum) {
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;

        int finalIdx = finalIndex(finalJaum);
        if (finalIdx == -1)
            return result;
        ChunjiinPlusJaumType jaumType = selectJaumType(newJaum);

        if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeNone)
            return result;
        switch (finalIdx) {
            case 1: // ㄱ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeG) {
                    // A ㄱ tail with a G-group key cycles through activeSequence; ㅅ instead forms
                    // ㄳ.
                    result.first = finalIndex(charAtActive(initialIndex(finalJaum)));
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄳ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 2: // ㄲ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeG) {
                    result.first = finalIndex(charAtActive(initialIndex(finalJaum)));
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            // ㄳ, ㄵ, ㄺ, ㄼ, ㄽ and ㅄ all split the same way on a repeat of their second group: the
            // first part stays as the tail and the doubled consonant is appended.
            case 3: // ㄳ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄱ");
                    result.second = initialIndex("ㅆ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 4: // ㄴ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeJ) {
                    result.first = finalIndex("ㄵ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㄶ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 5: // ㄵ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeJ) {
                    result.first = finalIndex("ㄴ");
                    result.second = initialIndex("ㅉ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            // ㄷ, ㅂ and ㅈ tails with a repeat of their own group use the -2 marker: the tail is
            // removed and ㄸ, ㅃ or ㅉ follows as a new initial.
            case 7: // ㄷ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeD) {
                    result.first = -2;
                    result.second = initialIndex("ㄸ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 8: // ㄹ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeG) {
                    result.first = finalIndex("ㄺ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeB) {
                    result.first = finalIndex("ㄼ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄽ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeM) {
                    result.first = finalIndex("ㄻ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeT) {
                    result.first = finalIndex("ㄾ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeP) {
                    result.first = finalIndex("ㄿ");
                    return result;
                }
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeH) {
                    result.first = finalIndex("ㅀ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 9: // ㄺ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeG) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㄲ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 11: // ㄼ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeB) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㅃ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 12: // ㄽ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㄹ");
                    result.second = initialIndex("ㅆ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            // ㅂ has two outcomes: a B-group key drops the tail and appends ㅃ, while an S-group key
            // forms ㅄ.
            case 17: // ㅂ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeB) {
                    result.first = -2;
                    result.second = initialIndex("ㅃ");
                    return result;
                } else if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㅄ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 18: // ㅄ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    result.first = finalIndex("ㅂ");
                    result.second = initialIndex("ㅆ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }
            case 19: // ㅅ
            case 20: // ㅆ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeS) {
                    // ㅅ and ㅆ cycle through activeSequence on an S-group press.
                    result.first = finalIndex(charAtActive(initialIndex(finalJaum)));
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            case 22: // ㅈ
                if (jaumType == ChunjiinPlusJaumType.ChunjiinJaumTypeJ) {
                    result.first = -2;
                    result.second = initialIndex("ㅉ");
                    return result;
                } else {
                    result.second = initialIndex(newJaum);
                    return result;
                }

            // Tails without a rule here, such as ㅎ in this layout, never compound; the key starts
            // a new syllable.
            default:
                result.second = initialIndex(newJaum);
                return result;
        }
    }

    /**
     * Applies one key to the end of the buffer. When the inherited isComposingKey returns true,
     * nothing happens. Two codes toggle punctuation. Any other key becomes a one-character string,
     * and keys that are not Korean are appended unchanged. Korean keys are combined with the last
     * buffered character according to its shape: none, lone initial, lone medial, open syllable or
     * full syllable. The result replaces that character and may append one more.
     */
    private void handleInput(int keyCode) {
        if (super.isComposingKey(keyCode)) {
            return;
        }
        switch (keyCode) {
            // Cycles between . and , but only when the buffer holds that single character. Any
            // other content, or a longer buffer, gets a period appended. So . becomes , and then .
            // again, while ab. simply gains another period.
            case -2018:
                if (this.buffer.length() == 1) {
                    String unicode = lastChar(this.buffer.toString());
                    if (unicode != null) {
                        if (unicode.equals(".")) {
                            replaceLast(",");
                        } else if (unicode.equals(",")) {
                            replaceLast(".");
                        } else {
                            this.buffer.append(".");
                        }
                    } else {
                        this.buffer.append(".");
                    }
                } else {
                    this.buffer.append(".");
                }
                return;
            // The same toggle for ? and !: a lone ? becomes !, a lone ! becomes ?, and otherwise ?
            // is appended.
            case -2019:
                if (this.buffer.length() == 1) {
                    String unicode = lastChar(this.buffer.toString());
                    if (unicode != null) {
                        if (unicode.equals("?")) {
                            replaceLast("!");
                        } else if (unicode.equals("!")) {
                            replaceLast("?");
                        } else {
                            this.buffer.append("?");
                        }
                    } else {
                        this.buffer.append("?");
                    }
                } else {
                    this.buffer.append("?");
                }
                return;
            default:
                String newInput = String.valueOf((char) keyCode);
                // Anything that is neither jamo nor the dot key is added as it is, bypassing
                // composition.
                if (classifyInput(keyCode) == KorInputType.KorInputTypeNone) {
                    this.buffer.append(newInput);
                    return;
                }
                // The last buffered character decides the branch. parseJamo splits it into lead,
                // medial and tail indexes, and getHangulType names its shape.
                String unicode = lastChar(this.buffer.toString());
                HangulComponents parsed = parseJamo(unicode);
                KorHangulType type = getHangulType(parsed);
                int initial = parsed.lead;
                int medial = parsed.medial;
                int finalJaum = parsed.tail;
                switch (type) {
                    case KorHangulTypeNone:
                        // The last character is not a Hangul syllable or jamo. If it is one of the
                        // dot characters, a consonant is appended, a vowel merges with the dot,
                        // and another dot press flips between the two dot states. Any other last
                        // character just takes the new key.
                        if (unicode != null && (unicode.equals(this.araeaString) || unicode.equals(this.secondAraeaString))) {
                            if (classifyInput(keyCode) == KorInputType.KorInputTypeJaum) {
                                this.buffer.append(newInput);
                            } else if (classifyInput(keyCode) == KorInputType.KorInputTypeMoum) {
                                if (this.buffer.length() > 1) {
                                    // The character written before the araea decides how the vowel joins.
                                    String prevChar = this.buffer.substring(this.buffer.length() - 2, this.buffer.length() - 1);
                                    HangulComponents prevParsed = parseJamo(prevChar);
                                    KorHangulType prevType = getHangulType(prevParsed);

                                    // A lone initial before the dot absorbs the merged vowel, and
                                    // both characters are replaced by one syllable: ㄱ, dot, ㅣ
                                    // becomes 거.
                                    if (prevType == KorHangulType.KorHangulTypeHead) {
                                        replaceLastTwo(composeSyllable(initialIndex(prevChar), moumCodeFor(unicode, newInput)));
                                    } else if (prevType == KorHangulType.KorHangulTypeMid) {
                                        replaceLast(medialAt(moumCodeFor(unicode, newInput)));
                                    } else if (prevType == KorHangulType.KorHangulTypeHeadMid) {
                                        replaceLast(medialAt(moumCodeFor(unicode, newInput)));
                                    } else if (prevType == KorHangulType.KorHangulTypeHeadMidTail) {
                                        String prevTail = finalAt(prevParsed.tail);
                                        int cIndex = compoundFinals.indexOf(prevTail);

                                        if (cIndex == -1) {
                                            // A tail with no initial form leaves the buffer
                                            // unchanged.
                                            int tailInitialIndex = initialIndex(prevTail);

                                            if (tailInitialIndex == -1) {
                                                return;
                                            }
                                            int medialIndex = moumCodeFor(unicode, newInput);
                                            // The syllable and the dot are replaced together by
                                            // the syllable without its tail, and then the new
                                            // syllable is appended.
                                            replaceLastTwo(composeSyllable(prevParsed.lead, prevParsed.medial));
                                            this.buffer.append(composeSyllable(tailInitialIndex, medialIndex));
                                        } else {
                                            // compoundFinalParts stores two characters per
                                            // compound tail, at cIndex*2 and cIndex*2+1, in the
                                            // same order as compoundFinals.
                                            String fResult = String.valueOf(this.compoundFinalParts.charAt(cIndex * 2));
                                            String f2Result = String.valueOf(this.compoundFinalParts.charAt((cIndex * 2) + 1));

                                            if ((fResult == null) || (f2Result == null))
                                                return;
                                            int finalIndex = finalIndex(fResult);

                                            if (finalIndex == -1) {
                                                return;
                                            }
                                            int initialIndex = initialIndex(f2Result);

                                            if (initialIndex == -1) {
                                                return;
                                            }
                                            int medialIndex = moumCodeFor(unicode, newInput);
                                            replaceLastTwo(composeSyllableWithTail(prevParsed.lead, prevParsed.medial, finalIndex));
                                            this.buffer.append(composeSyllable(initialIndex, medialIndex));
                                        }
                                    } else {
                                        // Any other character before the dot, such as punctuation,
                                        // gets the raw vowel appended after the dot.
                                        this.buffer.append(newInput);
                                    }
                                } else {
                                    // The dot is the only character in the buffer, so it is
                                    // replaced by the merged vowel.
                                    replaceLast(medialAt(moumCodeFor(unicode, newInput)));
                                }
                            } else if (unicode.equals(this.araeaString)) {
                                replaceLast(this.secondAraeaString);
                            } else {
                                replaceLast(this.araeaString);
                            }
                        } else {
                            this.buffer.append(newInput);
                        }
                        break;
                    // A lone initial is last. A consonant of the same group cycles it through
                    // activeSequence, or is appended when the entry is a. A vowel joins it into an
                    // open syllable, so ㄱ then ㅏ becomes 가. Anything else is appended.
                    case KorHangulTypeHead:
                        if (classifyInput(keyCode) == KorInputType.KorInputTypeJaum) {
                            ChunjiinPlusJaumType curType = selectJaumType(newInput);
                            try {
                                String lastJaum = initialAt(initial);
                                ChunjiinPlusJaumType lastJaumType = selectJaumType(lastJaum);

                                // Because the two layouts group keys differently, whether ㄱ
                                // followed by ㄲ counts as a repeat depends on selectJaumType.
                                if (lastJaumType == curType) {
                                    // pIndex is the consonant's position in the inherited initials
                                    // table, used directly as the index into activeSequence.
                                    int pIndex = this.initials.indexOf(lastJaum);

                                    if (pIndex == -1)
                                        return;

                                    if (!String.valueOf(this.activeSequence.charAt(pIndex)).equals("a"))
                                        replaceLast(String.valueOf(this.activeSequence.charAt(pIndex)));
                                    else
                                        this.buffer.append(newInput);
                                } else
                                    this.buffer.append(newInput);
                            } catch (Exception e) {
                                // Failures in this branch are logged to both the crash log and the
                                // debug log rather than rethrown.
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                                DebugLog.error("KorChunjiinPlusComposer", CrashLogger.getStackTraceString(e));
                            }

                        } else if (classifyInput(keyCode) == KorInputType.KorInputTypeMoum) {
                            int index = medialIndex(newInput);
                            if (index == -1) {
                                return;
                            }
                            replaceLast(composeSyllable(initial, index));
                        } else {
                            this.buffer.append(newInput);
                        }
                        break;
                    // A lone vowel is last. Consonants are appended, a vowel key may extend it
                    // through combineMoum, and the dot key splits it through decomposeMoum.
                    case KorHangulTypeMid:
                        if (classifyInput(keyCode) == KorInputType.KorInputTypeJaum) {
                            this.buffer.append(newInput);
                        } else if (classifyInput(keyCode) == KorInputType.KorInputTypeMoum) {
                            // combineMoum reports whether the vowel changes in place (first) or a
                            // new vowel follows (second), so ㅏ plus ㅣ becomes ㅐ. When both are -1,
                            // nothing changes.
                            IndexPair moumResult = combineMoum(medialAt(medial), newInput);
                            if (moumResult.first != -1) {
                                replaceLast(medialAt(moumResult.first));
                            }
                            if (moumResult.second != -1) {
                                this.buffer.append(medialAt(moumResult.second));
                            }
                        } else {
                            // Dot key on a lone vowel. When moumSequence gives both halves, the
                            // vowel becomes two characters; when it gives only the first, the
                            // vowel is swapped; otherwise araeaString is appended.
                            IndexPair result = decomposeMoum(medialAt(parsed.medial));
                            if (result.first != -1 && result.second != -1) {
                                replaceLast(medialAt(result.first));
                                this.buffer.append(medialAt(result.second));
                            } else if (result.first != -1 && result.second == -1) {
                                replaceLast(medialAt(result.first));
                            } else {
                                this.buffer.append(this.araeaString);
                            }
                        }
                        break;
                    // An open syllable is last. A consonant becomes its tail when it has a tail
                    // form. Vowels and the dot key work as they do for a lone vowel, but the
                    // syllable is rebuilt around the new medial, so 가 plus ㅣ becomes 개.
                    case KorHangulTypeHeadMid:
                        if (classifyInput(keyCode) == KorInputType.KorInputTypeJaum) {
                            int index = finalIndex(newInput);
                            // A consonant that finalIndex cannot find leaves the buffer unchanged.
                            if (index == -1) {
                                return;
                            }
                            replaceLast(composeSyllableWithTail(initial, medial, index));
                        } else if (classifyInput(keyCode) == KorInputType.KorInputTypeMoum) {
                            IndexPair moumResult = combineMoum(medialAt(medial), newInput);
                            if (moumResult.first != -1) {
                                replaceLast(composeSyllable(initial, moumResult.first));
                            }
                            if (moumResult.second != -1) {
                                this.buffer.append(medialAt(moumResult.second));
                            }
                        } else {
                            IndexPair midResult = decomposeMoum(medialAt(parsed.medial));
                            if (midResult.first != -1 && midResult.second != -1) {
                                replaceLast(composeSyllable(initial, midResult.first));
                                this.buffer.append(medialAt(midResult.second));
                            } else if (midResult.first != -1 && midResult.second == -1) {
                                replaceLast(composeSyllable(initial, midResult.first));
                            } else {
                                this.buffer.append(this.araeaString);
                            }
                        }
                        break;
                    // A full syllable is last. A consonant goes through combineTail. A vowel pulls
                    // the tail into a new syllable, and a compound tail is split into its two
                    // parts. Other keys are appended.
                    case KorHangulTypeHeadMidTail:
                        if (classifyInput(keyCode) == KorInputType.KorInputTypeJaum) {
                            IndexPair tailResult = combineTail(finalAt(finalJaum), newInput);
                            // A first of -2 removes the tail, any other value except -1 replaces
                            // it, and a second that is set is appended as a lone initial.
                            if (tailResult.first == -2) {
                                replaceLast(composeSyllable(initial, medial));
                            } else if (tailResult.first != -1) {
                                replaceLast(composeSyllableWithTail(initial, medial, tailResult.first));
                            }
                            if (tailResult.second != -1) {
                                this.buffer.append(initialAt(tailResult.second));
                            }
                        } else if (classifyInput(keyCode) == KorInputType.KorInputTypeMoum) {
                            try {
                                String tailJaum = finalAt(finalJaum);
                                int cIndex = compoundFinals.indexOf(tailJaum);

                                // Simple tail: the syllable loses it and the tail consonant leads
                                // the new syllable, so 각 plus ㅏ becomes 가 then 가.
                                if (cIndex == -1) {
                                    int finalIndex = initialIndex(tailJaum);

                                    if (finalIndex == -1) {
                                        return;
                                    }
                                    int medialIndex = medialIndex(newInput);

                                    if (medialIndex == -1) {
                                        return;
                                    }
                                    replaceLast(composeSyllable(initial, medial));
                                    this.buffer.append(composeSyllable(finalIndex, medialIndex));
                                } else {
                                    // Compound tail: its first part stays as the tail and its
                                    // second part leads the new syllable, using the same paired
                                    // layout of compoundFinalParts as the dot branch.
                                    String fResult = String.valueOf(this.compoundFinalParts.charAt(cIndex * 2));
                                    String f2Result = String.valueOf(this.compoundFinalParts.charAt((cIndex * 2) + 1));

                                    if ((fResult == null) || (f2Result == null))
                                        return;
                                    int finalIndex = finalIndex(fResult);

                                    if (finalIndex == -1) {
                                        return;
                                    }
                                    int initialIndex = initialIndex(f2Result);

                                    if (initialIndex == -1) {
                                        return;
                                    }
                                    int medialIndex = medialIndex(newInput);

                                    if (medialIndex == -1) {
                                        return;
                                    }
                                    replaceLast(composeSyllableWithTail(initial, medial, finalIndex));
                                    this.buffer.append(composeSyllable(initialIndex, medialIndex));
                                }
                            } catch (Exception e) {
                                // Any failure while moving the tail is logged, and the key is
                                // otherwise dropped.
                                CrashLogger.logError("COMPOSER", CrashLogger.getStackTraceString(e));
                                DebugLog.error("KorChunjiinPlusComposer", CrashLogger.getStackTraceString(e));
                            }
                        } else {
                            // Other keys, including the dot, are appended after a full syllable.
                            this.buffer.append(newInput);
                        }
                        break;
                    default:
                        this.buffer.append(newInput);
                }
        }
    }

    /**
     * Splits a medial into two medial indexes using moumSequence as a pair table. An unknown
     * medial gives -1 for both. Callers treat first as the replacement vowel and second as an
     * appended one.
     */
    private IndexPair decomposeMoum(String medial) {
        IndexPair result = new IndexPair();
        int medialIndex = medialIndex(medial);

        if (medialIndex == -1) {
            result.first = -1;
            result.second = -1;
            return result;
        }
        String fStr = String.valueOf(this.moumSequence.charAt(medialIndex * 2));
        String sStr = String.valueOf(this.moumSequence.charAt((medialIndex * 2) + 1));

        result.first = medialIndex(fStr);
        result.second = medialIndex(sStr);
        return result;
    }

    /**
     * Decides what a vowel key does after a medial. When first is set, the medial turns into a
     * combined vowel in place; when second is set, the key is kept as a separate vowel. Both stay
     * -1 for an unknown medial or a key other than ㅣ and ㅡ. Case values are medial indexes, as
     * labelled. For example, ㅗ plus ㅣ gives ㅚ, while ㅏ plus ㅡ keeps ㅏ and appends ㅡ.
     */
    private IndexPair combineMoum(String medial, String newMedial) {
        IndexPair result = new IndexPair();
        result.first = -1;
        result.second = -1;
        int medialIndex = medialIndex(medial);

        if (medialIndex == -1) {
            return result;
        }
        ChunjiinMoumType moumType = parseMoumType(newMedial);

        if (moumType == ChunjiinMoumType.ChunjiinMoumTypeNone) {
            return result;
        }
        switch (medialIndex) {
            case 0: // ㅏ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅐ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 1: // ㅐ
                result.second = medialIndex(newMedial);
                return result;
            case 2: // ㅑ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅒ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 3: // ㅒ
                result.second = medialIndex(newMedial);
                return result;
            case 4: // ㅓ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅔ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 5: // ㅔ
                result.second = medialIndex(newMedial);
                return result;
            case 6: // ㅕ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅖ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 7: // ㅖ
                result.second = medialIndex(newMedial);
                return result;
            case 8: // ㅗ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅚ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 15: // ㅞ
                result.second = medialIndex(newMedial);
                return result;
            case 17: // ㅠ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅝ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 18: // ㅡ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅢ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 19: // ㅢ
            case 20: // ㅣ
                result.second = medialIndex(newMedial);
                return result;
            case 16: // ㅟ
                result.second = medialIndex(newMedial);
                return result;
            case 13: // ㅜ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅟ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 14: // ㅝ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅞ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 9: // ㅘ
                if (moumType == ChunjiinMoumType.ChunjiinMoumTypeI) {
                    result.first = medialIndex("ㅙ");
                    return result;
                } else {
                    result.second = medialIndex(newMedial);
                    return result;
                }
            case 10: // ㅙ
            case 11: // ㅚ
            case 12: // ㅛ
                // These cases set second and then fall through to default, which only returns.
                result.second = medialIndex(newMedial);
            default:
                return result;
        }
    }

    /**
     * Picks the compounding table from useAlternateLayout, the same flag selectJaumType reads
     * inside that table, so grouping and compounding always follow one layout.
     */
    private IndexPair combineTail(String finalJaum, String newJaum) {
        IndexPair result;
        if (this.useAlternateLayout)
            result = composeJaumCompoundB(finalJaum, newJaum);
        else
            result = composeJaumCompoundA(finalJaum, newJaum);

        return result;
    }

    /**
     * Order matters: a key found in the initial table counts as a consonant even if it also names
     * a medial, and the dot is matched last by its raw code.
     */
    protected DefaultKorComposer.KorInputType classifyInput(int keyCode) {
        String key = String.valueOf((char) keyCode);

        if (initialIndex(key) != -1)
            return DefaultKorComposer.KorInputType.KorInputTypeJaum;

        if (medialIndex(key) != -1)
            return DefaultKorComposer.KorInputType.KorInputTypeMoum;

        if (keyCode == this.araeaCode)
            return DefaultKorComposer.KorInputType.KorInputTypeAraea;

        return DefaultKorComposer.KorInputType.KorInputTypeNone;
    }

    /**
     * Deletes the last character through deleteLast, then restarts the delayed change notice only
     * if something is left, so emptying the buffer cancels any pending notice.
     */
    @Override
    protected String finishComposition() {
        this.deleteLast();
        handler.removeMessages(1);

        if (!this.isEmpty())
            handler.sendEmptyMessageDelayed(1, 1500);

        return this.buffer.toString();
    }

    /**
     * Removes any pending notice before handling the key and schedules a fresh one afterwards, so
     * a burst of keys produces one onComposeChanged call 1500 ms after the last of them.
     */
    @Override
    protected String processInput(int keyCode) {
        handler.removeMessages(1);
        handleInput(keyCode);
        handler.sendEmptyMessageDelayed(1, 1500);

        return this.buffer.toString();
    }

    /**
     * The two punctuation-toggle codes are accepted without being classified; any other key is
     * accepted when classifyInput recognises it as a consonant, vowel or dot.
     */
    @Override
    protected boolean acceptsKey(int keyCode) {
        if ((keyCode == -2018) || (keyCode == -2019))
            return true;
        return classifyInput(keyCode) != DefaultKorComposer.KorInputType.KorInputTypeNone;
    }

    @Override
    public boolean isReady() {
        // True when the buffer is not empty, or when the last character's shape is a lone initial.
        HangulComponents comps = parseJamo(lastChar(this.buffer.toString()));
        return (DefaultKorComposer.KorHangulType.KorHangulTypeHead == getHangulType(comps)) || (!this.isEmpty());
    }

    @Override
    public boolean canAppend(String buffer) {
        // Decides from the parsed indexes of the given string, treating negative indexes as
        // missing parts. It returns true for a medial with no lead, for no medial at all, or for a
        // tail; otherwise the medial must be one of finalChars.
        HangulComponents parsed = parseJamo(buffer);

        if ((parsed.lead < 0) && (parsed.medial > 0))
            return true;
        if (parsed.medial < 0)
            return true;

        if (parsed.tail > 0)
            return true;
        else
            return this.finalChars.indexOf(this.medials.charAt(parsed.medial)) >= 0;
    }

    /**
     * Re-reads the layout flag and switches activeSequence to match, so later keys use the new
     * groups; text already in the buffer is not rebuilt.
     */
    @Override
    public void updateSettings() {
        this.useAlternateLayout = OptionsManager.showMemo;

        if (this.useAlternateLayout)
            this.activeSequence = this.jaumSequenceAlt;
        else
            this.activeSequence = this.jaumSequence;
    }
}
