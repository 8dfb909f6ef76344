/*
 * Date helpers built on SimpleDateFormat and Calendar in the default time zone: one maps a
 * formatted date string to a Korean weekday name, one renders epoch milliseconds, and one reads
 * the current year.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String getKoreanWeekday(String date, String stringFormat) {

		String koreanWeek = "";

		DateFormat sdf = new SimpleDateFormat(stringFormat);
		Date setDate = null;
		try {
			setDate = sdf.parse(date);
		} catch (ParseException e) {
			// A date that cannot be parsed yields the empty string rather than an exception.
			return koreanWeek;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(setDate);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			koreanWeek = "일요일";
			break;
		case 2:
			koreanWeek = "월요일";
			break;
		case 3:
			koreanWeek = "화요일";
			break;
		case 4:
			koreanWeek = "수요일";
			break;
		case 5:
			koreanWeek = "목요일";
			break;
		case 6:
			koreanWeek = "금요일";
			break;
		case 7:
			koreanWeek = "토요일";
			break;
		}

		return koreanWeek;
	}

	public static String formatTimestamp(long ts) {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(ts));
	}

	public static int getCurrentYear () {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
}
