/*
 * Date helpers that use the default locale and time zone. They provide Korean weekday names for
 * parsed date strings, the current year, and a fixed display format for epoch milliseconds.
 */
package com.navercorp.android.smartboard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Parses value with pattern and returns the Korean name of that date's weekday, or "" if the
     * value cannot be parsed. An invalid pattern throws IllegalArgumentException from the
     * SimpleDateFormat constructor. The default lenient parsing can accept values such as day 32
     * and roll them into the next month.
     */
    public static String getKoreanWeekday(String value, String pattern) {
        String weekday = "";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = sdf.parse(value);
            // The Calendar uses the same default time zone that sdf parsed in, so the weekday
            // matches the wall-clock date written in value.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dx = calendar.get(Calendar.DAY_OF_WEEK);
            switch(dx) {
                case Calendar.SUNDAY:
                    weekday = "일요일";
                    break;
                case Calendar.MONDAY:
                    weekday = "월요일";
                    break;
                case Calendar.TUESDAY:
                    weekday = "화요일";
                    break;
                case Calendar.WEDNESDAY:
                    weekday = "수요일";
                    break;
                case Calendar.THURSDAY:
                    weekday = "목요일";
                    break;
                case Calendar.FRIDAY:
                    weekday = "금요일";
                    break;
                case Calendar.SATURDAY:
                    weekday = "토요일";
                    break;
            }
        } catch (ParseException e) {
            return "";
        }

        return weekday;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Formats epoch milliseconds in the default time zone on a 24-hour clock; for example, 0 in a
     * UTC zone gives 1970.01.01 00:00:00.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }
}
