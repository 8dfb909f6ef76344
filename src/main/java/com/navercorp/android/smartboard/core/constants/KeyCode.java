/*
 * Classifies negative key codes by closed ranges and two exact values. For example, -235 passes
 * isSymbolKey but not isSymbolKeyRange, and -238 or -239 are extended keys that are neither symbol
 * nor reserved.
 */
package com.navercorp.android.smartboard.core.constants;

public class KeyCode {
    public static boolean isSymbolKey(int keyCode) {
        return (-237 <= keyCode && keyCode <= -201);
    }

    public static boolean isSymbolKeyRange(int keyCode) {
        return (-234 <= keyCode && keyCode <= -201);
    }

    public static boolean isExtendedKey(int keyCode) {
        return (-573 <= keyCode && keyCode <= -201);
    }

    public static boolean isReservedKey(int keyCode) {
        return (-573 <= keyCode && keyCode <= -240);
    }

    public static boolean isSpecialSymbolKey(int keyCode) {
        return ((-311) == keyCode || (-313) == keyCode);
    }
}
