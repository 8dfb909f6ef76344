package com.navercorp.android.smartboard.utils;

import android.text.TextUtils;

public class NumberUtil {

    /**
     * 소수점이 포함된 숫자를 변환할 수 있는지 검사할 때 사용한다.(ex. 123.456.123 은 숫자가 아니다)
     */
    public static boolean isNumber(String text) {
        if(TextUtils.isEmpty(text)) return false;

        // 마지막이 .면 false
        if(text.charAt(text.length()-1) == '.') {
            return false;
        }

        // 맨처음이 -면 그 다음부터 Double Parsing 해야하는지
        // 체크
        if(text.charAt(0) == '-') {
            // A lone "-" has no digits after it, so it is not a number.
            if(text.length() == 1) {
                return false;
            }
            return isDecimalDigits(text, 1);
        } else {
            return isDecimalDigits(text, 0);
        }
    }

    /**
     * 전체가 digit인지 검사할 때 사용된다.
     * .는 오직 하나만 허용하도록함.
     */
    private static boolean isDecimalDigits(final String text, int startIndex) {
        int periodCount = 0;

        for (int i = startIndex; i < text.length(); i++) {
            boolean isPoint = text.charAt(i) == '.';
            if (isPoint) {
                periodCount++;
            }

            if (periodCount > 1) {
                return false;
            }

            if (!isPoint && !Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
