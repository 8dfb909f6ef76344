package com.navercorp.android.smartboard.utils;

/**
 * Character classes that KanaConverter checks before shifting a character by a fixed offset
 * (65248 between ASCII and the full-width forms, 96 between hiragana and katakana).
 */
public class KanaAppraiser {

  public static boolean isAsciiDigit(char ch) {
    return '0' <= ch && ch <= '9';
  }

  public static boolean isAsciiLetter(char ch) {
    return ('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z');
  }

  // printable ASCII without the space: '!' to '~'
  public static boolean isAsciiGraphic(char ch) {
    return '!' <= ch && ch <= '~';
  }

  public static boolean isFullWidthDigit(char ch) {
    return '\uFF10' <= ch && ch <= '\uFF19';
  }

  public static boolean isFullWidthLetter(char ch) {
    return ('\uFF21' <= ch && ch <= '\uFF3A') || ('\uFF41' <= ch && ch <= '\uFF5A');
  }

  // the full-width forms of '!' to '~'
  public static boolean isFullWidthGraphic(char ch) {
    return '\uFF01' <= ch && ch <= '\uFF5E';
  }

  // the hiragana that have a katakana 96 code points above
  public static boolean isHiragana(char ch) {
    return '\u3041' <= ch && ch <= '\u3096';
  }

  public static boolean isKatakana(char ch) {
    return '\u30A1' <= ch && ch <= '\u30F6';
  }
}
