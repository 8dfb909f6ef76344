package app.util;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * Converts between solar (Gregorian) and Korean lunar dates with ICU's Korean lunisolar calendar,
 * and writes the converted date as text for the suggestion bar. An impossible date gives "".
 */
public class LunarCalendarUtil {
    private static final TimeZone SEOUL = TimeZone.getTimeZone("Asia/Seoul");
    /** The Korean calendar counts years from 2333 BC. */
    private static final int DANGI_YEAR_OFFSET = 2333;

    private static LunarCalendarUtil instance;

    public static synchronized LunarCalendarUtil getInstance() {
        if (instance == null) {
            instance = new LunarCalendarUtil();
        }
        return instance;
    }

    private Calendar lunar() {
        Calendar calendar = Calendar.getInstance(SEOUL, new ULocale("ko_KR@calendar=dangi"));
        calendar.clear();
        return calendar;
    }

    private GregorianCalendar solar() {
        GregorianCalendar calendar = new GregorianCalendar(SEOUL);
        calendar.clear();
        return calendar;
    }

    /**
     * The lunar date of a solar date, as "음력 1월 1일" ("음력 윤2월 1일" in a leap month).
     */
    public String getSolarText(int year, int month, int day) {
        GregorianCalendar solar = solar();
        solar.setLenient(false);
        solar.set(year, month - 1, day);
        try {
            solar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "";
        }
        Calendar lunar = lunar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        boolean leap = lunar.get(Calendar.IS_LEAP_MONTH) == 1;
        return "음력 " + (leap ? "윤" : "") + (lunar.get(Calendar.MONTH) + 1) + "월 " + lunar.get(Calendar.DAY_OF_MONTH) + "일";
    }

    /**
     * The solar date of a lunar date of the given lunar year, as "양력 2024년 9월 17일".
     */
    public String getLunarText(int year, int month, int day, boolean leapMonth) {
        if (leapMonth && !isLeapMonth(year, month)) {
            return "";
        }
        Calendar lunar = lunar();
        lunar.set(Calendar.EXTENDED_YEAR, year + DANGI_YEAR_OFFSET);
        lunar.set(Calendar.MONTH, month - 1);
        lunar.set(Calendar.IS_LEAP_MONTH, leapMonth ? 1 : 0);
        lunar.set(Calendar.DAY_OF_MONTH, day);
        long time = lunar.getTimeInMillis();
        // A day past the end of the month rolls into the next one; such a date does not exist.
        if (lunar.get(Calendar.DAY_OF_MONTH) != day || lunar.get(Calendar.MONTH) != month - 1) {
            return "";
        }
        GregorianCalendar solar = solar();
        solar.setTimeInMillis(time);
        return "양력 " + solar.get(Calendar.YEAR) + "년 " + (solar.get(Calendar.MONTH) + 1) + "월 " + solar.get(Calendar.DAY_OF_MONTH) + "일";
    }

    /**
     * Whether the lunar year has a leap month after the given month.
     */
    public boolean isLeapMonth(int year, int month) {
        Calendar lunar = lunar();
        lunar.set(Calendar.EXTENDED_YEAR, year + DANGI_YEAR_OFFSET);
        lunar.set(Calendar.MONTH, month - 1);
        lunar.set(Calendar.IS_LEAP_MONTH, 1);
        lunar.set(Calendar.DAY_OF_MONTH, 1);
        lunar.getTimeInMillis();
        return lunar.get(Calendar.IS_LEAP_MONTH) == 1 && lunar.get(Calendar.MONTH) == month - 1;
    }
}
