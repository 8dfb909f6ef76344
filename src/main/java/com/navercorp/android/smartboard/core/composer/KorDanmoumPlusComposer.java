/*
 * Composes Korean text for a layout where a listed key tapped twice within doubleTapThresholdMs
 * becomes its doubled form. Each key goes through processInput, which parses the composing buffer
 * into head, mid and tail indices. It picks a branch by which of these are present, then either
 * rewrites the last character with replaceLastChar or appends a new one. The three millisecond
 * fields keep timing between calls, so the result depends on the order of keys and the real time
 * between them. findMidCombination, lookupMidCombination and isDoubleTailPair hold the index
 * tables for merging vowels and for splitting or joining finals.
 */
package com.navercorp.android.smartboard.core.composer;

import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import app.crashlog.CrashLogger;

public class KorDanmoumPlusComposer extends DefaultKorComposer {

    /**
     * Read once at construction, and only reloadOptions refreshes it. Only the head-mid-tail
     * branch checks it, so the other branches double a fast repeat whether or not it is set.
     */
    private boolean timedInputEnabled = OptionsManager.useDanmoumDblTapDblBottomConsonant;
    /**
     * Timing between consecutive presses of keys in singleJaumKeys. Any other jamo key resets all
     * three to 0, so the next listed press measures against 0 and counts as slow.
     */
    private long previousTimeMillis = 0, lastTimeMillis = 0, elapsedMillis = 0;
    // Keys that turn into the entry at the same position of doubleJaumKeys when tapped twice quickly.
    private String singleJaumKeys = "\u3142\u3148\u3137\u3131\u3145\u3157\u3150\u3154\u3153\u314f\u315c";
    private String doubleJaumKeys = "\u3143\u3149\u3138\u3132\u3146\u315b\u3152\u3156\u3155\u3151\u3160";

    /**
     * Exclusive upper bound for a double tap: gaps of 1 to 299 ms double the key, while gaps of 0
     * or of 300 and above do not.
     */
    private int doubleTapThresholdMs = 300;


    /**
     * The initial table is checked first, so a character found in both tables counts as jaum.
     * Characters found in neither table give KorInputTypeNone.
     */
    @Override
    protected KorInputType classifyInput(int key) {
        String jamo = String.valueOf((char) key);

        if(indexOfInitial(jamo) != -1) return KorInputType.KorInputTypeJaum;
        else if(indexOfMedial(jamo) != -1) return KorInputType.KorInputTypeMoum;
        else return KorInputType.KorInputTypeNone;
    }

    /**
     * Runs the full input handling on the buffer and returns the whole buffer text, not just the
     * character that changed.
     */
    @Override
    protected String composeKey(int key) {
        processInput(key);
        return composingBuffer.toString();
    }

    @Override
    protected String backspaceAndGetText() {
        removeLastJamo();
        return composingBuffer.toString();
    }

    /**
     * Only jamo are accepted, even though processInput can still append other characters.
     */
    @Override
    protected boolean acceptsCharacter(int character) {
        return classifyInput(character) != KorInputType.KorInputTypeNone;
    }

    /**
     * Order matters here. Punctuation cycling is tried first. Non-jamo keys are then appended
     * without touching the timing fields. Only jamo keys update the timing before the branch on
     * the buffer's current shape.
     */
    private void processInput(int key){
        if(super.cyclePunctuation(key)) return;

        String inputJamo = String.valueOf((char)key);

        KorInputType inputType = classifyInput(key);
        if(inputType == KorInputType.KorInputTypeNone){
            composingBuffer.append(inputJamo);
            return;
        }

        // The parsed indices and composeType describe the buffer before this key, and composeType
        // selects the case below.
        HangulInfo previousHangulInfo = parseHangul(composingBuffer.toString());
        KorHangulType composeType = getHangulType(previousHangulInfo);
        int indexHead = previousHangulInfo.head;
        int indexMid = previousHangulInfo.mid;
        int indexTail = previousHangulInfo.tail;

        int singleJaumIndex = indexOfSingleJaum(inputJamo);

        // Timing is updated before the switch, so a key that ends up simply appended still records
        // its time for the next press. Example: presses at 1000 and 1180 ms give elapsedMillis
        // 180, which is under the threshold.
        if(singleJaumIndex != -1){
            previousTimeMillis = lastTimeMillis;
            lastTimeMillis = System.currentTimeMillis();
            elapsedMillis = lastTimeMillis - previousTimeMillis;
        }else{
            lastTimeMillis = previousTimeMillis = elapsedMillis = 0;
        }

        switch (composeType) {
            case KorHangulTypeNone:
                composingBuffer.append(inputJamo);
                break;

            case KorHangulTypeHead:
                {
                    if (inputType == KorInputType.KorInputTypeJaum) {
                        if(singleJaumIndex != -1){
                            String jamo = headJamoAt(indexHead);
                            // If the key repeats the lone head, a fast repeat swaps the head for
                            // its doubled partner and a slow one starts a new character.
                            if(inputJamo.equals(jamo)) {
                                if(elapsedMillis > 0 && elapsedMillis < doubleTapThresholdMs){
                                    replaceLastChar(toDoubleJaum(singleJaumIndex));
                                }else{
                                    composingBuffer.append(inputJamo);
                                }
                            }else{
                                composingBuffer.append(inputJamo);
                            }
                        }else{
                            composingBuffer.append(inputJamo);
                        }
                    } else {
                        // A vowel after a lone head merges into one syllable. A vowel missing from
                        // the medial table leaves the buffer unchanged.
                        int indexInputJamo = indexOfMedial(inputJamo);
                        if(indexInputJamo == -1) break;
                        replaceLastChar(composeSyllable(indexHead, indexInputJamo));
                    }

                }
                break;

            case KorHangulTypeMid:
                {
                    // After a lone vowel, a consonant starts a new character.
                    if (inputType == KorInputType.KorInputTypeJaum) {
                        composingBuffer.append(inputJamo);
                    } else {
                        // If a listed key repeats the current vowel, it doubles that vowel when
                        // fast and is appended when slow. Other vowels are tried as a merge.
                        if(singleJaumIndex != -1){
                            String jamo = String.valueOf(medialJamoAt(indexMid));
                            if(inputJamo.equals(jamo)) {
                                if(elapsedMillis > 0 && elapsedMillis < doubleTapThresholdMs){
                                    replaceLastChar(toDoubleJaum(singleJaumIndex));
                                }else{
                                    composingBuffer.append(inputJamo);
                                }
                            }else{
                                // first, when set, replaces the vowel with the merged one. second,
                                // when set, is appended as a separate vowel.
                                ResultIndex ri = findMidCombination(medialJamoAt(indexMid), inputJamo);
                                if(ri.first != -1) replaceLastChar(medialJamoAt(ri.first));
                                if(ri.second != -1) composingBuffer.append(medialJamoAt(ri.second));
                            }
                        }else{
                            ResultIndex ri = findMidCombination(medialJamoAt(indexMid), inputJamo);
                            if(ri.first != -1) replaceLastChar(medialJamoAt(ri.first));
                            if(ri.second != -1) composingBuffer.append(medialJamoAt(ri.second));
                        }
                    }
                }
                break;

            case KorHangulTypeHeadMid:
                {
                    if (inputType == KorInputType.KorInputTypeJaum) {
                        if (inputType == KorInputType.KorInputTypeJaum) {
                            // These three inputs are appended as a new character instead of being
                            // tried as a final. Any other consonant missing from the final table
                            // leaves the buffer unchanged.
                            if (inputJamo.equals("\u3143") || inputJamo.equals("\u3149") || inputJamo.equals("\u3138")){
                                composingBuffer.append(inputJamo);
                            }else{
                                int indexInputJamo = indexOfFinal(inputJamo);
                                if (indexInputJamo == -1) break;
                                replaceLastChar(composeSyllable(indexHead, indexMid, indexInputJamo));
                            }
                        }
                    } else {
                        if(singleJaumIndex != -1){
                            String jamo = medialJamoAt(indexMid);
                            if(inputJamo.equals(jamo)) {
                                if(elapsedMillis > 0 && elapsedMillis < doubleTapThresholdMs){
                                    // The doubled vowel is recomposed with the existing head, so
                                    // the syllable stays whole.
                                    replaceLastChar(composeSyllable(indexHead, indexOfMedial(toDoubleJaum(singleJaumIndex))));
                                }else{
                                    composingBuffer.append(inputJamo);
                                }
                            }else{
                                ResultIndex ri = findMidCombination(jamo, inputJamo);
                                if(ri.first != -1) replaceLastChar(composeSyllable(indexHead, ri.first));
                                if(ri.second != -1) composingBuffer.append(medialJamoAt(ri.second));
                            }
                        }else{
                            ResultIndex ri = findMidCombination(medialJamoAt(indexMid), inputJamo);
                            if(ri.first != -1) replaceLastChar(composeSyllable(indexHead, ri.first));
                            if(ri.second != -1) composingBuffer.append(medialJamoAt(ri.second));
                        }
                    }
                }
                break;

            case KorHangulTypeHeadMidTail:
                if (inputType == KorInputType.KorInputTypeJaum) {

                    if(singleJaumIndex != -1){
                        String jamo = tailJamoAt(indexTail);
                        if(inputJamo.equals(jamo)) {

                            // This is the only place where timedInputEnabled controls doubling,
                            // here of a repeated final.
                            if(timedInputEnabled && elapsedMillis > 0 && elapsedMillis < doubleTapThresholdMs){

                                String change = toDoubleJaum(singleJaumIndex);
                                // For the same three forms as in the head-mid case, the doubled
                                // consonant cannot stay a final. The syllable loses its tail and
                                // the doubled form starts a new character.
                                if(change.equals("\u3143") || change.equals("\u3149") || change.equals("\u3138")){
                                    replaceLastChar(composeSyllable(indexHead, indexMid));
                                    composingBuffer.append(change);
                                }else{
                                    int tailIndex = indexOfFinal(change);
                                    replaceLastChar(composeSyllable(indexHead, indexMid, tailIndex));
                                }


                            } else {
                                composingBuffer.append(inputJamo);
                            }
                        }else{
                            int tailIndex = indexOfFinal(jamo);
                            int headIndex = indexOfInitial(inputJamo);
                            // Too slow for a double tap: keep the compound final and start a new character.
                            if(elapsedMillis >= doubleTapThresholdMs && isDoubleTailPair(tailIndex, headIndex)){
                                composingBuffer.append(inputJamo);
                            }else{
                                // first is the new final index, and second is an initial index
                                // appended as a new character. Example for a fast press: tail 3
                                // then head 9 gives (1, 10), so the final becomes 1 and initial 10
                                // starts the next character. Tail 1 then head 9 gives (3, -1), so
                                // nothing is appended.
                                ResultIndex ri = lookupMidCombination(tailIndex, headIndex);
                                if(ri.first != -1) replaceLastChar(composeSyllable(indexHead, indexMid, ri.first));
                                if(ri.second != -1) composingBuffer.append(headJamoAt(ri.second));
                            }
                        }
                    }else {
                        // Consonants outside singleJaumKeys go through findTailCombination, which
                        // uses the same table with no timing check.
                        ResultIndex ri = findTailCombination(tailJamoAt(indexTail), inputJamo);
                        if(ri.first != -1) replaceLastChar(composeSyllable(indexHead, indexMid, ri.first));
                        if(ri.second != -1) composingBuffer.append(headJamoAt(ri.second));
                    }
                } else {
                    // A vowel after a full syllable pulls the final into a new syllable together
                    // with that vowel.
                    try {
                        String finalJamo = tailJamoAt(indexTail);
                        // A final found in combinedJamos is split using jamoPairs, which holds two
                        // characters per entry. For example, entry 2 uses positions 4 and 5: the
                        // first stays as the final and the second becomes the new initial.
                        // Otherwise the whole final moves and the old syllable drops its tail.
                        int findIndex = combinedJamos.indexOf(finalJamo);
                        if (findIndex == -1) {
                            int indexInputJaum = indexOfInitial(finalJamo);
                            if(indexInputJaum == -1) break;

                            int indexInputMoum = indexOfMedial(inputJamo);
                            if(indexInputMoum == -1) break;

                            replaceLastChar(composeSyllable(indexHead, indexMid));
                            composingBuffer.append(composeSyllable(indexInputJaum, indexInputMoum));
                        }else {
                            String firstJamo = String.valueOf(jamoPairs.charAt(findIndex * 2));
                            String secondJamo = String.valueOf(jamoPairs.charAt((findIndex * 2) + 1));

                            int indexInputJamo = indexOfFinal(firstJamo);
                            if(indexInputJamo == -1) break;

                            int indexInputJaum = indexOfInitial(secondJamo);
                            if(indexInputJaum == -1) break;

                            int indexInputMoum = indexOfMedial(inputJamo);
                            if(indexInputMoum == -1) break;

                            replaceLastChar(composeSyllable(indexHead, indexMid, indexInputJamo));
                            composingBuffer.append(composeSyllable(indexInputJaum, indexInputMoum));
                        }
                    } catch (Exception ex) {
                        CrashLogger.logError("COMPOSER", NeloUtil.getStackTraceString(ex));
                        DebugLogger.error("KorDanmoumComposer", NeloUtil.getStackTraceString(ex));
                        return;
                    }
                }
                break;

            // Any other shape appends the key as its own character, whatever its type.
            default:
                if (inputType == KorInputType.KorInputTypeJaum) {
                    composingBuffer.append(inputJamo);
                } else {
                    composingBuffer.append(inputJamo);
                }
                break;
        }
    }

    /**
     * Maps by position between the two key strings. An index out of range gives null.
     */
    private String toDoubleJaum(int index){

        if(index < 0 || index >= doubleJaumKeys.length()) return null;

        return String.valueOf(doubleJaumKeys.charAt(index));
    }

    private int indexOfSingleJaum(String jaum){
        return singleJaumKeys.indexOf(jaum);
    }

    /**
     * Returns medial indices, with -1 meaning none: first replaces the current vowel with a merged
     * one, and second is appended as a new vowel. Only current vowels 8, 13 and 18 can merge. For
     * example, 8 with input 1 gives first 10, while 8 with input 3 gives second 3. A previous jamo
     * not in the medial table gives both -1.
     */
    private ResultIndex findMidCombination(String previousJamo, String inputJamo){
        ResultIndex result = new ResultIndex();
    	result.first = result.second = -1;

        int prevJamo = indexOfMedial(previousJamo);
        if (prevJamo == -1) {
        	return result;
        }

        switch (prevJamo)
        {
        case 8:
        	{
            	int curJamo;
		        curJamo = indexOfMedial(inputJamo);
                if (curJamo == 0)
		        {
		            result.first = 9;
		        }
		        else if (curJamo == 1)
		        {
		            result.first = 10;
		        }
		        else if (curJamo == 20)
		        {
		            result.first = 11;
		        }
		        else
		        {
		        	result.second = curJamo;
		        }
        	}
            break;
        case 13:
        	{

        		int curJamo;
                curJamo = indexOfMedial(inputJamo);

                if (curJamo == 4)
                {
                    result.first = 14;
                }
                else if (curJamo == 5)
                {
                    result.first = 15;
                }
                else if (curJamo == 20)
                {
                    result.first = 16;
                }
                else
                {
                	result.second = curJamo;
                }
        	}
            break;
        case 18:
        	{

        		int curJamo;
        		curJamo = indexOfMedial(inputJamo);
                if (curJamo == 20)
                {
                    result.first = 19;;
                }
                else
                {
		            result.second = curJamo;
                }
        	}
            break;
        default:
            result.second = indexOfMedial(inputJamo);
        }

        return result;
    }

    /**
     * Works on final and initial indices. first is the final kept in the current syllable and
     * second is an initial appended as a new character, with -1 meaning none. Pairs that do not
     * match fall through to (-1, curJamo), which keeps the final and appends the input. Example:
     * final 8 with initial 6 merges into final 10 and appends nothing.
     */
    private ResultIndex lookupMidCombination(int prevJamo, int curJamo){
        if (prevJamo == -1)
            return new ResultIndex();

        switch (prevJamo)
        {
        case 1:
            if (curJamo == 9)
                return new ResultIndex(3, -1);
            break;
        case 3:
            if (curJamo == 9)
                return new ResultIndex(1, 10);
            break;

        case 5:
            if (curJamo == 12)
                return new ResultIndex(4, 13);
            break;
        case 4:
            if (curJamo == 12)
                return new ResultIndex(5, -1);
            else if (curJamo == 18)
                return new ResultIndex(6, -1);
            break;

        case 9:
            if (curJamo == 0)
                return new ResultIndex(8, 1);
            break;
        case 11:
            if (curJamo == 7)
                return new ResultIndex(8, 8);
            break;
        case 12:
            if (curJamo == 9)
                return new ResultIndex(8, 10);
            break;
        case 17:
            if (curJamo == 9)
                return new ResultIndex(18, -1);
            break;
        case 18:
            if (curJamo == 9)
                return new ResultIndex(17, 10);
            break;

        case 8:
            if (curJamo == 0)
                return new ResultIndex(9, -1);
            else if (curJamo == 6)
                return new ResultIndex(10, -1);
            else if (curJamo == 7)
                return new ResultIndex(11, -1);
            else if (curJamo == 9)
                return new ResultIndex(12, -1);
            else if (curJamo == 16)
                return new ResultIndex(13, -1);
            else if (curJamo == 17)
                return new ResultIndex(14, -1);
            else if (curJamo == 18)
                return new ResultIndex(15, -1);
        }
        return new ResultIndex(-1, curJamo);
    }

    private ResultIndex findTailCombination(String previousJamo, String inputJamo){
        return lookupMidCombination(indexOfFinal(previousJamo), indexOfInitial(inputJamo));
    }

    @Override
    public boolean isComposable(String previousChar) {
        return false;
    }

    /**
     * Needed after the option changes, because the field only copies it at construction.
     */
    @Override
    public void reloadOptions() {
        timedInputEnabled = OptionsManager.useDanmoumDblTapDblBottomConsonant;
    }

    /**
     * The six final-then-initial pairs that, when typed slowly, stay apart as a new character
     * instead of merging through lookupMidCombination in the head-mid-tail branch.
     */
    private boolean isDoubleTailPair(int tail, int nextHead) {
        return (tail == 3 && nextHead == 9)
                || (tail == 5 && nextHead == 12)
                || (tail == 9 && nextHead == 0)
                || (tail == 11 && nextHead == 7)
                || (tail == 12 && nextHead == 9)
                || (tail == 18 && nextHead == 9);
    }
}
