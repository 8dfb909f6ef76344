/*
 * Turns fine-dust readings held in a weather Result into a summary text, a theme color and a
 * stored color. The readings are strings. getPm25Grade and getPm10Grade map them to grades 0 to 3
 * using fixed bands, and return 4 when a reading cannot be used. The summary and theme color try
 * the value that is graded as PM2.5 first and fall back to the PM10 one. saveWorstFineDustColor
 * grades both readings, keeps the worse grade and hands its table color to Prefs.b under
 * pref_key_weather_color.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.models.weather.Result;
import com.pixplicity.easyprefs.library.Prefs;

public class FineDustManager {

    public static class FineDustInfo {
        String label;
        String value;

        /**
         * For example, label "PM10" and value "45" give "fineDustInfo!PM10!45".
         */
        @Override
        public String toString() {
            return "fineDustInfo!" + label + "!" + value;
        }
    }

    public static boolean isWeatherEnabled() {
        return Prefs.a("pref_key_weather", false);
    }

    public static String getFineDustSummary(Result result, Context context) {
        if (result == null) {
            return "";
        }
        // Both g() and h() must be non-empty before the PM2.5 text is built; otherwise the e() and
        // f() pair is tried. A null result, or a result with neither pair complete, gives an empty
        // string.
        if (!TextUtils.isEmpty(result.g()) && !TextUtils.isEmpty(result.h())) {
            return context.getString(R.string.text_pm_25) + result.g() + " " + result.h();
        }
        if (!TextUtils.isEmpty(result.e()) && !TextUtils.isEmpty(result.f())) {
            return context.getString(R.string.text_pm_10) + result.e() + " " + result.f();
        }

        return "";
    }

    /**
     * result must not be null here, because its getters are called directly.
     */
    public static int getFineDustColor(Result result, Context context) {
        int color;
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        int bad = 4;

        // The grade-4 color is used when neither g() nor e() has text. A non-numeric reading also
        // ends at grade 4 through the grade methods.
        color = theme.getIdleGradeColor(bad);

        if (!TextUtils.isEmpty(result.g())) {
            color = theme.getIdleGradeColor(getPm25Grade(result.g()));
        } else if (!TextUtils.isEmpty(result.e())) {
            color = theme.getIdleGradeColor(getPm10Grade(result.e()));
        }
        return color;
    }

    public static int getPm25Grade(String pm25) {
        int grade = 4;

        // A minus sign or a decimal point fails isDigitsOnly, so "-3" or "12.5" both give grade 4.
        if (TextUtils.isEmpty(pm25) || !TextUtils.isDigitsOnly(pm25)) {
            return grade;
        }
        int pm25GuideInt = Integer.parseInt(pm25);

        // The bands are 0–15 for grade 0, 16–35 for 1, 36–75 for 2 and above 75 for 3. For
        // example, "40" falls through to the third branch and gives grade 2.
        if (pm25GuideInt >= 0 && pm25GuideInt <= 15) {
            grade = 0;
        } else if (pm25GuideInt <= 35) {
            grade = 1;
        } else if (pm25GuideInt <= 75) {
            grade = 2;
        } else if (pm25GuideInt > 75) {
            grade = 3;
        }

        return grade;
    }

    public static int getPm10Grade(String pm10) {
        int grade = 4;

        if (TextUtils.isEmpty(pm10) || !TextUtils.isDigitsOnly(pm10)) {
            return grade;
        }
        int pm10GuideInt = Integer.parseInt(pm10);

        // The PM10 bands are 0–30, 31–80, 81–150 and above 150. For example, "151" gives grade 3.
        if (pm10GuideInt >= 0 && pm10GuideInt <= 30) {
            grade = 0;
        } else if (pm10GuideInt <= 80) {
            grade = 1;
        } else if (pm10GuideInt <= 150) {
            grade = 2;
        } else if (pm10GuideInt > 150) {
            grade = 3;
        }

        return grade;
    }

    /**
     * The table is indexed directly by grade, so grades 0 to 4 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int getGradeColor(int grade) {
        int colors[] = new int[]{Color.parseColor("#32A1FF"), Color.parseColor("#6AC300"), Color.parseColor("#FD9B5B"),
                Color.parseColor("#FF7070"), Color.parseColor("#8F8F8F")};
        return colors[grade];
    }

    public static void saveWorstFineDustColor(Context context, String pm10, String pm25) {
        int grade10 = getPm10Grade(pm10);
        int grade25 = getPm25Grade(pm25);

        // If one grade is 4, the other is used. Otherwise the larger grade wins. For example, pm10
        // "90" (grade 2) with pm25 "10" (grade 0) gives 2. When both are unusable, the result is
        // 4.
        int resultGrade = grade10 == 4 ? grade25 : grade25 == 4 ? grade10 : (grade10 > grade25 ? grade10 : grade25);    //0 : 질 좋음 ~ 3 : 질 나쁨 -> 값이 큰 게 나쁜 것.
        Prefs.b("pref_key_weather_color", getGradeColor(resultGrade));
    }
    
    /**
     * Stores a caller-chosen color under the same key that saveWorstFineDustColor uses, without
     * going through the grade table.
     */
    public static void saveWeatherColor(int color) {
        Prefs.b("pref_key_weather_color", color);
    }
}
