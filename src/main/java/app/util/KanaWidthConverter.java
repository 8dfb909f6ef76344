/*
 * Converts a string between half-width and full-width forms of ASCII, digits, spaces and katakana,
 * and between hiragana and katakana, under the bit flags listed in the class comment. The lookup
 * tables are filled once in static initializers. convertExcluding walks the string one char at a
 * time, tries each enabled conversion in a fixed order and keeps only the first one that changes
 * the char. When widening, a half-width kana followed by a half-width voicing mark is folded into
 * one voiced char and the mark is skipped. When narrowing, a voiced kana is split back into its
 * base and a trailing mark.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 카나
 */
public class KanaWidthConverter {

    /**
     * 1	A	반각 ASCII 문자를 전각으로 변환 (반각 스페이스는 전각 스페이스로)
     * 2	R	반각 로마자를 전각으로 변환
     * 4	N	반각 숫자를 전각으로 변환
     * 8	S	반각 스페이스를 전각으로 변환
     * 16	a	전각 ASCII 문자를 반각으로 변환 (전각 스페이스는 반각 스페이스로)
     * 32	r	전각 로마자를 반각으로 변환
     * 64	n	전각 숫자를 반각으로 변환
     * 128	s	전각 스페이스를 반각으로 변환
     * 256	K	반각 가타카나를 전각 가타카나로 변환
     * 512	H	반각 가타카나를 전각 히라가나로 변환 (K 와 함께 쓰면 전각 가타카나)
     * 4096	k	전각 가타카나를 반각 가타카나로 변환
     * 8192	h	전각 히라가나를 반각 가타카나로 변환
     * 65536	C	전각 히라가나를 전각 가타카나로 변환
     * 131072	c	전각 가타카나를 전각 히라가나로 변환
     * 1048576		반각 가타카나 뒤의 탁점/반탁점을 앞 글자와 결합하지 않음
     */

    public static final Map<Character, Integer> charFlags;

    static {
        // Maps each letter code from the list above to its bit, for example 'K' to 256 and 'k' to
        // 4096; callers OR these bits into the int that convert takes. The bit 1048576 has no
        // letter here.
        charFlags = new HashMap<Character, Integer>();
        charFlags.put('A', 1);
        charFlags.put('a', 16);
        charFlags.put('C', 65536);
        charFlags.put('c', 131072);
        charFlags.put('H', 512);
        charFlags.put('h', 8192);
        charFlags.put('K', 256);
        charFlags.put('k', 4096);
        charFlags.put('N', 4);
        charFlags.put('n', 64);
        charFlags.put('R', 2);
        charFlags.put('r', 32);
        charFlags.put('S', 8);
        charFlags.put('s', 128);
    }

    protected static final Map<Character, Character> halfToFullKana;
    protected static final Map<Character, Character> dakutenMap;
    protected static final Map<Character, Character> handakutenMap;
    protected static final Map<Character, Character> fullToHalfKana;
    protected static final Map<Character, Character> markByKana;

    static {
        // Maps half-width katakana and punctuation to their full-width forms one char to one char.
        // The two half-width voicing marks map to standalone full-width marks, which are used only
        // when a mark is not folded into the char before it.
        halfToFullKana = new HashMap<Character, Character>();
        halfToFullKana.put((char) 0xff61, (char) 0x3002);
        halfToFullKana.put((char) 0xff62, (char) 0x300c);
        halfToFullKana.put((char) 0xff63, (char) 0x300d);
        halfToFullKana.put((char) 0xff64, (char) 0x3001);
        halfToFullKana.put((char) 0xff65, (char) 0x30fb);
        halfToFullKana.put((char) 0xff66, (char) 0x30f2);
        halfToFullKana.put((char) 0xff67, (char) 0x30a1);
        halfToFullKana.put((char) 0xff68, (char) 0x30a3);
        halfToFullKana.put((char) 0xff69, (char) 0x30a5);
        halfToFullKana.put((char) 0xff6a, (char) 0x30a7);
        halfToFullKana.put((char) 0xff6b, (char) 0x30a9);
        halfToFullKana.put((char) 0xff6c, (char) 0x30e3);
        halfToFullKana.put((char) 0xff6d, (char) 0x30e5);
        halfToFullKana.put((char) 0xff6e, (char) 0x30e7);
        halfToFullKana.put((char) 0xff6f, (char) 0x30c3);
        halfToFullKana.put((char) 0xff70, (char) 0x30fc);
        halfToFullKana.put((char) 0xff71, (char) 0x30a2);
        halfToFullKana.put((char) 0xff72, (char) 0x30a4);
        halfToFullKana.put((char) 0xff73, (char) 0x30a6);
        halfToFullKana.put((char) 0xff74, (char) 0x30a8);
        halfToFullKana.put((char) 0xff75, (char) 0x30aa);
        halfToFullKana.put((char) 0xff76, (char) 0x30ab);
        halfToFullKana.put((char) 0xff77, (char) 0x30ad);
        halfToFullKana.put((char) 0xff78, (char) 0x30af);
        halfToFullKana.put((char) 0xff79, (char) 0x30b1);
        halfToFullKana.put((char) 0xff7a, (char) 0x30b3);
        halfToFullKana.put((char) 0xff7b, (char) 0x30b5);
        halfToFullKana.put((char) 0xff7c, (char) 0x30b7);
        halfToFullKana.put((char) 0xff7d, (char) 0x30b9);
        halfToFullKana.put((char) 0xff7e, (char) 0x30bb);
        halfToFullKana.put((char) 0xff7f, (char) 0x30bd);
        halfToFullKana.put((char) 0xff80, (char) 0x30bf);
        halfToFullKana.put((char) 0xff81, (char) 0x30c1);
        halfToFullKana.put((char) 0xff82, (char) 0x30c4);
        halfToFullKana.put((char) 0xff83, (char) 0x30c6);
        halfToFullKana.put((char) 0xff84, (char) 0x30c8);
        halfToFullKana.put((char) 0xff85, (char) 0x30ca);
        final char KC_N_NI = 0x30cb;
        halfToFullKana.put((char) 0xff86, KC_N_NI);
        final char KC_N_NU = 0x30cc;
        final char KC_N_NE = 0x30cd;
        final char KC_N_NO = 0x30ce;
        halfToFullKana.put((char) 0xff87, KC_N_NU);
        halfToFullKana.put((char) 0xff88, KC_N_NE);
        halfToFullKana.put((char) 0xff89, KC_N_NO);
        halfToFullKana.put((char) 0xff8a, (char) 0x30cf);
        halfToFullKana.put((char) 0xff8b, (char) 0x30d2);
        halfToFullKana.put((char) 0xff8c, (char) 0x30d5);
        halfToFullKana.put((char) 0xff8d, (char) 0x30d8);
        halfToFullKana.put((char) 0xff8e, (char) 0x30db);
        halfToFullKana.put((char) 0xff8f, (char) 0x30de);
        halfToFullKana.put((char) 0xff90, (char) 0x30df);
        halfToFullKana.put((char) 0xff91, (char) 0x30e0);
        halfToFullKana.put((char) 0xff92, (char) 0x30e1);
        halfToFullKana.put((char) 0xff93, (char) 0x30e2);
        halfToFullKana.put((char) 0xff94, (char) 0x30e4);
        halfToFullKana.put((char) 0xff95, (char) 0x30e6);
        halfToFullKana.put((char) 0xff96, (char) 0x30e8);
        halfToFullKana.put((char) 0xff97, (char) 0x30e9);
        halfToFullKana.put((char) 0xff98, (char) 0x30ea);
        halfToFullKana.put((char) 0xff99, (char) 0x30eb);
        halfToFullKana.put((char) 0xff9a, (char) 0x30ec);
        halfToFullKana.put((char) 0xff9b, (char) 0x30ed);
        halfToFullKana.put((char) 0xff9c, (char) 0x30ef);
        halfToFullKana.put((char) 0xff9d, (char) 0x30f3);
        halfToFullKana.put((char) 0xff9e, (char) 0x309b); // SOUND_MARK
        halfToFullKana.put((char) 0xff9f, (char) 0x309c); // HANDAKUTEN_MARK

        // Keyed by a half-width base and giving the already voiced full-width char, so a single
        // lookup both widens and voices.
        dakutenMap = new HashMap<Character, Character>();
        dakutenMap.put((char) 0xff73, (char) 0x30f4); //{'ウ': 'ヴ'},
        dakutenMap.put((char) 0xff76, (char) 0x30ac); //{'カ': 'ガ'},
        dakutenMap.put((char) 0xff77, (char) 0x30ae); //{'キ': 'ギ'},
        dakutenMap.put((char) 0xff78, (char) 0x30b0); //{'ク': 'グ'},
        dakutenMap.put((char) 0xff79, (char) 0x30b2); //{'ケ': 'ゲ'},
        dakutenMap.put((char) 0xff7a, (char) 0x30b4); //{'コ': 'ゴ'},
        dakutenMap.put((char) 0xff7b, (char) 0x30b6); //{'サ': 'ザ'},
        dakutenMap.put((char) 0xff7c, (char) 0x30b8); //{'シ': 'ジ'},
        dakutenMap.put((char) 0xff7d, (char) 0x30ba); //{'ス': 'ズ'},
        dakutenMap.put((char) 0xff7e, (char) 0x30bc); //{'セ': 'ゼ'},
        dakutenMap.put((char) 0xff7f, (char) 0x30be); //{'ソ': 'ゾ'},
        dakutenMap.put((char) 0xff80, (char) 0x30c0); //{'タ': 'ダ'},
        dakutenMap.put((char) 0xff81, (char) 0x30c2); //{'チ': 'ヂ'},
        dakutenMap.put((char) 0xff82, (char) 0x30c5); //{'ツ': 'ヅ'},
        dakutenMap.put((char) 0xff83, (char) 0x30c7); //{'テ': 'デ'},
        dakutenMap.put((char) 0xff84, (char) 0x30c9); //{'ト': 'ド'},
        dakutenMap.put((char) 0xff8a, (char) 0x30d0); //{'ハ': 'バ'},
        dakutenMap.put((char) 0xff8b, (char) 0x30d3); //{'ヒ': 'ビ'},
        dakutenMap.put((char) 0xff8c, (char) 0x30d6); //{'フ': 'ブ'},
        dakutenMap.put((char) 0xff8d, (char) 0x30d9); //{'ヘ': 'ベ'},
        dakutenMap.put((char) 0xff8e, (char) 0x30dc); //{'ホ': 'ボ'},

        // Works the same way for the semi-voiced mark, which only these five bases accept.
        handakutenMap = new HashMap<Character, Character>();
        handakutenMap.put((char) 0xff8a, (char) 0x30d1); //{'ハ': 'パ'},
        handakutenMap.put((char) 0xff8b, (char) 0x30d4); //{'ヒ': 'ピ'},
        handakutenMap.put((char) 0xff8c, (char) 0x30d7); //{'フ': 'プ'},
        handakutenMap.put((char) 0xff8d, (char) 0x30da); //{'ヘ': 'ペ'},
        handakutenMap.put((char) 0xff8e, (char) 0x30dd); //{'ホ': 'ポ'},

        //FULL2HALF
        fullToHalfKana = new HashMap<Character, Character>();
        // Many-to-one: the plain, voiced and semi-voiced full-width forms map to the same
        // half-width base, so 0x30ab and 0x30ac both give 0xff76. The voicing lost here is
        // restored through markByKana.
        fullToHalfKana.put((char) 0x3002, (char) 0xff61);
        fullToHalfKana.put((char) 0x300c, (char) 0xff62);
        fullToHalfKana.put((char) 0x300d, (char) 0xff63);
        fullToHalfKana.put((char) 0x3001, (char) 0xff64);
        fullToHalfKana.put((char) 0x30fb, (char) 0xff65);
        fullToHalfKana.put((char) 0x30a1, (char) 0xff67);
        fullToHalfKana.put((char) 0x30a3, (char) 0xff68);
        fullToHalfKana.put((char) 0x30a5, (char) 0xff69);
        fullToHalfKana.put((char) 0x30a7, (char) 0xff6a);
        fullToHalfKana.put((char) 0x30a9, (char) 0xff6b);
        fullToHalfKana.put((char) 0x30e3, (char) 0xff6c);
        fullToHalfKana.put((char) 0x30e5, (char) 0xff6d);
        fullToHalfKana.put((char) 0x30e7, (char) 0xff6e);
        fullToHalfKana.put((char) 0x30c3, (char) 0xff6f);
        fullToHalfKana.put((char) 0x30fc, (char) 0xff70);
        fullToHalfKana.put((char) 0x30a2, (char) 0xff71);
        fullToHalfKana.put((char) 0x30a4, (char) 0xff72);
        fullToHalfKana.put((char) 0x30a6, (char) 0xff73);
        fullToHalfKana.put((char) 0x30f4, (char) 0xff73);
        fullToHalfKana.put((char) 0x30a8, (char) 0xff74);
        fullToHalfKana.put((char) 0x30aa, (char) 0xff75);
        fullToHalfKana.put((char) 0x30ab, (char) 0xff76);
        fullToHalfKana.put((char) 0x30ac, (char) 0xff76);
        fullToHalfKana.put((char) 0x30ad, (char) 0xff77);
        fullToHalfKana.put((char) 0x30ae, (char) 0xff77);
        fullToHalfKana.put((char) 0x30af, (char) 0xff78);
        fullToHalfKana.put((char) 0x30b0, (char) 0xff78);
        fullToHalfKana.put((char) 0x30b1, (char) 0xff79);
        fullToHalfKana.put((char) 0x30b2, (char) 0xff79);
        fullToHalfKana.put((char) 0x30b3, (char) 0xff7a);
        fullToHalfKana.put((char) 0x30b4, (char) 0xff7a);
        fullToHalfKana.put((char) 0x30b5, (char) 0xff7b);
        fullToHalfKana.put((char) 0x30b6, (char) 0xff7b);
        fullToHalfKana.put((char) 0x30b7, (char) 0xff7c);
        fullToHalfKana.put((char) 0x30b8, (char) 0xff7c);
        fullToHalfKana.put((char) 0x30b9, (char) 0xff7d);
        fullToHalfKana.put((char) 0x30ba, (char) 0xff7d);
        fullToHalfKana.put((char) 0x30bb, (char) 0xff7e);
        fullToHalfKana.put((char) 0x30bc, (char) 0xff7e);
        fullToHalfKana.put((char) 0x30bd, (char) 0xff7f);
        fullToHalfKana.put((char) 0x30be, (char) 0xff7f);
        fullToHalfKana.put((char) 0x30bf, (char) 0xff80);
        fullToHalfKana.put((char) 0x30c0, (char) 0xff80);
        fullToHalfKana.put((char) 0x30c1, (char) 0xff81);
        fullToHalfKana.put((char) 0x30c2, (char) 0xff81);
        fullToHalfKana.put((char) 0x30c4, (char) 0xff82);
        fullToHalfKana.put((char) 0x30c5, (char) 0xff82);
        fullToHalfKana.put((char) 0x30c6, (char) 0xff83);
        fullToHalfKana.put((char) 0x30c7, (char) 0xff83);
        fullToHalfKana.put((char) 0x30c8, (char) 0xff84);
        fullToHalfKana.put((char) 0x30c9, (char) 0xff84);
        fullToHalfKana.put((char) 0x30ca, (char) 0xff85);
        fullToHalfKana.put((char) 0x30cb, (char) 0xff86);
        fullToHalfKana.put((char) 0x30cc, (char) 0xff87);
        fullToHalfKana.put((char) 0x30cd, (char) 0xff88);
        fullToHalfKana.put((char) 0x30ce, (char) 0xff89);
        fullToHalfKana.put((char) 0x30cf, (char) 0xff8a);
        fullToHalfKana.put((char) 0x30d0, (char) 0xff8a);
        fullToHalfKana.put((char) 0x30d1, (char) 0xff8a);
        fullToHalfKana.put((char) 0x30d2, (char) 0xff8b);
        fullToHalfKana.put((char) 0x30d3, (char) 0xff8b);
        fullToHalfKana.put((char) 0x30d4, (char) 0xff8b);
        fullToHalfKana.put((char) 0x30d5, (char) 0xff8c);
        fullToHalfKana.put((char) 0x30d6, (char) 0xff8c);
        fullToHalfKana.put((char) 0x30d7, (char) 0xff8c);
        fullToHalfKana.put((char) 0x30d8, (char) 0xff8d);
        fullToHalfKana.put((char) 0x30d9, (char) 0xff8d);
        fullToHalfKana.put((char) 0x30da, (char) 0xff8d);
        fullToHalfKana.put((char) 0x30db, (char) 0xff8e);
        fullToHalfKana.put((char) 0x30dc, (char) 0xff8e);
        fullToHalfKana.put((char) 0x30dd, (char) 0xff8e);
        fullToHalfKana.put((char) 0x30de, (char) 0xff8f);
        fullToHalfKana.put((char) 0x30df, (char) 0xff90);
        fullToHalfKana.put((char) 0x30e0, (char) 0xff91);
        fullToHalfKana.put((char) 0x30e1, (char) 0xff92);
        fullToHalfKana.put((char) 0x30e2, (char) 0xff93);
        fullToHalfKana.put((char) 0x30e4, (char) 0xff94);
        fullToHalfKana.put((char) 0x30e6, (char) 0xff95);
        fullToHalfKana.put((char) 0x30e8, (char) 0xff96);
        fullToHalfKana.put((char) 0x30e9, (char) 0xff97);
        fullToHalfKana.put((char) 0x30ea, (char) 0xff98);
        fullToHalfKana.put((char) 0x30eb, (char) 0xff99);
        fullToHalfKana.put((char) 0x30ec, (char) 0xff9a);
        fullToHalfKana.put((char) 0x30ed, (char) 0xff9b);
        fullToHalfKana.put((char) 0x30ef, (char) 0xff9c);
        fullToHalfKana.put((char) 0x30ee, (char) 0xff9c);
        fullToHalfKana.put((char) 0x30f0, (char) 0xff72);
        fullToHalfKana.put((char) 0x30f1, (char) 0xff74);
        fullToHalfKana.put((char) 0x30f2, (char) 0xff66);
        fullToHalfKana.put((char) 0x30f3, (char) 0xff9d);
        fullToHalfKana.put((char) 0x309b, (char) 0xff9e); // SOUND_MARK
        fullToHalfKana.put((char) 0x309c, (char) 0xff9f); // HANDAKUTEN_MARK

        // 전각 가타카나 -> 반각 변환 시 뒤에 붙일 반각 탁점/반탁점
        markByKana = new HashMap<Character, Character>();
        // Only voiced and semi-voiced kana have entries. A miss becomes 0 in getKanaMark, which
        // convertExcluding reads as no mark to append.
        markByKana.put((char) 0x30f4, (char) 0xff9e);
        markByKana.put((char) 0x30ac, (char) 0xff9e);
        markByKana.put((char) 0x30ae, (char) 0xff9e);
        markByKana.put((char) 0x30b0, (char) 0xff9e);
        markByKana.put((char) 0x30b2, (char) 0xff9e);
        markByKana.put((char) 0x30b4, (char) 0xff9e);
        markByKana.put((char) 0x30b6, (char) 0xff9e);
        markByKana.put((char) 0x30b8, (char) 0xff9e);
        markByKana.put((char) 0x30ba, (char) 0xff9e);
        markByKana.put((char) 0x30bc, (char) 0xff9e);
        markByKana.put((char) 0x30be, (char) 0xff9e);
        markByKana.put((char) 0x30c0, (char) 0xff9e);
        markByKana.put((char) 0x30c2, (char) 0xff9e);
        markByKana.put((char) 0x30c5, (char) 0xff9e);
        markByKana.put((char) 0x30c7, (char) 0xff9e);
        markByKana.put((char) 0x30c9, (char) 0xff9e);
        markByKana.put((char) 0x30d0, (char) 0xff9e);
        markByKana.put((char) 0x30d3, (char) 0xff9e);
        markByKana.put((char) 0x30d6, (char) 0xff9e);
        markByKana.put((char) 0x30d9, (char) 0xff9e);
        markByKana.put((char) 0x30dc, (char) 0xff9e);
        markByKana.put((char) 0x30d1, (char) 0xFF9F);
        markByKana.put((char) 0x30d4, (char) 0xFF9F);
        markByKana.put((char) 0x30d7, (char) 0xFF9F);
        markByKana.put((char) 0x30da, (char) 0xFF9F);
        markByKana.put((char) 0x30dd, (char) 0xFF9F);
    }

    /**
     * Returns the combined full-width char when soundMark is 0xff9e or 0xff9f and ch accepts that
     * mark; otherwise ch comes back unchanged. The caller treats a changed return as the signal to
     * skip the mark. For example, 0xff76 with 0xff9e gives 0x30ac, while 0xff76 with 0xff9f is not
     * in handakutenMap and returns 0xff76.
     */
    protected static char applyVoicedMark(char ch, char soundMark) {
        if (soundMark == (char) 0xff9e && dakutenMap.containsKey(ch)) {
            return dakutenMap.get(ch);
        }

        if (soundMark == (char) 0xff9f && handakutenMap.containsKey(ch)) {
            ch = handakutenMap.get(ch);
        }

        return ch;
    }

    /**
     * Full-width ASCII forms sit 0xfee0 above ASCII, so 'A' (0x41) becomes 0xff21. A space that
     * isAsciiPrintable does not accept becomes the ideographic space 0x3000 instead.
     */
    protected static char toFullWidthAscii(char ch) {
        if (CharTypeUtil.isAsciiPrintable(ch)) {
            return (char) (ch + 0xfee0);
        } else if (ch == ' ') {
            return 0x3000;
        }
        return ch;
    }

    protected static char toFullWidthLetter(char ch) {
        if (CharTypeUtil.isAsciiLetter(ch)) {
            return (char) (ch + 0xfee0);
        }
        return ch;
    }

    protected static char toFullWidthDigit(char ch) {
        if (CharTypeUtil.isAsciiDigit(ch)) {
            return (char) (ch + 0xfee0);
        }
        return ch;
    }

    protected static char toIdeographicSpace(char ch) {
        return ch == ' ' ? 0x3000: ch;
    }

    public static String convert(String str, int flags) {
        // An empty exclude string makes containsChar false for every char, so no char is held
        // back.
        return convertExcluding(str, flags, "");
    }

    public static String convertExcluding(String str, int flags, String exclude) {
        // str must not be null. An empty string returns before flags are read, and flags of 0 or
        // below return str unchanged.
        if(str.equals("")) {
            return "";
        }
        if (flags <= 0) {
            return str;
        }

        // Folding a following voicing mark into the char before it stays on unless bit 0x100000 is
        // set.
        boolean voiceConcat = (flags & 0x100000) == 0;
        int len = str.length();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            // Lookahead char used only by the kana-widening step. It is 0 for the last char, which
            // matches neither voicing mark.
            char soundMark = (char) 0;
            if (i < (len - 1)) {
                soundMark = str.charAt(i + 1);
            }
            char result = ch;
            boolean done = false;

            // Excluded chars are copied as they are and skip every conversion.
            if (containsChar(ch, exclude) == true) {
                buffer.append(result);
                continue;
            }

            // Each later step runs only while result still equals ch, so the first step that
            // changes a char wins. For example, with flags 1|2 the ASCII step widens 'a' and the
            // letter step is skipped.
            if ((flags & 0x01) != 0) {
                result = toFullWidthAscii(ch);
                done = result != ch;
            }

            if (result == ch && (flags & 0x02) != 0) {
                result = toFullWidthLetter(result);
                done = result != ch;
            }

            if (result == ch && (flags & 0x04) != 0) {
                result = toFullWidthDigit(result);
                done = result != ch;
            }

            if (result == ch && (flags & 0x08) != 0) {
                result = toIdeographicSpace(result);
                done = result != ch;
            }

            // K (0x100) or H (0x200) turns on widening of half-width kana. For example, flags 256
            // on 0xff76 followed by 0xff9e give 0x30ac, and i++ skips the mark, so two chars
            // become one.
            if (result == ch && ((flags & 0x100) != 0 || (flags & 0x200) != 0)) {
                if (voiceConcat == true) {
                    char temp = applyVoicedMark(result, soundMark);
                    if (temp != result) {
                        result = temp;
                        done = true;
                        // 결합된 탁점/반탁점 문자는 건너뛴다
                        i++;
                    }
                }

                // Without folding, the char is widened through halfToFullKana alone, so a mark
                // that stands by itself becomes a standalone full-width mark.
                if (!done) {
                    result = toFullWidthKana(ch);
                    done = result != ch;
                }

                // With H set and K clear, the widened katakana is moved to hiragana; with K set it
                // stays katakana. For example, flags 512 on 0xff76 give 0x30ab, then 0x30ab - 0x60
                // = 0x304b.
                if (done && (flags & 0x100) == 0) {
                    result = toHiragana(result);
                }
            }

            if (result == ch && (flags & 0x10) != 0) {
                result = toHalfWidthAscii(result);
            }

            if (result == ch && (flags & 0x20) != 0) {
                result = toHalfWidthDigit(result);
            }

            if (result == ch && (flags & 0x40) != 0) {
                result = toHalfWidthLetter(result);
            }

            if (result == ch && (flags & 0x80) != 0) {
                result = toHalfWidthSpace(result);
            }

            // mark is read from the full-width char before narrowing, because narrowing drops the
            // voicing. For example, flags 4096 on 0x30ac give mark 0xff9e and result 0xff76, so
            // one char becomes two.
            char mark = 0;
            if (result == ch && (flags & 0x1000) != 0) {
                mark = getKanaMark(result);
                result = toHalfWidthKana(result);
            }
            // Computed once from the current result and reused by both the katakana step and the
            // hiragana step.
            char h = toHiragana(result);

            // Runs only when nothing has changed ch and toHiragana left it alone. With 0x2000 set,
            // the char is turned into katakana and then narrowed along with its mark. For example,
            // 0x304c + 0x60 = 0x30ac, which becomes 0xff76 followed by 0xff9e.
            if (result == ch && h == result && ((flags & 0x10000) != 0 || (flags & 0x2000) != 0)) {
                result = toKatakana(result);
                if ((flags & 0x2000) != 0) {
                    mark = getKanaMark(result);
                    result = toHalfWidthKana(result);
                }
            }

            // Uses the precomputed h, so a char that no earlier step changed takes its hiragana
            // form.
            if (result == ch && (flags & 0x20000) != 0) {
                result = h;
            }

            buffer.append(result);
            // Only the two half-width marks are appended; the 0 that getKanaMark returns for other
            // chars adds nothing.
            if (mark == (char) 0xff9e || mark == (char) 0xff9f) {
                buffer.append(mark);
            }
        }

        return buffer.toString();
    }

    /**
     * Converters
     */

    protected static char toFullWidthKana(char ch) {
        // Chars not in the table, including full-width ones, are returned as they are.
        if (halfToFullKana.containsKey(ch)) {
            return halfToFullKana.get(ch);
        }
        return ch;
    }

    /**
     * Reverses the 0xfee0 shift, and the ideographic space 0x3000 goes back to ' '.
     */
    protected static char toHalfWidthAscii(char ch) {
        if (CharTypeUtil.isFullWidthAscii(ch)) {
            return (char) (ch - 0xfee0);
        }
        if (ch == 0x3000) {
            return ' ';
        }
        return ch;
    }

    /**
     * The hiragana and katakana blocks are 0x60 apart, so 0x3042 becomes 0x30a2. CharTypeUtil
     * decides which chars count as hiragana.
     */
    protected static char toKatakana(char ch) {
        if (CharTypeUtil.isHiragana(ch)) {
            ch += 0x60;
        }
        return ch;
    }

    protected static char toHalfWidthKana(char ch) {
        if (fullToHalfKana.containsKey(ch)) {
            return fullToHalfKana.get(ch);
        }
        return ch;
    }

    /**
     * Chars that CharTypeUtil counts as katakana move down by 0x60, the reverse of toKatakana.
     */
    protected static char toHiragana(char ch) {
        if (CharTypeUtil.isKatakana(ch)) {
            ch -= 0x60;
        }
        return ch;
    }

    protected static char toHalfWidthDigit(char ch) {
        if (CharTypeUtil.isFullWidthLetter(ch)) {
            return (char) (ch - 0xfee0);
        }
        return ch;
    }

    protected static char toHalfWidthLetter(char ch) {
        if (CharTypeUtil.isFullWidthDigit(ch)) {
            return (char) (ch - 0xfee0);
        }
        return ch;
    }

    protected static char toHalfWidthSpace(char ch) {
        if (ch == 0x3000) {
            return ' ';
        }
        return ch;
    }

    /**
     * 0 serves as the no-mark value and never equals either mark that convertExcluding appends.
     */
    protected static char getKanaMark(char ch) {
        if (markByKana.containsKey(ch)) {
            return markByKana.get(ch);
        }
        return (char) 0;
    }

    /**
     * Compares against every char in str in turn; an empty str gives false.
     */
    protected static boolean containsChar(char ch, String str) {
        for (int i = 0, len = str.length(); i < len; i++) {
            if (ch == str.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
