package com.nhn.android.navernotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.webkit.URLUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the notice SDK keeps on the device (in the "naver_notice" preferences): hidden notices,
 * event close times, the "later" time of updates, the last update notice and the time the
 * archive was last opened; and the actions a notice leads to (store, link, error dialog).
 */
public class NaverNoticeUtils {
	static final String PREFS = "naver_notice";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isNoticeHidden(Context context, int seq) {
		return prefs(context).getBoolean("hidden_" + seq, false);
	}

	public static void setNoticeHidden(Context context, int seq, boolean hidden) {
		prefs(context).edit().putBoolean("hidden_" + seq, hidden).apply();
	}

	/**
	 * Until when the event stays closed: 0 when it was never closed, -1 when it is closed for
	 * good, otherwise the time in milliseconds.
	 */
	public static long getEventCloseTime(Context context, String seq) {
		return prefs(context).getLong("event_close_" + seq, 0L);
	}

	public static void setEventCloseTime(Context context, int seq, long time) {
		prefs(context).edit().putLong("event_close_" + seq, time).apply();
	}

	/** Forgets a close time that has passed, so the event shows again. */
	public static void checkCloseOption(Context context, int seq) {
		long time = getEventCloseTime(context, String.valueOf(seq));
		if (time > 0 && System.currentTimeMillis() >= time) {
			prefs(context).edit().remove("event_close_" + seq).apply();
		}
	}

	/** The start of the next day: an event closed "for today" shows again from then. */
	public static long endOfToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	public static long getUpdateLaterTime(Context context) {
		return prefs(context).getLong("update_later_time", 0L);
	}

	public static void setUpdateLaterTime(Context context, long time) {
		prefs(context).edit().putLong("update_later_time", time).apply();
	}

	public static void saveUpdateNotice(Context context, NaverNoticeData data) {
		try {
			prefs(context).edit().putString("update_notice", ObjectSerializer.serialize(data)).apply();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static NaverNoticeData loadUpdateNotice(Context context) {
		try {
			return (NaverNoticeData) ObjectSerializer.deserialize(prefs(context).getString("update_notice", null));
		} catch (IOException e) {
			return null;
		}
	}

	public static long getCheckedTime(Context context) {
		return prefs(context).getLong("checked_time", 0L);
	}

	public static void setCheckedTime(Context context, long time) {
		prefs(context).edit().putLong("checked_time", time).apply();
	}

	/** The notice's start of exposure ("yyyy-MM-dd" and "HH:mm"), or 0 when it has none. */
	static long startTime(NaverNoticeData data) {
		String date = data.getExpsStartDate();
		if (date == null || date.length() == 0) {
			return 0L;
		}
		String time = data.getExpsStartTime();
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
					.parse(date.trim() + " " + (time == null || time.length() == 0 ? "00:00" : time.trim())).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}

	/** True for a notice that started after the archive was last opened. */
	public static boolean isNewNotice(Context context, NaverNoticeData data, long checkedTime) {
		return startTime(data) > checkedTime;
	}

	public static boolean isValidForDevice(NaverNoticeData data) {
		return NaverNoticeManager.getInstance().isOsVersionMatch(data);
	}

	/** True when the installed version is not older than the update the notice announces. */
	public static boolean isLatestVersion(Context context, NaverNoticeData data) {
		try {
			int ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return ver >= Float.parseFloat(data.getUpdateVersion());
		} catch (Exception e) {
			return true;
		}
	}

	public static void openAppStore(Activity activity, NaverNoticeData data) {
		startUpdate(activity, data);
	}

	/** Opens the app's page in the store (the notice's link when it has one). */
	public static void startUpdate(Context context, NaverNoticeData data) {
		String link = data.getLinkURL();
		if (link == null || link.length() == 0 || "null".equalsIgnoreCase(link)) {
			link = "market://details?id=" + context.getPackageName();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
			try {
				context.startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/** Web pages open in the notice browser; other links go to the app that handles them. */
	public static void openNoticeLink(Activity activity, String url) {
		Intent intent;
		if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
			intent = new Intent(activity, NaverNoticeBrowser.class);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
		}
		intent.setData(Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int toPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static <T extends Context & DialogInterface.OnClickListener> void showErrorDialog(String message, T owner,
			DialogInterface.OnCancelListener cancelListener) {
		new AlertDialog.Builder(owner)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, owner)
				.setOnCancelListener(cancelListener)
				.show();
	}

	/** Keeps the SDK's settings over a restart of the process while the archive is open. */
	public static void saveState(Bundle outState) {
		outState.putString("naver_notice.appId", NaverNoticeManager.appId);
		outState.putString("naver_notice.baseUrl", NaverNoticeManager.customBaseUrl);
		outState.putString("naver_notice.clientId", NaverNoticeManager.clientId);
		outState.putString("naver_notice.userAgent", NaverNoticeManager.userAgent);
	}

	public static void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null || NaverNoticeManager.appId != null) {
			return;
		}
		NaverNoticeManager.appId = savedInstanceState.getString("naver_notice.appId");
		NaverNoticeManager.customBaseUrl = savedInstanceState.getString("naver_notice.baseUrl");
		NaverNoticeManager.clientId = savedInstanceState.getString("naver_notice.clientId");
		NaverNoticeManager.userAgent = savedInstanceState.getString("naver_notice.userAgent");
	}
}
