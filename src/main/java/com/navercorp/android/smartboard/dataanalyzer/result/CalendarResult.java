package com.navercorp.android.smartboard.dataanalyzer.result;

/**
 * The date that the text analyzer found, read with Gson from TextAnalyzerResult.getValueT():
 * {"year":"2024","month":"3","day":"7","type":"solar"}. year is empty when the text names none;
 * type is "chinese" for a lunar date and "solar" otherwise.
 */
public class CalendarResult {
    private String year;
    private String month;
    private String day;
    private String type;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getType() {
        return type;
    }
}
