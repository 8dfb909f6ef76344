package com.navercorp.android.smartboard.utils;

import app.util.CharTypeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts text between ASCII and full-width forms, half-width and full-width katakana, and
 * hiragana and katakana, one character at a time, driven by a mask of the FLAG_ bits below.
 */
public class KanaConverter {
  /**
   * Maps a one-letter code to each conversion flag. The flags are distinct bits, so the values for
   * several letters can be ORed into one mask.
   */
  public static final Map<Character, Integer> flagValues = new HashMap<Character, Integer>();

  public static final int FLAG_CONVERT_ZENKAKU_A = 1;
  public static final int FLAG_CONVERT_ZENKAKU_R = 1 << 1;
  public static final int FLAG_CONVERT_ZENKAKU_N = 1 << 2;
  public static final int FLAG_CONVERT_ZENKAKU_S = 1 << 3;

  public static final int FLAG_CONVERT_HANKAKU_A = 1 << 4;
  public static final int FLAG_CONVERT_HANKAKU_R = 1 << 5;
  public static final int FLAG_CONVERT_HANKAKU_N = 1 << 6;
  public static final int FLAG_CONVERT_HANKAKU_S = 1 << 7;

  public static final int FLAG_CONVERT_ZENKAKU_K = 1 << 8;
  public static final int FLAG_CONVERT_ZENKAKU_H = 1 << 9;
  public static final int FLAG_CONVERT_HANKAKU_K = 1 << 12;

  public static final int FLAG_CONVERT_VOICED_H_HALF = 1 << 13;
  public static final int FLAG_CONVERT_VOICED_H = 1 << 16;
  public static final int FLAG_CONVERT_VOICED_R = 1 << 17;
  // when set, half-width kana is not combined with a following voiced/semi-voiced mark
  public static final int FLAG_NO_COMBINING_MARKS = 1 << 20;

  static {
    flagValues.put('A', FLAG_CONVERT_ZENKAKU_A);
    flagValues.put('R', FLAG_CONVERT_ZENKAKU_R);
    flagValues.put('N', FLAG_CONVERT_ZENKAKU_N);
    flagValues.put('S', FLAG_CONVERT_ZENKAKU_S);

    flagValues.put('a', FLAG_CONVERT_HANKAKU_A);
    flagValues.put('r', FLAG_CONVERT_HANKAKU_R);
    flagValues.put('n', FLAG_CONVERT_HANKAKU_N);
    flagValues.put('s', FLAG_CONVERT_HANKAKU_S);

    flagValues.put('K', FLAG_CONVERT_ZENKAKU_K);
    flagValues.put('H', FLAG_CONVERT_ZENKAKU_H);
    flagValues.put('k', FLAG_CONVERT_HANKAKU_K);

    flagValues.put('h', FLAG_CONVERT_VOICED_H_HALF);
    flagValues.put('c', FLAG_CONVERT_VOICED_R);
    flagValues.put('C', FLAG_CONVERT_VOICED_H);
  }

  /**
   * Single half-width katakana and punctuation to full-width. The stand-alone marks ﾞ and ﾟ map to
   * spacing ゛ and ゜, which is what they become when they cannot be merged into the character
   * before them.
   */
  protected static final Map<Character, Character> halfToFullWidthKana = new HashMap<Character, Character>();
  static {
    halfToFullWidthKana.put('\uff61', '\u3002'); // ｡ => 。
    halfToFullWidthKana.put('\uff62', '\u300c'); // ｢ => 「
    halfToFullWidthKana.put('\uff63', '\u300d'); // ｣ => 」
    halfToFullWidthKana.put('\uff64', '\u3001'); // ､ => 、
    halfToFullWidthKana.put('\uff65', '\u30fb'); // ･ => ・
    halfToFullWidthKana.put('\uff66', '\u30f2'); // ｦ => ヲ
    halfToFullWidthKana.put('\uff67', '\u30a1'); // ｧ => ァ
    halfToFullWidthKana.put('\uff68', '\u30a3'); // ｨ => ィ
    halfToFullWidthKana.put('\uff69', '\u30a5'); // ｩ => ゥ
    halfToFullWidthKana.put('\uff6a', '\u30a7'); // ｪ => ェ
    halfToFullWidthKana.put('\uff6b', '\u30a9'); // ｫ => ォ
    halfToFullWidthKana.put('\uff6c', '\u30e3'); // ｬ => ャ
    halfToFullWidthKana.put('\uff6d', '\u30e5'); // ｭ => ュ
    halfToFullWidthKana.put('\uff6e', '\u30e7'); // ｮ => ョ
    halfToFullWidthKana.put('\uff6f', '\u30c3'); // ｯ => ッ
    halfToFullWidthKana.put('\uff70', '\u30fc'); // ｰ => ー
    halfToFullWidthKana.put('\uff71', '\u30a2'); // ｱ => ア
    halfToFullWidthKana.put('\uff72', '\u30a4'); // ｲ  => イ
    halfToFullWidthKana.put('\uff73', '\u30a6'); // ｳ => ウ
    halfToFullWidthKana.put('\uff74', '\u30a8'); // ｴ => エ
    halfToFullWidthKana.put('\uff75', '\u30aa'); // ｵ => オ
    halfToFullWidthKana.put('\uff76', '\u30ab'); // ｶ => カ
    halfToFullWidthKana.put('\uff77', '\u30ad'); // ｷ => キ
    halfToFullWidthKana.put('\uff78', '\u30af'); // ｸ => ク
    halfToFullWidthKana.put('\uff79', '\u30b1'); // ｹ => ケ
    halfToFullWidthKana.put('\uff7a', '\u30b3'); // ｺ => コ
    halfToFullWidthKana.put('\uff7b', '\u30b5'); // ｻ => サ
    halfToFullWidthKana.put('\uff7c', '\u30b7'); // ｼ => シ
    halfToFullWidthKana.put('\uff7d', '\u30b9'); // ｽ => ス
    halfToFullWidthKana.put('\uff7e', '\u30bb'); // ｾ => セ
    halfToFullWidthKana.put('\uff7f', '\u30bd'); // ｿ => ソ
    halfToFullWidthKana.put('\uff80', '\u30bf'); // ﾀ => タ
    halfToFullWidthKana.put('\uff81', '\u30c1'); // ﾁ => チ
    halfToFullWidthKana.put('\uff82', '\u30c4'); // ﾂ => ツ
    halfToFullWidthKana.put('\uff83', '\u30c6'); // ﾃ => テ
    halfToFullWidthKana.put('\uff84', '\u30c8'); // ﾄ => ト
    halfToFullWidthKana.put('\uff85', '\u30ca'); // ﾅ => ナ
    halfToFullWidthKana.put('\uff86', '\u30cb'); // ﾆ => ニ
    halfToFullWidthKana.put('\uff87', '\u30cc'); // ﾇ => ヌ
    halfToFullWidthKana.put('\uff88', '\u30cd'); // ﾈ => ネ
    halfToFullWidthKana.put('\uff89', '\u30ce'); // ﾉ => ノ
    halfToFullWidthKana.put('\uff8a', '\u30cf'); // ﾊ => ハ
    halfToFullWidthKana.put('\uff8b', '\u30d2'); // ﾋ => ヒ
    halfToFullWidthKana.put('\uff8c', '\u30d5'); // ﾌ => フ
    halfToFullWidthKana.put('\uff8d', '\u30d8'); // ﾍ => ヘ
    halfToFullWidthKana.put('\uff8e', '\u30db'); // ﾎ => ホ
    halfToFullWidthKana.put('\uff8f', '\u30de'); // ﾏ => マ
    halfToFullWidthKana.put('\uff90', '\u30df'); // ﾐ => ミ
    halfToFullWidthKana.put('\uff91', '\u30e0'); // ﾑ => ム
    halfToFullWidthKana.put('\uff92', '\u30e1'); // ﾒ => メ
    halfToFullWidthKana.put('\uff93', '\u30e2'); // ﾓ => モ
    halfToFullWidthKana.put('\uff94', '\u30e4'); // ﾔ => ヤ
    halfToFullWidthKana.put('\uff95', '\u30e6'); // ﾕ => ユ
    halfToFullWidthKana.put('\uff96', '\u30e8'); // ﾖ => ヨ
    halfToFullWidthKana.put('\uff97', '\u30e9'); // ﾗ => ラ
    halfToFullWidthKana.put('\uff98', '\u30ea'); // ﾘ => リ
    halfToFullWidthKana.put('\uff99', '\u30eb'); // ﾙ => ル
    halfToFullWidthKana.put('\uff9a', '\u30ec'); // ﾚ => レ
    halfToFullWidthKana.put('\uff9b', '\u30ed'); // ﾛ => ロ
    halfToFullWidthKana.put('\uff9c', '\u30ef'); // ﾜ => ワ
    halfToFullWidthKana.put('\uff9d', '\u30f3'); // ﾝ => ン
    halfToFullWidthKana.put('\uff9e', '\u309b'); // ﾞ => ゛
    halfToFullWidthKana.put('\uff9f', '\u309c'); // ﾟ => ゜
  }

  /**
   * Read only when the next character is ﾞ.
   */
  protected static final Map<Character, Character> halfToFullVoicedKana = new HashMap<Character, Character>();
  static {
    halfToFullVoicedKana.put('\uff73', '\u30f4'); // ｳﾞ => ヴ
    halfToFullVoicedKana.put('\uff76', '\u30ac'); // ｶﾞ => ガ
    halfToFullVoicedKana.put('\uff77', '\u30ae'); // ｷﾞ => ギ
    halfToFullVoicedKana.put('\uff78', '\u30b0'); // ｸﾞ => グ
    halfToFullVoicedKana.put('\uff79', '\u30b2'); // ｹﾞ => ゲ
    halfToFullVoicedKana.put('\uff7a', '\u30b4'); // ｺﾞ => ゴ

    halfToFullVoicedKana.put('\uff7b', '\u30b6'); // ｻﾞ => ザ
    halfToFullVoicedKana.put('\uff7c', '\u30b8'); // ｼﾞ => ジ
    halfToFullVoicedKana.put('\uff7d', '\u30ba'); // ｽﾞ => ズ
    halfToFullVoicedKana.put('\uff7e', '\u30bc'); // ｾﾞ => ゼ
    halfToFullVoicedKana.put('\uff7f', '\u30be'); // ｿﾞ => ゾ

    halfToFullVoicedKana.put('\uff80', '\u30c0'); // ﾀﾞ => ダ
    halfToFullVoicedKana.put('\uff81', '\u30c2'); // ﾁﾞ => ヂ
    halfToFullVoicedKana.put('\uff82', '\u30c5'); // ﾂﾞ => ヅ
    halfToFullVoicedKana.put('\uff83', '\u30c7'); // ﾃﾞ => デ
    halfToFullVoicedKana.put('\uff84', '\u30c9'); // ﾄﾞ => ド

    halfToFullVoicedKana.put('\uff8a', '\u30d0'); // ﾊﾞ => バ
    halfToFullVoicedKana.put('\uff8b', '\u30d3'); // ﾋﾞ => ビ
    halfToFullVoicedKana.put('\uff8c', '\u30d6'); // ﾌﾞ => ブ
    halfToFullVoicedKana.put('\uff8d', '\u30d9'); // ﾍﾞ => ベ
    halfToFullVoicedKana.put('\uff8e', '\u30dc'); // ﾎﾞ => ボ
  }

  /**
   * Read only when the next character is ﾟ; only the ﾊ row has semi-voiced forms.
   */
  protected static final Map<Character, Character> halfToFullSemiVoicedKana = new HashMap<Character, Character>();
  static {
    halfToFullSemiVoicedKana.put('\uff8a', '\u30d1'); // ﾊﾟ => パ
    halfToFullSemiVoicedKana.put('\uff8b', '\u30d4'); // ﾋﾟ => ピ
    halfToFullSemiVoicedKana.put('\uff8c', '\u30d7'); // ﾌﾟ => プ
    halfToFullSemiVoicedKana.put('\uff8d', '\u30da'); // ﾍﾟ => ペ
    halfToFullSemiVoicedKana.put('\uff8e', '\u30dd'); // ﾎﾟ => ポ
  }

  /**
   * Voiced and semi-voiced katakana map to their plain base here, and the mark comes from
   * voicedMarkMap. A voiced entry added here also needs an entry there, or its mark is dropped. ヮ,
   * ヰ and ヱ have no mark entry and come out as plain ﾜ, ｲ and ｴ.
   */
  protected static final Map<Character, Character> fullToHalfKana = new HashMap<Character, Character>();
  static {
    fullToHalfKana.put('\u3002', '\uff61'); // 。 => ｡
    fullToHalfKana.put('\u300c', '\uff62'); // 「 => ｢
    fullToHalfKana.put('\u300d', '\uff63'); // 」 => ｣
    fullToHalfKana.put('\u3001', '\uff64'); // 、 => ､
    fullToHalfKana.put('\u30fb', '\uff65'); // ・ => ･

    fullToHalfKana.put('\u30a1', '\uff67'); // ァ  => ｧ
    fullToHalfKana.put('\u30a3', '\uff68'); // ィ => ｨ
    fullToHalfKana.put('\u30a5', '\uff69'); // ゥ => ｩ
    fullToHalfKana.put('\u30a7', '\uff6a'); // ェ => ｪ
    fullToHalfKana.put('\u30a9', '\uff6b'); // ォ => ｫ
    fullToHalfKana.put('\u30e3', '\uff6c'); // ャ => ｬ
    fullToHalfKana.put('\u30e5', '\uff6d'); // ュ => ｭ
    fullToHalfKana.put('\u30e7', '\uff6e'); // ョ => ｮ
    fullToHalfKana.put('\u30c3', '\uff6f'); // ッ => ｯ
    fullToHalfKana.put('\u30fc', '\uff70'); // ー => ｰ

    fullToHalfKana.put('\u30a2', '\uff71'); // ア => ｱ
    fullToHalfKana.put('\u30a4', '\uff72'); // イ => ｲ
    fullToHalfKana.put('\u30a6', '\uff73'); // ウ => ｳ
    fullToHalfKana.put('\u30f4', '\uff73'); // ヴ => ｳﾞ
    fullToHalfKana.put('\u30a8', '\uff74'); // エ => ｴ
    fullToHalfKana.put('\u30aa', '\uff75'); // オ => ｵ

    fullToHalfKana.put('\u30ab', '\uff76'); // カ => ｶ
    fullToHalfKana.put('\u30ac', '\uff76'); // ガ => ｶﾞ
    fullToHalfKana.put('\u30ad', '\uff77'); // キ => ｷ
    fullToHalfKana.put('\u30ae', '\uff77'); // ギ => ｷﾞ
    fullToHalfKana.put('\u30af', '\uff78'); // ク => ｸ
    fullToHalfKana.put('\u30b0', '\uff78'); // グ => ｸﾞ
    fullToHalfKana.put('\u30b1', '\uff79'); // ケ => ｹ
    fullToHalfKana.put('\u30b2', '\uff79'); // ゲ => ｹﾞ
    fullToHalfKana.put('\u30b3', '\uff7a'); // コ => ｺ
    fullToHalfKana.put('\u30b4', '\uff7a'); // ゴ => ｺﾞ

    fullToHalfKana.put('\u30b5', '\uff7b'); // サ => ｻ
    fullToHalfKana.put('\u30b6', '\uff7b'); // ザ => ｻﾞ
    fullToHalfKana.put('\u30b7', '\uff7c'); // シ => ｼ
    fullToHalfKana.put('\u30b8', '\uff7c'); // ジ => ｼﾞ
    fullToHalfKana.put('\u30b9', '\uff7d'); // ス => ｽ
    fullToHalfKana.put('\u30ba', '\uff7d'); // ズ => ｽﾞ
    fullToHalfKana.put('\u30bb', '\uff7e'); // セ => ｾ
    fullToHalfKana.put('\u30bc', '\uff7e'); // ゼ => ｾﾞ
    fullToHalfKana.put('\u30bd', '\uff7f'); // ソ => ｿ
    fullToHalfKana.put('\u30be', '\uff7f'); // ゾ => ｿﾞ

    fullToHalfKana.put('\u30bf', '\uff80'); // タ => ﾀ
    fullToHalfKana.put('\u30c0', '\uff80'); // ダ => ﾀﾞ
    fullToHalfKana.put('\u30c1', '\uff81'); // チ => ﾁ
    fullToHalfKana.put('\u30c2', '\uff81'); // ヂ => ﾁﾞ
    fullToHalfKana.put('\u30c4', '\uff82'); // ツ => ﾂ
    fullToHalfKana.put('\u30c5', '\uff82'); // ヅ => ﾂﾞ
    fullToHalfKana.put('\u30c6', '\uff83'); // テ => ﾃ
    fullToHalfKana.put('\u30c7', '\uff83'); // デ => ﾃﾞ
    fullToHalfKana.put('\u30c8', '\uff84'); // ト => ﾄ
    fullToHalfKana.put('\u30c9', '\uff84'); // ド => ﾄﾞ

    fullToHalfKana.put('\u30ca', '\uff85'); // ナ => ﾅ
    fullToHalfKana.put('\u30cb', '\uff86'); // ニ => ﾆ
    fullToHalfKana.put('\u30cc', '\uff87'); // ヌ => ﾇ
    fullToHalfKana.put('\u30cd', '\uff88'); // ネ => ﾈ
    fullToHalfKana.put('\u30ce', '\uff89'); // ノ => ﾉ

    fullToHalfKana.put('\u30cf', '\uff8a'); // ハ => ﾊ
    fullToHalfKana.put('\u30d0', '\uff8a'); // バ => ﾊﾞ
    fullToHalfKana.put('\u30d1', '\uff8a'); // パ => ﾊﾟ
    fullToHalfKana.put('\u30d2', '\uff8b'); // ヒ => ﾋ
    fullToHalfKana.put('\u30d3', '\uff8b'); // ビ => ﾋﾞ
    fullToHalfKana.put('\u30d4', '\uff8b'); // ピ => ﾋﾟ
    fullToHalfKana.put('\u30d5', '\uff8c'); // フ => ﾌ
    fullToHalfKana.put('\u30d6', '\uff8c'); // ブ => ﾌﾞ
    fullToHalfKana.put('\u30d7', '\uff8c'); // プ => ﾌﾟ
    fullToHalfKana.put('\u30d8', '\uff8d'); // ヘ => ﾍ
    fullToHalfKana.put('\u30d9', '\uff8d'); // ベ => ﾍﾞ
    fullToHalfKana.put('\u30da', '\uff8d'); // ペ => ﾍﾟ
    fullToHalfKana.put('\u30db', '\uff8e'); // ホ => ﾎ
    fullToHalfKana.put('\u30dc', '\uff8e'); // ボ => ﾎﾞ
    fullToHalfKana.put('\u30dd', '\uff8e'); // ポ => ﾎﾟ

    fullToHalfKana.put('\u30de', '\uff8f'); // マ => ﾏ
    fullToHalfKana.put('\u30df', '\uff90'); // ミ => ﾐ
    fullToHalfKana.put('\u30e0', '\uff91'); // ム => ﾑ
    fullToHalfKana.put('\u30e1', '\uff92'); // メ => ﾒ
    fullToHalfKana.put('\u30e2', '\uff93'); // モ => ﾓ

    fullToHalfKana.put('\u30e4', '\uff94'); // ヤ => ﾔ
    fullToHalfKana.put('\u30e6', '\uff95'); // ユ => ﾕ
    fullToHalfKana.put('\u30e8', '\uff96'); // ヨ => ﾖ

    fullToHalfKana.put('\u30e9', '\uff97'); // ラ => ﾗ
    fullToHalfKana.put('\u30ea', '\uff98'); // リ => ﾘ
    fullToHalfKana.put('\u30eb', '\uff99'); // ル => ﾙ
    fullToHalfKana.put('\u30ec', '\uff9a'); // レ => ﾚ
    fullToHalfKana.put('\u30ed', '\uff9b'); // ロ => ﾛ

    fullToHalfKana.put('\u30ef', '\uff9c'); // ワ => ﾜ
    fullToHalfKana.put('\u30ee', '\uff9c'); // ヮ => ﾜ
    fullToHalfKana.put('\u30f0', '\uff72'); // ヰ => ｲ
    fullToHalfKana.put('\u30f1', '\uff74'); // ヱ => ｴ
    fullToHalfKana.put('\u30f2', '\uff66'); // ヲ => ｦ
    fullToHalfKana.put('\u30f3', '\uff9d'); // ン => ﾝ

    fullToHalfKana.put('\u309b', '\uff9e'); // ゛ => ﾞ
    fullToHalfKana.put('\u309c', '\uff9f'); // ゜ => ﾟ
  }

  /**
   * Keyed by the full-width character, so it must be read before toHalfWidthKana replaces that
   * character. Characters not listed give NULL_CHAR, which convert never appends.
   */
  protected static final Map<Character, Character> voicedMarkMap = new HashMap<Character, Character>();
  static {
    voicedMarkMap.put('\u30f4', '\uff9e'); // ヴ => ﾞ
    
    voicedMarkMap.put('\u30ac', '\uff9e'); // ガ => ﾞ
    voicedMarkMap.put('\u30ae', '\uff9e'); // ギ => ﾞ
    voicedMarkMap.put('\u30b0', '\uff9e'); // グ => ﾞ
    voicedMarkMap.put('\u30b2', '\uff9e'); // ゲ => ﾞ
    voicedMarkMap.put('\u30b4', '\uff9e'); // ゴ => ﾞ

    voicedMarkMap.put('\u30b6', '\uff9e'); // ザ => ﾞ
    voicedMarkMap.put('\u30b8', '\uff9e'); // ジ => ﾞ
    voicedMarkMap.put('\u30ba', '\uff9e'); // ズ => ﾞ
    voicedMarkMap.put('\u30bc', '\uff9e'); // ゼ => ﾞ
    voicedMarkMap.put('\u30be', '\uff9e'); // ゾ => ﾞ

    voicedMarkMap.put('\u30c0', '\uff9e'); // ダ => ﾞ
    voicedMarkMap.put('\u30c2', '\uff9e'); // ヂ => ﾞ
    voicedMarkMap.put('\u30c5', '\uff9e'); // ヅ => ﾞ
    voicedMarkMap.put('\u30c7', '\uff9e'); // デ => ﾞ
    voicedMarkMap.put('\u30c9', '\uff9e'); // ド => ﾞ

    voicedMarkMap.put('\u30d0', '\uff9e'); // バ => ﾞ
    voicedMarkMap.put('\u30d3', '\uff9e'); // ビ => ﾞ
    voicedMarkMap.put('\u30d6', '\uff9e'); // ブ => ﾞ
    voicedMarkMap.put('\u30d9', '\uff9e'); // ベ => ﾞ
    voicedMarkMap.put('\u30dc', '\uff9e'); // ボ => ﾞ

    voicedMarkMap.put('\u30d1', '\uff9f'); // パ => ﾟ
    voicedMarkMap.put('\u30d4', '\uff9f'); // ピ => ﾟ
    voicedMarkMap.put('\u30d7', '\uff9f'); // プ => ﾟ
    voicedMarkMap.put('\u30da', '\uff9f'); // ペ => ﾟ
    voicedMarkMap.put('\u30dd', '\uff9f'); // ポ => ﾟ
  }

  /**
   * Characters found in exception are copied unchanged. Empty text returns "", a flag of zero or
   * less returns text itself, and a null text or exception throws NullPointerException. Each stage
   * runs only while newChar still equals ch, so the first enabled conversion that changes a
   * character wins and later ones are skipped for it.
   */
  public static String convert(String text, int flag, String exception) {
    if (text.equals("")) {
      return "";
    }

    if (flag <= 0) {
      return text;
    }

    boolean usingCombiningMarks = (flag & FLAG_NO_COMBINING_MARKS) == 0;

    int len = text.length();
    StringBuffer changed = new StringBuffer();
    for (int i = 0; i < len; ) {
      char ch = text.charAt(i);
      // At the last index the lookahead is NULL_CHAR, which matches neither mark, so a trailing
      // half-width kana is never merged.
      char nlookahead = i < (len - 1) ? text.charAt(i + 1) : NULL_CHAR;
      if (containsChar(ch, exception)) {
        changed.append(ch);
        i++;
        continue;
      }

      boolean handleCombMark = false;
      char newChar = ch;
      if ((flag & FLAG_CONVERT_ZENKAKU_A) != 0) {
        newChar = toFullWidth(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_ZENKAKU_R) != 0) {
        newChar = toFullWidthLower(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_ZENKAKU_N) != 0) {
        newChar = toFullWidthUpper(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_ZENKAKU_S) != 0) {
        newChar = spaceToFullWidth(newChar);
      }
      // Half-width kana become full-width, merging a following ﾞ or ﾟ when combining marks are in
      // use. For example, ｶ followed by ﾞ gives the single character ガ (U+30AC).
      if (newChar == ch && ((flag & FLAG_CONVERT_ZENKAKU_K) != 0 || (flag & FLAG_CONVERT_ZENKAKU_H) != 0)) {
        char t = newChar;
        if (usingCombiningMarks) {
          newChar = combineWithMark(newChar, nlookahead);
        }

        if (t != newChar) {
          // the following mark was merged into this character
          i++;
          handleCombMark = true;
        } else {
          if ((t = toFullWidthKana(newChar)) != newChar) {
            newChar = t;
            handleCombMark = true;
          }
        }
        // With H set but not K, the katakana result is shifted down by 96. For example, ガ U+30AC
        // becomes U+304C.
        if (handleCombMark && (flag & FLAG_CONVERT_ZENKAKU_K) == 0) {
          newChar = toUnvoiced(newChar);
        }
      }

      if (newChar == ch && (flag & FLAG_CONVERT_HANKAKU_A) != 0) {
        newChar = toHalfWidth(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_HANKAKU_R) != 0) {
        newChar = toHalfWidthLower(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_HANKAKU_N) != 0) {
        newChar = toHalfWidthUpper(newChar);
      }
      if (newChar == ch && (flag & FLAG_CONVERT_HANKAKU_S) != 0) {
        newChar = spaceToHalfWidth(newChar);
      }
      char combMark1 = NULL_CHAR;
      // The mark is taken from the full-width character before that character is replaced. For
      // example, ガ gives mark ﾞ and base ｶ, so two characters are written for one.
      if (newChar == ch && (flag & FLAG_CONVERT_HANKAKU_K) != 0) {
        combMark1 = getVoicedMark(newChar);
        newChar = toHalfWidthKana(newChar);
      }

      // Taken before the VOICED_H branch can change newChar, so the VOICED_R step sees the value
      // for the original character. The VOICED_H branch runs only when this shift leaves the
      // character unchanged.
      char newUncharCandidate = toUnvoiced(newChar);
      if (newChar == ch && newUncharCandidate == newChar
          && ((flag & FLAG_CONVERT_VOICED_H) != 0 || (flag & FLAG_CONVERT_VOICED_H_HALF) != 0)) { // hiragana to katakana
        // For example, U+3042 + 96 = U+30A2. With H_HALF the result then goes through the same
        // half-width and mark path as FLAG_CONVERT_HANKAKU_K.
        newChar = toVoiced(newChar);
        if ((flag & FLAG_CONVERT_VOICED_H_HALF) != 0) {
          combMark1 = getVoicedMark(newChar);
          newChar = toHalfWidthKana(newChar);
        }
      }

      // Applies only when no earlier stage changed the character.
      if (newChar == ch && (flag & FLAG_CONVERT_VOICED_R) != 0) {
        newChar = newUncharCandidate;
      }
      changed.append(newChar);
      // Only the two real marks are appended; NULL_CHAR from a character without a mark is
      // dropped.
      if (combMark1 == COMB_CHAR_1 || combMark1 == COMB_CHAR_2) {
        changed.append(combMark1);
      }
      // Advances past the current character. When a mark was merged, i was already advanced once
      // above, so the mark is consumed too.
      i++;
    }
    return changed.toString();
  }

  /**
   * Same as convert with no exception characters.
   */
  public static String convert(String text, int flag) {
    return convert(text, flag, "");
  }

  // 65248 is the offset between ASCII and the full-width forms block
  protected static char toFullWidth(char ch) {
    if (CharTypeUtil.isAsciiPrintable(ch)) {
      // For example, 'A' 0x41 + 65248 (0xFEE0) = 0xFF21, the full-width A.
      return (char) (ch + 65248);
    }
    // A space that reaches this check maps to U+3000 instead of being shifted by the offset.
    if (ch == SPACE_CHAR) {
      return '\u3000'; // '　'
    }
    return ch;
  }

  protected static char toHalfWidth(char ch) {
    if (CharTypeUtil.isFullWidthAscii(ch)) {
      // Reverse of toFullWidth. For example, 0xFF21 - 65248 = 0x41 'A'.
      return (char) (ch - 65248);
    }
    if (ch == '\u3000') {
      return ' ';
    }
    return ch;
  }

  // 96 is the offset between hiragana and katakana
  protected static char toVoiced(char ch) {
    // For example, U+3042 + 96 = U+30A2.
    if (CharTypeUtil.isHiragana(ch)) {
      return (char) (ch + 96);
    }
    return ch;
  }

  protected static char toUnvoiced(char ch) {
    if (CharTypeUtil.isKatakana(ch)) {
      // Reverse of toVoiced. For example, U+30A2 - 96 = U+3042.
      return (char) (ch - 96);
    }
    return ch;
  }

  protected static char toFullWidthKana(char ch) {
    return halfToFullWidthKana.containsKey(ch) ? halfToFullWidthKana.get(ch) : ch;
  }

  /**
   * Returns the merged form, or ch unchanged when mark is not the matching sign or ch has no such
   * form. convert treats an unchanged result as "not merged".
   */
  protected static char combineWithMark(char ch, char mark) {
    if (mark == COMB_CHAR_1 && halfToFullVoicedKana.containsKey(ch)) {
      return halfToFullVoicedKana.get(ch);
    } else if (mark == COMB_CHAR_2 && halfToFullSemiVoicedKana.containsKey(ch)) {
      return halfToFullSemiVoicedKana.get(ch);
    }
    return ch;
  }

  protected static char toHalfWidthKana(char ch) {
    return fullToHalfKana.containsKey(ch) ? fullToHalfKana.get(ch) : ch;
  }

  protected static char getVoicedMark(char ch) {
    return voicedMarkMap.containsKey(ch) ? voicedMarkMap.get(ch) : NULL_CHAR;
  }

  protected static char toFullWidthUpper(char ch) {
    // Used for FLAG_CONVERT_ZENKAKU_N. Widens ASCII digits by the same 65248 offset.
    if (CharTypeUtil.isAsciiDigit(ch)) {
      return (char) (ch + 65248);
    }
    return ch;
  }

  protected static char toHalfWidthUpper(char ch) {
    if (CharTypeUtil.isFullWidthDigit(ch)) {
      return (char) (ch - 65248);
    }
    return ch;
  }

  protected static char toFullWidthLower(char ch) {
    // Used for FLAG_CONVERT_ZENKAKU_R. Widens ASCII letters by the same 65248 offset.
    if (CharTypeUtil.isAsciiLetter(ch)) {
      return (char) (ch + 65248);
    }
    return ch;
  }

  protected static char toHalfWidthLower(char ch) {
    if (CharTypeUtil.isFullWidthLetter(ch)) {
      return (char) (ch - 65248);
    }
    return ch;
  }

  /**
   * Linear scan. An empty s never matches, and a null s throws NullPointerException.
   */
  protected static boolean containsChar(char ch, String s) {
    for (int i = 0, len = s.length(); i < len; i++) {
      if (ch == s.charAt(i)) {
        return true;
      }
    }
    return false;
  }

  protected static char spaceToFullWidth(char ch) {
    if (ch == ' ') {
      return '\u3000'; // '　'
    }
    return ch;
  }

  protected static char spaceToHalfWidth(char ch) {
    if (ch == '\u3000') { // '　'
      return ' ';
    }
    return ch;
  }

  /**
   * Used as "no character" for the lookahead and for the mark; it is never written to the output.
   */
  protected static final char NULL_CHAR = '\0';
  protected static final char COMB_CHAR_2 = '\uff9f';
  protected static final char COMB_CHAR_1 = '\uff9e';
  protected static final char SPACE_CHAR = ' ';
}
// end of KanaConverter class
