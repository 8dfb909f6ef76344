/*
 * Splits precomposed Hangul syllables into initial, medial and final indexes and rebuilds them
 * with the Unicode arithmetic 0xAC00 + (lead*21 + medial)*28 + tail, using the jamo tables below
 * for index lookups. deleteLast reads the buffer's last character through parseSyllable and
 * getHangulType and removes one jamo from it. It then tries to fold a trailing consonant back into
 * the syllable before it as a final or compound final. canAppend judges a single parsed character
 * to decide whether input may be added.
 */
package com.navercorp.android.smartboard.core.composer;

public abstract class DefaultKorComposer extends KorComposer {

    /**
     * Vowels that let canAppend accept a syllable with no final; a syllable whose vowel is outside
     * this set and has no final is rejected.
     */
    private String bareVowels = "ㅜㅗㅏㅑㅓㅕㅡ";

    // 초성 테이블
    protected String initials = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";// 19
    // 중성 테이블
    protected String medials = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";// 21
    // 종성 테이블
    protected String finals = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";// 28

    /**
     * Parallel to compoundMedialBases: the vowel at index i here loses its second stroke to become
     * the vowel at the same index there, e.g. ㅘ to ㅗ.
     */
    protected String compoundMedials = "ㅘㅙㅚㅝㅞㅟㅢ";

    protected String compoundMedialBases = "ㅗㅗㅗㅜㅜㅜㅡ";

    protected String compoundFinals = "ㄳㄵㄶㄺㄻㄼㄽㄾㄿㅀㅄ";

    /**
     * Two characters per entry of compoundFinals, so entry i sits at 2i and 2i+1; e.g. ㄺ is index
     * 3, giving ㄹㄱ at 6 and 7.
     */
    protected String compoundFinalParts = "ㄱㅅㄴㅈㄴㅎㄹㄱㄹㅁㄹㅂㄹㅅㄹㅌㄹㅍㄹㅎㅂㅅ";

    /**
     * Lead and medial use -1 for absent, while tail uses 0 because finals index 0 means no final;
     * null or multi-character input comes back with all three unset.
     */
    protected HangulComponents parseJamo(String jamo) {
        HangulComponents components = new HangulComponents();
        components.lead = -1;
        components.medial = -1;
        components.tail = 0;

        if (jamo == null || jamo.length() != 1) {
            return components;
        }

        // 한글인 경우
        char ch = jamo.charAt(0);
        // Covers the 11172 (19*21*28) precomposed syllables; e.g. 한 is 0xD55C, index 10588, giving
        // lead 18 (ㅎ), medial 0 (ㅏ) and tail 4 (ㄴ).
        if (0xac00 <= ch && ch <= 0xd7a3) {
            int index = ch - 0xac00;
            components.lead = index / (21 * 28);      // 초성 인덱스
            components.medial = (index / 28) % 21;    // 중성 인덱스
            components.tail = index % 28;            // 종성 인덱스

            return components;
        }

        // A lone consonant fills only lead and a lone vowel only medial; a compound consonant such
        // as ㄳ is in neither table and stays -1/-1.
        int idx = -1;
        if ((idx = initialIndex(jamo)) != -1) {
            components.lead = idx;
            return components;
        } else if ((idx = medialIndex(jamo)) != -1) {
            components.medial = idx;
            return components;
        }

        return components;
    }

    protected HangulComponents parseSyllable(String syllable) {
        String jamo = lastChar(syllable);
        HangulComponents components = parseJamo(jamo);

        return components;
    }

    protected int initialIndex(String s) {
        return initials.indexOf(s);
    }

    /**
     * Returns null when the index is outside the table, so callers passing -1 get null rather than
     * an exception.
     */
    protected String initialAt(int index) {
        if (index < 0 || index >= initials.length())
            return null;

        return String.valueOf(initials.charAt(index));
    }

    protected int medialIndex(String s) {
        return medials.indexOf(s);
    }

    protected String medialAt(int index) {
        if (index < 0 || index >= medials.length())
            return null;

        return String.valueOf(medials.charAt(index));
    }

    protected int finalIndex(String s) {
        return finals.indexOf(s);
    }

    protected String finalAt(int index) {
        if (index < 0 || index >= finals.length())
            return null;

        return String.valueOf(finals.charAt(index));
    }

    protected String composeSyllable(int lead, int medial) {
        return composeSyllableWithTail(lead, medial, 0);
    }

    /**
     * Performs no range check, so callers must keep lead in 0–18, medial in 0–20 and tail in 0–27
     * for the result to be a valid syllable.
     */
    protected String composeSyllableWithTail(int lead, int medial, int tail) {
        int composedIndex = lead * (21 * 28) + medial * 28 + tail + 0xAC00;

        return String.valueOf((char)composedIndex);
    }

    /**
     * Leaves the buffer untouched when it holds fewer than two characters.
     */
    protected void replaceLastTwo(String s) {
        if (this.buffer.length() < 2)
            return;

        this.buffer.setLength(this.buffer.length() - 2);

        this.buffer.append(s);
    }

    @Override
    protected boolean isComposingKey(int code) {
        return super.isComposingKey(code);
    }

    /**
     * Removes the most recently typed jamo, not a whole character, then re-merges the buffer's
     * last two characters if they can form one syllable.
     */
    protected  void deleteLast() {
        HangulComponents c = parseSyllable(this.buffer.toString());
        KorHangulType type = getHangulType(c);

        switch (type) {
            case KorHangulTypeHead:
            case KorHangulTypeNone:
                if (this.buffer != null && this.buffer.length() > 0) {
                    this.buffer.setLength(this.buffer.length() - 1);
                }
                break;

            // A compound vowel drops to its base, e.g. 과 becomes 고; otherwise only the initial
            // remains, e.g. 고 becomes ㄱ.
            case KorHangulTypeHeadMid: {
                String mid = medialAt(c.medial);
                int idx = this.compoundMedials.indexOf(mid);

                if (idx != -1) {
                    String splitted = String.valueOf(this.compoundMedialBases.charAt(idx));
                    int mIdx = this.medials.indexOf(splitted);

                    replaceLast(composeSyllable(c.lead, mIdx));
                } else {
                    String initial = String.valueOf(this.initials.charAt(c.lead));
                    replaceLast(initial);
                }
                break;
            }

            // A compound final keeps its first part, e.g. 닭 becomes 달; a simple final is dropped,
            // e.g. 달 becomes 다.
            case KorHangulTypeHeadMidTail: {
                String fin = finalAt(c.tail);
                int idx = this.compoundFinals.indexOf(fin);

                if (idx != -1) {
                    String splitted = String.valueOf(this.compoundFinalParts.charAt(idx * 2));
                    int fIdx = this.finals.indexOf(splitted);

                    replaceLast(composeSyllableWithTail(c.lead, c.medial, fIdx));
                } else {
                    replaceLast(composeSyllable(c.lead, c.medial));
                }
                break;
            }

            // A lone compound vowel such as ㅘ becomes ㅗ; a simple vowel is removed outright.
            case KorHangulTypeMid: {
                String mid = medialAt(c.medial);
                int idx = this.compoundMedials.indexOf(mid);

                if (idx != -1) {
                    String splitted = String.valueOf(this.compoundMedialBases.charAt(idx));
                    int mIdx = this.medials.indexOf(splitted);

                    replaceLast(medialAt(mIdx));
                } else {
                    if (this.buffer != null && this.buffer.length() > 0) {
                        this.buffer.setLength(this.buffer.length() - 1);
                    }
                }
                break;
            }

            default:
                if (this.buffer != null && this.buffer.length() > 0) {
                    this.buffer.setLength(this.buffer.length() - 1);
                }
                break;
        }

        // Deletion can leave a full syllable followed by a bare consonant, which is rejoined here;
        // this needs at least two characters.
        int size = this.buffer.length();
        if (size <= 1) {
            return;
        }

        String prev = this.buffer.substring(size - 2, size - 1);
        HangulComponents pc = parseJamo(prev);

        int initialIdx = pc.lead;
        int medialIdx = pc.medial;
        int tailIdx = pc.tail;

        // 이전 버퍼가 초성 + 중성이고
        if (initialIdx == -1 || medialIdx == -1) {
            return;
        }

        // 현재 버퍼가 종성이고
        // 이전 버퍼에 종성이 없는 경우오
        if (tailIdx == 0) {
            // A syllable with no final takes the following consonant as its final, e.g. 가ㄴ becomes
            // 간; a consonant not in finals leaves the buffer as it is.
            int idx = finalIndex(lastChar(this.buffer.toString()));

            if (idx != -1) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, idx));
                return;
            }
        } else { // 이전 버퍼에 종성이 있는 경우
            // Only the eleven listed pairs merge, e.g. 갈ㄱ becomes 갉; any other pair leaves both
            // characters separate.
            String tpf = finalAt(pc.tail);
            String compountJamo = tpf + lastChar(this.buffer.toString());

            if (compountJamo.equals("ㄱㅅ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄳ")));
            } else if (compountJamo.equals("ㄴㅈ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄵ")));
            } else if (compountJamo.equals("ㄴㅎ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄶ")));
            } else if (compountJamo.equals("ㄹㄱ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄺ")));
            } else if (compountJamo.equals("ㄹㅁ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄻ")));
            } else if (compountJamo.equals("ㄹㅂ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄼ")));
            } else if (compountJamo.equals("ㄹㅅ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄽ")));
            } else if (compountJamo.equals("ㄹㅌ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄾ")));
            } else if (compountJamo.equals("ㄹㅍ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㄿ")));
            } else if (compountJamo.equals("ㄹㅎ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㅀ")));
            } else if (compountJamo.equals("ㅂㅅ")) {
                replaceLastTwo(composeSyllableWithTail(initialIdx, medialIdx, finalIndex("ㅄ")));
            }
        }
    }

    @Override
    public boolean canAppend(String code) {
        // Returns true for bare consonants, bare vowels, syllables with a final and unparseable
        // input; a syllable with no final is accepted only if its vowel is in bareVowels, e.g. 가
        // is accepted but 개 is not.
        HangulComponents idx = parseJamo(code);

        if (idx.lead < 0 && idx.medial > 0)
            return true;

        if (idx.medial < 0)
            return true;

        if (idx.tail <= 0) {
            if (bareVowels.indexOf(medials.charAt(idx.medial)) >= 0) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Classifies by which indexes are set; any combination not listed, such as lead and medial
     * both -1, falls to KorHangulTypeNone.
     */
    protected KorHangulType getHangulType(HangulComponents c) {
        if (c.lead != -1 && c.medial != -1 && c.tail != 0)
            return KorHangulType.KorHangulTypeHeadMidTail;

        if (c.lead != -1 && c.medial != -1 && c.tail == 0)
            return KorHangulType.KorHangulTypeHeadMid;

        if (c.lead == -1 && c.medial != -1 && c.tail == 0)
            return KorHangulType.KorHangulTypeMid;

        if (c.lead != -1 && c.medial == -1 && c.tail == 0)
            return KorHangulType.KorHangulTypeHead;

        return KorHangulType.KorHangulTypeNone;
    }

    /**
     * Holds indexes into initials, medials and finals as filled in by parseJamo.
     */
    public class HangulComponents {
        public int lead;
        public int medial;
        public int tail;
    }

    /**
     * The no-argument constructor marks both indexes as unset with -1.
     */
    public class IndexPair {
        public int first;
        public int second;
        public IndexPair() {
            this(-1, -1);
        }
        public IndexPair(int _first, int _second) {
            first = _first;
            second = _second;
        }
    };

    /**
     * getHangulType can return every value here except KorHangulTypeRepeatSymbol.
     */
    protected enum KorHangulType {
        KorHangulTypeNone,                      // 비한글 / 비지원
        KorHangulTypeHead,                      // 초성만 존재
        KorHangulTypeMid,                       // 중성만 존재
        KorHangulTypeHeadMid,                   // 초성 + 중성
        KorHangulTypeHeadMidTail,               // 초성 + 중성 + 종성
        KorHangulTypeRepeatSymbol,              // 반복 기호
    }

    protected enum KorInputType {
        KorInputTypeNone,
        KorInputTypeJaum,
        KorInputTypeMoum,
        KorInputTypeAraea,
        KorInputTypeStroke,
        KorInputTypeDouble,
    }
}
