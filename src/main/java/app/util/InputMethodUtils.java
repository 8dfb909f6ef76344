/*
 * Answers questions about this app's input method and the text before the cursor: whether the
 * keyboard service is enabled or is the default, which icon fits a result type, and how long the
 * last visible character of a string is when it ends in surrogate pairs or a flag. isImeEnabled
 * and isDefaultIme both compare system ids against getImeComponentId. lastGrapheme and
 * isFlagBeforeCursor share isFlagEmoji's four-char test. All methods are static and keep no state.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.NaverKeyboardService;

import java.util.List;

public class InputMethodUtils {

    /**
     * Scans the enabled input methods and compares each id exactly with getImeComponentId,
     * stopping at the first match; an empty list gives false.
     */
    public static boolean isImeEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodList = imm.getEnabledInputMethodList();
        String imeId = getImeComponentId(context);
        int size = inputMethodList.size();

        for (int i = 0; i < size; i++) {
            InputMethodInfo inputMethodInfo = inputMethodList.get(i);

            if (inputMethodInfo.getId().equals(imeId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The secure setting holds the id of the current default input method and can be null, which
     * counts as not default.
     */
    public static boolean isDefaultIme(Context context) {
        String defaultImeId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        if (defaultImeId != null && defaultImeId.equals(getImeComponentId(context))) {
            return true;
        }

        return false;
    }

    /**
     * -1 is tested before masking because -1 & 0x400000FF is 0x400000FF, which would reach the
     * empty icon. Other values keep their low byte and bit 30, so 0x102 masks to 2 and gets the
     * dictionary icon. Any value with bit 30 set, such as 0x40000002, matches no case and gets the
     * empty icon.
     */
    public static final int getIconResId(int resultType) {
        switch (resultType) {
            case -1:
                return R.drawable.as_cl_ic_like;
            default:
                switch (resultType & 0x400000FF) {
                    case 2:
                    case 4:
                    case 6:
                        return R.drawable.as_cl_ic_result_dic_n;
                    case 3:
                        return R.drawable.as_cl_ic_like;
                    case 5:
                        return R.drawable.as_cl_ic_result_symbol_n;
                    case 7:
                        return R.drawable.as_cl_ic_result_emoticon_n;
                    default:
                        return R.drawable.as_cl_ic_empty;
                }
        }
    }

    /**
     * Builds the short component form used by InputMethodInfo ids by replacing each occurrence of
     * the package name in the service class name with "/". For example, package com.example.app
     * and class com.example.app.core.Service give com.example.app/.core.Service. If the class name
     * does not contain the package name, the two are simply joined.
     */
    public static String getImeComponentId(Context context) {
        String pkgName = context.getPackageName();
        StringBuilder sb = new StringBuilder();

        sb.append(pkgName);
        sb.append(NaverKeyboardService.class.getName().replace(pkgName, "/"));

        return sb.toString();
    }

    /**
     * Returns the last 4 chars for a flag, the last 2 for any other trailing surrogate pair, and
     * otherwise the last char. The string must not be empty, because length 0 makes
     * subSequence(-1, 0) throw. For example, text ending in two regional indicators, which are 4
     * chars in total, returns all 4.
     */
    public static String lastGrapheme(CharSequence charSequence) {
        if (endsWithSurrogatePair(charSequence)) {
            if (charSequence.length() >= 4) {
                if (isFlagEmoji(charSequence.subSequence(charSequence.length() - 4,
                        charSequence.length()))) {
                    return charSequence
                            .subSequence(charSequence.length() - 4, charSequence.length())
                            .toString();
                } else {
                    return charSequence.subSequence(charSequence.length() - 2, charSequence.length())
                            .toString();
                }
            } else {
                return charSequence.subSequence(charSequence.length() - 2, charSequence.length())
                        .toString();
            }
        } else {
            return charSequence.subSequence(charSequence.length() - 1, charSequence.length())
                    .toString();
        }
    }

    /**
     * Reads the system resources, so the value is the full display height in pixels and does not
     * depend on any context or window.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up a string resource by name in this app's package; getIdentifier returns 0 when the
     * name is unknown.
     */
    public static int getStringResId(Context context, String strId) {
        return context.getResources().getIdentifier(strId, "string", context.getPackageName());
    }

    public static boolean endsWithSurrogatePair(CharSequence charSequence) {
        return charSequence.length() >= 2 && Character
                .isSurrogatePair(charSequence.charAt(charSequence.length() - 2),
                        charSequence.charAt(charSequence.length() - 1));
    }

    public static boolean startsWithSurrogatePair(CharSequence charSequence) {
        return charSequence.length() >= 2 && Character
                .isSurrogatePair(charSequence.charAt(0), charSequence.charAt(1));
    }

    public static boolean isFlagBeforeCursor(InputConnection inputConnection,
            boolean isFlagEmojiSupport) {
        if (isFlagEmojiSupport) {
            return false;
        }
        if (inputConnection != null) {
            // Asks for at most four chars and may get fewer near the start of the text;
            // isFlagEmoji returns false for anything shorter than four.
            CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(4, 0);

            return textBeforeCursor != null && isFlagEmoji(textBeforeCursor);
        } else {
            return false;
        }
    }

    // 두 개의 Regional Indicator 문자(국기 이모지)로 시작하는지 확인
    public static boolean isFlagEmoji(CharSequence charSequence) {
        // Each regional indicator lies outside the basic plane and takes two chars, so the second
        // one starts at index 2. Only the first four chars are examined, so longer text that
        // starts with a flag also passes.
        if (charSequence.length() >= 4) {
            int cp1 = Character.codePointAt(charSequence, 0);
            int cp2 = Character.codePointAt(charSequence, 2);

            if (cp1 >= 127462 && cp1 <= 127487 && cp2 >= 127462 && cp2 <= 127487) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void showImePicker(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }
}
