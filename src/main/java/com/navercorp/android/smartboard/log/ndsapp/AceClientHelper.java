/*
 * Static facade over one lazily created helper that holds the AceClient used for analytics event
 * logging. init must run first: it builds the client from a StatLogClientFactory aimed at the host
 * picked by ServerAPIConstants.hostType, and it also registers that client with AceClientFactory.
 * The log and send methods then pass screen, category and action strings, plus an optional value,
 * to that client. The client stays null until init has run.
 */
package com.navercorp.android.smartboard.log.ndsapp;

import android.content.Context;

import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.nhncorp.nstatlog.StatLogClientFactory;
import app.analytics.AceClientFactory;
import com.nhncorp.nstatlog.ace.AceClient;

public class AceClientHelper {
	private static final String TAG = "AceClientHelper";

	private AceClient client;

	private static AceClientHelper instance;

	private AceClientHelper() {

	}

	private static AceClient getClient() {
		return getInstance().client;
	}

	public void setClient(AceClient client) {
		this.client = client;
	}

	/**
	 * Synchronized so concurrent first calls create only one helper.
	 */
	private synchronized static AceClientHelper getInstance() {
		if (instance == null) {
			instance = new AceClientHelper();
		}
		return instance;
	}

	public static void init(Context context) {
		StatLogClientFactory factory = new StatLogClientFactory(context, "YOUR_ACE_APP_ID");
		getInstance().setClient(factory.createClient(ServerAPIConstants.url(getHost())));
		getInstance();
		// Publishes the same client to AceClientFactory, so code that gets the client there shares
		// this instance.
		AceClientFactory.setInstance(getClient());
	}

	/**
	 * The REAL host type selects the production host; every other type falls back to the alpha
	 * host.
	 */
	private static String getHost() {
		switch (ServerAPIConstants.hostType) {
			case REAL:
				return "https://ace.stats.example";
			default:
				return "https://alpha-ace.stats.example";
		}
	}

	public static void logClick(Screen screen, Category category, LogAction action) {
		// Unlike logEvent, this appends the suffix _v1.0.4 to the category name and skips the
		// debug log line.
		getClient().logEvent(screen.toString(),category.toString()+"_v1.0.4", action.toString());
	}

	public static void logEvent(Screen screen, Category category, LogAction action) {
		DebugLogger.debug(TAG, "[screen=" + screen + ", category=" + category + ", action=" + action + "]");
		getClient().logEvent(screen.toString(), category.toString(), action.toString());
	}

	public static void sendLog(String screen, String category) {
		// Defaults the action to tap with no value.
		sendLogWithValue(screen, category, "tap", null);
	}

	public static void sendLogWithAction(String screen, String category, String action) {
		sendLogWithValue(screen, category, action, null);
	}

	public static void sendLogWithValue(String screen, String category, String action, String value) {
		DebugLogger.debug(TAG, "[screen=" + screen + ", category=" + category + ", action=" + action + ", value=" + value + "]");

		// Null or empty values use the three-argument logEvent, so sendLogWithValue(s, c, "tap",
		// "") logs the same as sendLog(s, c).
		if (value != null && value.length() > 0) {
			getClient().logEvent(screen, category, action, value);

		} else {
			getClient().logEvent(screen, category, action);
		}
	}

	/**
	 * Delegates to the client's saveLastEventTime; it needs init to have run.
	 */
	public static void flush() {
		getClient().saveLastEventTime();
	}
}
