/*
 * Classifies a single char by checking whether its code falls inside fixed inclusive ranges; each
 * method is a stateless test that callers can combine freely.
 */
package app.util;

public class CharTypeUtil {
	public static boolean isAsciiPrintable(char c) {
		// The lower bound is 0x21, so the space character 0x20 is reported as not printable.
		return (c >= 0x21 && c <= 0x7e);
	}

	public static boolean isAsciiLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	public static boolean isAsciiDigit(char c) {
		return (c >= '0' && c <= '9');
	}

	public static boolean isFullWidthAscii(char c) {
		return (c >= 0xFF01 && c <= 0xFF5E);
	}

	public static boolean isHiragana(char c) {
		return (c >= 0x3041 && c <= 0x3094);
	}

	public static boolean isKatakana(char c) {
		return (c >= 0x30A1 && c <= 0x30F3);
	}

	public static boolean isFullWidthLetter(char c) {
		return (c >= 0xFF21 && c <= 0xFF3A) || (c >= 0xFF41 && c <= 0xFF5A);
	}

	public static boolean isFullWidthDigit(char c) {
		return (c >= 0xFF10 && c <= 0xFF19);
	}
}
