/*
 * Builds Keyboard objects for integer keyboard types and keeps the latest one built for each type
 * in a static SparseArray. createKeyboard is the entry point. It sorts a type into a range
 * (Korean, English, Japanese, compact, numeric, phone or default) and hands off to the matching
 * builder. Each builder picks a layout resource, sets how the symbols and language keys look from
 * OptionsManager flags, and caches the result. The is* predicates define those ranges, several
 * using KeyboardManager's type constants. getKeyboard reads back what the builders stored, and
 * clearCache empties it.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.util.SparseArray;

import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.composer.Jpn12KeyComposer;

public class KeyCodes {

    /**
     * Maps a keyboard type to the Keyboard most recently built for it. A later build of the same
     * type replaces the entry. The map is static, so every caller shares it, whatever Context they
     * pass.
     */
    private static SparseArray<Keyboard> keyboardCache = new SparseArray<>();

    /**
     * Stamps the type onto the keyboard as its layout id before storing it, so a cached keyboard
     * still carries the key it was stored under. Recreates the array if the field is null.
     */
    private static void cacheKeyboard(int type, Keyboard keyboard) {
        if (keyboardCache == null) {
            keyboardCache = new SparseArray<>();
        }
        keyboard.setLayoutId(type);
        keyboardCache.put(type, keyboard);
    }

    /**
     * Each of 20, 30 and 40 gets its own layout resource with the same fixed trailing arguments
     * (7, 4, true, true). Neither the popup flag nor spellCheck plays any part here.
     */
    public static Keyboard createCompactKeyboard(
            Context context, int keyboardType, int keyWidth, int keyHeight,
            int horizontalGap, int verticalGap) {
        Keyboard keyboard = null;
        switch (keyboardType) {
            case 20:
                keyboard = new Keyboard(context, 2132213764, keyWidth, keyHeight,
                        horizontalGap, verticalGap, 7, 4, true, true);
                break;
            case 30:
                keyboard = new Keyboard(context, 2132213765, keyWidth, keyHeight,
                        horizontalGap, verticalGap, 7, 4, true, true);
                break;
            case 40:
                keyboard = new Keyboard(context, 2132213766, keyWidth, keyHeight, horizontalGap, verticalGap, 7, 4, true, true);
                break;
        }

        // Compact, English, Japanese, numeric and default layouts share this language-key icon.
        // The Korean and phone builders set a different one.
        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231269);
        cacheKeyboard(keyboardType, keyboard);
        return keyboard;
    }

    /**
     * Symbols-key rule for Chunjiin, Chunjiin plus, Naratgul and Vega: a text label only when
     * launchCount is exactly 2 and the border default is on, an icon otherwise. The other Korean
     * layouts instead show the label for every launchCount except 1 when the border default is on.
     */
    private static void applyKeyLabel(Context context, Keyboard keyboard) {
        if (OptionsManager.launchCount == 2 && OptionsManager.shouldShowBorderDefault()) {
            keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
        } else {
            keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
        }
    }

    /**
     * Builds the English layout with the 10, 4 arguments, passing hasPopup through and using
     * OptionsManager.spellCheck for the last flag. createDefaultKeyboard's default case also lands
     * here with non-English types, which are then cached under that type.
     */
    public static Keyboard createQwertyKeyboard(
            Context context, int keyboardType, int keyWidth, int keyHeight, int hGap, int vGap,
            boolean hasPopup) {
        Keyboard keyboard;
        boolean singleRow = OptionsManager.spellCheck;
        keyboard = new Keyboard(context, 2132213769, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
        // True when the group-0 language (the Korean slot in KeyboardManager) is a positive
        // multiple of ten and launchCount is 0. For example, Chunjiin 110 at launchCount 0 gives
        // true, and Dubulsik 102 gives false. Reading group 0 can make KeyboardManager load the
        // language list from preferences.
        boolean hideBorderOnSecondLaunch = isTenMultiple(KeyboardManager.getInstance().getLanguageTypeAt(context, 0)) && OptionsManager.launchCount == 0;
        // The key gets the icon when that flag is set, when launchCount is 1, or when the border
        // default is off. Only the remaining cases get the text label.
        if (hideBorderOnSecondLaunch || OptionsManager.launchCount == 1 || !OptionsManager.shouldShowBorderDefault()) {
            keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
        } else {
            keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
        }

        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231269);
        cacheKeyboard(keyboardType, keyboard);
        return keyboard;
    }

    /**
     * Type 142 chooses between two layouts by the spellCheck flag and passes false for popup in
     * both. Type 141 (romaji) takes the caller's popup value and the spellCheck flag as given.
     */
    public static Keyboard createJapaneseKeyboard(
            Context context, int type, int keyWidth, int keyHeight, int hGap, int vGap, boolean hasPopup) {
        Keyboard keyboard = null;
        boolean singleRow = OptionsManager.spellCheck;
        if (type == KeyboardManager.KEYBOARD_TYPE_12KEY) {
            if (singleRow) {
                keyboard = new Keyboard(context, 2132213774, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
            } else {
                keyboard = new Keyboard(context, 2132213775, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
            }
            // The 12-key layouts use their own symbols icon, distinct from the one the other
            // builders set, and never a text label.
            keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231441);
        } else if (type == KeyboardManager.KEYBOARD_TYPE_ROMAJI) {
            keyboard = new Keyboard(context, 2132213778, keyWidth, keyHeight, hGap, vGap, 4, 4, hasPopup, singleRow);
            // Unlike English and the Korean layouts, romaji ignores launchCount: only the border
            // default decides between icon and label.
            if (!OptionsManager.shouldShowBorderDefault()) {
                keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
            } else {
                keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
            }
        }
        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231269);
        cacheKeyboard(type, keyboard);
        return keyboard;
    }

    /**
     * Types 51 to 54 each map to one layout with the 10, 4 arguments and the caller's popup and
     * spellCheck values. Types 55 and 56 instead pick one of two layouts by the spellCheck flag,
     * with popup off. isTwelveKey groups 55 and 56 with the Japanese 12-key type.
     */
    public static Keyboard createNumericKeyboard(
            Context context, int type, int keyWidth, int keyHeight, int hGap, int vGap, boolean hasPopup) {
        Keyboard keyboard = null;
        boolean singleRow = OptionsManager.spellCheck;
        switch (type) {
            case 51:
                keyboard = new Keyboard(context, 2132213780, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 52:
                keyboard = new Keyboard(context, 2132213781, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 53:
                keyboard = new Keyboard(context, 2132213782, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 54:
                keyboard = new Keyboard(context, 2132213783, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 55:
                if (singleRow) {
                    keyboard = new Keyboard(context, 2132213772, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                } else {
                    keyboard = new Keyboard(context, 2132213773, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                }
                break;
            case 56:
                if (singleRow) {
                    keyboard = new Keyboard(context, 2132213776, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                } else {
                    keyboard = new Keyboard(context, 2132213777, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                }
                break;
            default:
                break;
        }

        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231269);
        cacheKeyboard(type, keyboard);
        return keyboard;
    }

    /**
     * Order matters because the ranges overlap. The checks run: 102–140 Korean, 101 English,
     * 141–142 Japanese, then compact 20–40. Compact is tested before the 20–56 range, so only
     * 41–56 reach the split between numeric (51–56) and phone (41–50). Types 1, 2, 3, 4 and 10 go
     * to the default builder with a taller value, and anything else, such as 5, 6 or 7, goes there
     * with the letter height. The letter-key height h fills each builder's vGap slot, and
     * predictiveText fills hasPopup.
     */
    public static Keyboard createKeyboard(Context context, int type, int kW, int kH, int kG) {
        boolean k9 = OptionsManager.predictiveText;
        int h = (int) OptionsManager.displayHelper.getLetterKeyHeight(context);
        if (isKoreanType(type)) {
            return createKoreanKeyboard(context, type, kW, kH, kG, h, k9);
        } else if (type == KeyboardManager.KEYBOARD_TYPE_ENGLISH) {
            return createQwertyKeyboard(context, type, kW, kH, kG, h, k9);
        } else if (isJapaneseType(type)) {
            return createJapaneseKeyboard(context, type, kW, kH, kG, h, k9);
        } else if (isCompactType(type)) {
            return createCompactKeyboard(context, type, kW, kH, kG, h);
        } else if (isCompactOrNumeric(type)) {
            if (isNumericType(type)) {
                return createNumericKeyboard(context, type, kW, kH, kG, h, k9);
            } else {
                return createPhoneKeyboard(context, type, kW, kH, kG, h, k9);
            }
        } else if (isDefaultType(type)) {
            // Each height is truncated before adding. For example, a letter height of 40.6 with a
            // number-key height of 12.9 gives 40 + 12 = 52, not 53.
            float translucentHeight = OptionsManager.displayHelper.getLetterKeyHeight(context);
            int regionHeight = (int) translucentHeight + (int) OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(translucentHeight);
            return createDefaultKeyboard(context, type, kW, kH, kG, regionHeight, k9);
        }
        return createDefaultKeyboard(context, type, kW, kH, kG, h, k9);
    }

    /**
     * Each Korean type has its own layout resource. Types 103, 104 and the default case (which 102
     * reaches) keep the caller's popup and spellCheck values and use the launchCount-1 symbols
     * rule. Chunjiin and Chunjiin plus (4, 4 arguments) and Naratgul and Vega (10, 4) force popup
     * off and leave the symbols key to applyKeyLabel.
     */
    public static Keyboard createKoreanKeyboard(
            Context context, int type, int keyWidth, int keyHeight,
            int hGap, int vGap, boolean hasPopup) {
        Keyboard keyboard = null;
        final boolean singleRow = OptionsManager.spellCheck;
        switch (type) {
            case KeyboardManager.KEYBOARD_TYPE_DANMOUM:
                keyboard = new Keyboard(context, 2132213786, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                if (OptionsManager.launchCount == 1 || !OptionsManager.shouldShowBorderDefault()) {
                    keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
                } else {
                    keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
                }
                break;
            case KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV:
                keyboard = new Keyboard(context, 2132213787, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                if (OptionsManager.launchCount == 1 || !OptionsManager.shouldShowBorderDefault()) {
                    keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
                } else {
                    keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
                }
                break;
            case KeyboardManager.KEYBOARD_TYPE_CHUNJIIN:
                keyboard = new Keyboard(context, 2132213784, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                applyKeyLabel(context, keyboard);
                break;
            case KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED:
                keyboard = new Keyboard(context, 2132213785, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                applyKeyLabel(context, keyboard);
                break;
            case KeyboardManager.KEYBOARD_TYPE_NARATGUL:
                keyboard = new Keyboard(context, 2132213789, keyWidth, keyHeight, hGap, vGap, 10, 4, false, true);
                applyKeyLabel(context, keyboard);
                break;
            case KeyboardManager.KEYBOARD_TYPE_VEGA:
                keyboard = new Keyboard(context, 2132213790, keyWidth, keyHeight, hGap, vGap, 10, 4, false, true);
                applyKeyLabel(context, keyboard);
                break;
            default:
                keyboard = new Keyboard(context, 2132213788, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                if (OptionsManager.launchCount == 1 || !OptionsManager.shouldShowBorderDefault()) {
                    keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, 2131231440);
                } else {
                    keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
                }
                break;
        }
        // Korean layouts share this language icon with the phone layouts, not the one the other
        // builders use.
        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231267);
        cacheKeyboard(type, keyboard);
        return keyboard;
    }

    /**
     * Types 1 and 10 get the usual symbols label and type 4 a different label string. Types 3, 5,
     * 6 and 7 keep whatever their layout resource defines for that key. Only type 7 honours the
     * caller's popup and spellCheck values, and type 6 is the only case with the last flag false.
     * Unlisted types, including 2, go through createQwertyKeyboard.
     */
    public static Keyboard createDefaultKeyboard(
            Context context, int type, int keyWidth, int keyHeight, int hGap, int vGap, boolean hasPopup) {
        final boolean singleRow = OptionsManager.spellCheck;
        Keyboard keyboard;
        switch (type) {
            case 1:
                keyboard = new Keyboard(context, 2132213791, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
                break;
            case 10:
                keyboard = new Keyboard(context, 2132213763, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017423));
                break;
            case 3:
                keyboard = new Keyboard(context, 2132213792, keyWidth, keyHeight, hGap, vGap, 4, 4, false, true);
                break;
            case 4:
                keyboard = new Keyboard(context, 2132213793, keyWidth, keyHeight, hGap, vGap, 4, 4, true, true);
                keyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(2132017454));
                break;
            case 5:
                keyboard = new Keyboard(context, 2132213767, keyWidth, keyHeight, hGap, vGap, 10, 4, true, true);
                break;
            case 6:
                keyboard = new Keyboard(context, 2132213770, keyWidth, keyHeight, hGap, vGap, 10, 4, true, false);
                break;
            case 7:
                keyboard = new Keyboard(context, 2132213768, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            default:
                // createQwertyKeyboard already sets the language icon and caches under this type.
                // The lines after the switch repeat both, which puts the same object into the same
                // cache slot.
                keyboard = createQwertyKeyboard(context, type, keyWidth, keyHeight, hGap, vGap, hasPopup);
                break;
        }

        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231269);
        cacheKeyboard(type, keyboard);
        return keyboard;
    }

    /**
     * Types 41 to 44 each map to one layout with the caller's popup and spellCheck values.
     * KeyboardManager's cycle yields 41/42 or 43/44 depending on the border option.
     */
    public static Keyboard createPhoneKeyboard(Context context, int type, int keyWidth, int keyHeight, int hGap, int vGap, boolean hasPopup) {
        Keyboard keyboard = null;
        final boolean singleRow = OptionsManager.spellCheck;
        switch (type) {
            case 41:
                keyboard = new Keyboard(context, 2132213794, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 42:
                keyboard = new Keyboard(context, 2132213795, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 43:
                keyboard = new Keyboard(context, 2132213796, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            case 44:
                keyboard = new Keyboard(context, 2132213797, keyWidth, keyHeight, hGap, vGap, 10, 4, hasPopup, singleRow);
                break;
            default:
                break;
        }

        keyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, 2131231267);
        cacheKeyboard(type, keyboard);
        return keyboard;
    }

    /**
     * Returns null for a type not built since the last clearCache, so a keyboard has to be created
     * before it can be read here.
     */
    public static Keyboard getKeyboard(int type) {
        return keyboardCache.get(type);
    }

    /**
     * True for 10, 20, and so on up to 140. Zero and negatives are excluded explicitly because,
     * for example, -10 % 10 is also 0 in Java.
     */
    public static boolean isTenMultiple(int type) {
        return type > 0 && type % 10 == 0;
    }

    /**
     * Inclusive range 110 to 140: the four layouts whose symbols key goes through applyKeyLabel.
     */
    public static boolean isChunjiinGroup(int keyboardType) {
        return KeyboardManager.KEYBOARD_TYPE_CHUNJIIN <= keyboardType
                && KeyboardManager.KEYBOARD_TYPE_VEGA >= keyboardType;
    }

    public static boolean isTypeTen(int type) {
        return 10 == type;
    }

    /**
     * Inclusive 20 to 40. createKeyboard tests this before isCompactOrNumeric, so these types
     * never reach the numeric or phone builders.
     */
    public static boolean isCompactType(int type) {
        return 20 <= type && 40 >= type;
    }

    /**
     * Covers 101 to 142 (English, every Korean type, romaji and 12-key) plus 5 to 7.
     */
    public static boolean isPrimaryType(int keyboardType) {
        return (KeyboardManager.KEYBOARD_TYPE_ENGLISH <= keyboardType && KeyboardManager.KEYBOARD_TYPE_12KEY >= keyboardType)
                || (5 <= keyboardType && 7 >= keyboardType);
    }

    public static boolean isJapaneseType(int keyboardType) {
        return KeyboardManager.KEYBOARD_TYPE_12KEY == keyboardType
                || KeyboardManager.KEYBOARD_TYPE_ROMAJI == keyboardType;
    }

    public static boolean isKoreanType(int keyboardType) {
        return KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET <= keyboardType
                && KeyboardManager.KEYBOARD_TYPE_VEGA >= keyboardType;
    }

    /**
     * The 12-key Japanese type plus the two numeric types, 55 and 56, that KeyboardManager cycles
     * to when 12-key is current.
     */
    public static boolean isTwelveKey(int keyboardType) {
        return KeyboardManager.KEYBOARD_TYPE_12KEY == keyboardType
                || 55 == keyboardType
                || 56 == keyboardType;
    }

    public static boolean isNumericType(int type) {
        return 51 <= type && 56 >= type;
    }

    /**
     * The types for which createKeyboard passes letter plus number-key height instead of letter
     * height alone.
     */
    public static boolean isDefaultType(int keyboardType) {
        return keyboardType == 10
                || keyboardType == 1
                || keyboardType == 3
                || keyboardType == 4
                || keyboardType == 2;
    }

    public static boolean isLanguageSwitchType(int keyboardType) {
        return 5 <= keyboardType && 7 >= keyboardType;
    }

    /**
     * Inclusive 20 to 56, spanning compact (20–40), phone (41–44) and numeric (51–56).
     */
    public static boolean isCompactOrNumeric(int type) {
        return 20 <= type && 56 >= type;
    }

    /**
     * The twelve-key keys whose swipe or long press opens the character picker: the codes
     * Jpn12KeyComposer's picker maps hold (the kana row keys and the punctuation key).
     */
    public static boolean isActionCode(int keyCode) {
        return Jpn12KeyComposer.keyCodeMap.containsKey(keyCode);
    }

    /**
     * Empties the array but keeps the instance, so later getKeyboard calls return null until a
     * builder runs again.
     */
    public static void clearCache() {
        if (keyboardCache != null) {
            keyboardCache.clear();
        }
    }
}
