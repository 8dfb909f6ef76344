/*
 * Keeps one process-wide, lazily created list of idle-toolbar content entries, held in a
 * SparseArray keyed by message id and sorted by key, and hands them out one at a time.
 * updateContents rebuilds the list from network state and option flags and resets the cursor.
 * takeNextContent starts the entry at nextIndex, getCurrentContent reads it, and advanceContent
 * ends it and moves on. addWeatherContent and removeWeatherContent insert or drop key 7 mid-cycle
 * and shift both indices so they keep pointing at the same entries.
 */
package com.navercorp.android.smartboard.models.toolbar;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.NetworkUtil;

public class ToolbarContentsControlUtil {
	private static final String TAG = "ToolbarContentsControlUtil";
	/**
	 * The field is volatile so that the double-checked locking in getInstance never hands out a
	 * half-built object.
	 */
	private static volatile ToolbarContentsControlUtil instance = null;
	private SparseArray<ToolbarContentsInfo> contents = new SparseArray<>();
	/**
	 * Both indices are positions in the sorted SparseArray, not keys; -1 means no entry.
	 */
	private int nextIndex = -1;
	private int currentIndex = -1;
	private static long dayMillis = 24 * 60 * 60 * 1000; //oneday
	/**
	 * 86,400,000 / 12 = 7,200,000 ms, the minimum gap between notice showings.
	 */
	private static long noticeIntervalMillis = dayMillis / 12; //2-hour

	public static ToolbarContentsControlUtil getInstance() {
		if (instance == null) {
			synchronized (ToolbarContentsControlUtil.class) {
				if (instance == null) {
					instance = new ToolbarContentsControlUtil();
				}
			}
		}
		return instance;
	}

	public void updateContents(final Context context, Handler idleToolbarHandler) {
		if (currentIndex != -1 && idleToolbarHandler != null) {
			// Cancels the shown entry's pending message while its key can still be read, before
			// clear() drops it.
			idleToolbarHandler.removeMessages(contents.keyAt(currentIndex));
		}
		contents.clear();
		if (!NetworkUtil.isNetworkAvailable(context, false)) {
			currentIndex = -1;
			nextIndex = -1;
			return;
		}
		// keys are the idle toolbar message ids: 6 notice, 7 weather, 9 news
		if (OptionsManager.advanceSuggestNotice && System.currentTimeMillis() - OptionsManager.getLastNoticeShowTime(context) > noticeIntervalMillis) {
			DebugLogger.debug(TAG, "[2] addMessage-MSG_IDLE_NOTICE_REQ");
			contents.put(6, new ToolbarContentsInfo(6, 10, 3000L, 4000L));
		}
		if (OptionsManager.advanceSuggestWeather && OptionsManager.isWeatherTermExpired(context)) {
			DebugLogger.debug(TAG, "[2] addMessage-MSG_IDLE_WEATHER_START");
			contents.put(7, new ToolbarContentsInfo(7, 10, 10000L, 4000L));
		}
		if (OptionsManager.showSuggestContents) {
			DebugLogger.debug(TAG, "[2] addMessage-MSG_IDLE_NEWS_START");
			contents.put(9, new ToolbarContentsInfo(9, 10, 20000L, 4000L));
		}
		currentIndex = -1;
		if (contents.size() > 0) {
			// SparseArray sorts by key, so all three entries always run in order 6, 7, 9.
			nextIndex = 0;
		} else {
			nextIndex = -1;
		}
	}

	public void addWeatherContent(Context context) {
		int targetKey = 7;
		int previousNextIndex = nextIndex;
		boolean isNewEntry = contents.indexOfKey(targetKey) < 0;

		if (OptionsManager.isWeatherTermExpired(context) && OptionsManager.advanceSuggestWeather) {
			contents.put(targetKey, new ToolbarContentsInfo(targetKey, 8, 10000L, 4000L));
			int tgtIndex = contents.indexOfKey(targetKey);
			if (currentIndex != -1) {
				// Keep both indices on the shown entry after later ones shift up.
				if (isNewEntry && tgtIndex <= currentIndex) {
					currentIndex++;
					nextIndex = currentIndex;
				}
			} else if (tgtIndex < previousNextIndex) {
				nextIndex = tgtIndex;
			}
		}
	}

	public void removeWeatherContent() {
		int targetKey = 7;
		int tgtIndex = contents.indexOfKey(targetKey);
		if (tgtIndex < 0) {
			return;
		}
		contents.remove(targetKey);
		if (nextIndex > tgtIndex) {
			nextIndex--;
		}
		if (currentIndex > tgtIndex) {
			currentIndex--;
		}
		// The removed entry was the last one; keep the indices inside the array.
		if (currentIndex >= contents.size()) {
			currentIndex = contents.size() - 1;
		}
		if (nextIndex >= contents.size()) {
			nextIndex = currentIndex;
		}
	}

	public ToolbarContentsInfo takeNextContent() {
		if (currentIndex != -1) { // 다른 컨텐츠가 아직 보여지는중
			return null;
		}
		// currentIndex takes nextIndex even when it is -1, so an empty queue leaves nothing marked
		// as shown.
		currentIndex = nextIndex;
		if (nextIndex == -1) {
			return null;
		}
		return contents.valueAt(nextIndex);
	}

	public ToolbarContentsInfo getCurrentContent() {
		if (currentIndex == -1) {
			return null;
		}
		return contents.valueAt(currentIndex);
	}

	public void advanceContent() {
		currentIndex = -1;
		// Moving past the last entry sets nextIndex to -1, so the cycle does not wrap.
		nextIndex += 1;
		if (nextIndex >= contents.size()) {
			nextIndex = -1;
		}
	}
}
