/*
 * Keeps one process-wide wrapper around the native touch analyzer, which records key touches and
 * predicts the next keys or text flows. Callers get it through getInstance and pick a layout with
 * setConvertingTable so that getKeyIndex can turn keycodes or key labels into analyzer key
 * indexes. They then call openTouchAnalyzer for that layout before feeding events. The shared
 * state is the native handle in touchAnalyzerContext: putTouchAnalyzerEvent and
 * getTouchAnalyzerGuessedNextButtonFlow do nothing while it is 0, and closeTouchAnalyzer or
 * release sets it back to 0. The two text-flow methods work without an open handle.
 */
package com.navercorp.android.smartboard.dataanalyzer;

import android.content.Context;

import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;
import com.navercorp.android.smartboard.dataanalyzer.support.DataAnalyzerUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DataAnalyzer {
	private static final String TAG = "DataAnalyzer";

	/**
	 * Created on first getInstance call and then reused, so handle and keyboard type survive
	 * across callers.
	 */
	private static DataAnalyzer sInstance = null;

	private Context context = null;

	/**
	 * Native handle returned by openTouchAnalyzer; 0 means no analyzer is open.
	 */
	private long touchAnalyzerContext = 0;
	/**
	 * Layout the open handle was created for; reset to NONE whenever the handle is closed.
	 */
	private KeyboardType currentKeyboardType = KeyboardType.NONE;

	public enum KeyboardType {
		DUBULSIK, DANMOUM, QWERTY, NONE
	}

	/**
	 * Index 19 is never assigned, so indexes run 0 to 18 and then 20 to 26.
	 */
	private static final HashMap<Integer, Integer> mDubulsicKeycodeKeyindexTable = new HashMap<Integer, Integer>() {
		{
			put(0x3142, 0);
			put(0x3148, 1);
			put(0x3137, 2);
			put(0x3131, 3);
			put(0x3145, 4);
			put(0x315b, 5);
			put(0x3155, 6);
			put(0x3151, 7);
			put(0x3150, 8);
			put(0x3154, 9);
			put(0x3141, 10);
			put(0x3134, 11);
			put(0x3147, 12);
			put(0x3139, 13);
			put(0x314e, 14);
			put(0x3157, 15);
			put(0x3153, 16);
			put(0x314f, 17);
			put(0x3163, 18);
			put(0x314b, 20);
			put(0x314c, 21);
			put(0x314a, 22);
			put(0x314d, 23);
			put(0x3160, 24);
			put(0x315c, 25);
			put(0x3161, 26);
		}
	};

	/**
	 * Indexes here run 0 to 21 with no gap, because this layout has fewer keys.
	 */
	private static final HashMap<Integer, Integer> mDanmoumKeycodeKeyindexTable = new HashMap<Integer, Integer>() {
		{
			put(0x3142, 0);
			put(0x3148, 1);
			put(0x3137, 2);
			put(0x3131, 3);
			put(0x3145, 4);
			put(0x3157, 5);
			put(0x3150, 6);
			put(0x3154, 7);
			put(0x3141, 8);
			put(0x3134, 9);
			put(0x3147, 10);
			put(0x3139, 11);
			put(0x314e, 12);
			put(0x3153, 13);
			put(0x314f, 14);
			put(0x3163, 15);
			put(0x314b, 16);
			put(0x314c, 17);
			put(0x314a, 18);
			put(0x314d, 19);
			put(0x315c, 20);
			put(0x3161, 21);
		}
	};

	/**
	 * Only lowercase letters are keys, so an uppercase code such as 'Q' looks up as -1; index 19
	 * is skipped as in the first table.
	 */
	private static final HashMap<Integer, Integer> mQwertyKeycodeKeyindexTable = new HashMap<Integer, Integer>() {
		{
			put((int) 'q', 0);
			put((int) 'w', 1);
			put((int) 'e', 2);
			put((int) 'r', 3);
			put((int) 't', 4);
			put((int) 'y', 5);
			put((int) 'u', 6);
			put((int) 'i', 7);
			put((int) 'o', 8);
			put((int) 'p', 9);
			put((int) 'a', 10);
			put((int) 's', 11);
			put((int) 'd', 12);
			put((int) 'f', 13);
			put((int) 'g', 14);
			put((int) 'h', 15);
			put((int) 'j', 16);
			put((int) 'k', 17);
			put((int) 'l', 18);
			put((int) 'z', 20);
			put((int) 'x', 21);
			put((int) 'c', 22);
			put((int) 'v', 23);
			put((int) 'b', 24);
			put((int) 'n', 25);
			put((int) 'm', 26);
		}
	};

	/**
	 * The label tables use the same index scheme but are keyed by the visible key label string
	 * instead of a keycode.
	 */
	private static final HashMap<String, Integer> mDubulsicLabelKeyindexTable = new HashMap<String, Integer>() {
		{
			put("ㅂ", 0);
			put("ㅈ", 1);
			put("ㄷ", 2);
			put("ㄱ", 3);
			put("ㅅ", 4);
			put("ㅛ", 5);
			put("ㅕ", 6);
			put("ㅑ", 7);
			put("ㅐ", 8);
			put("ㅔ", 9);
			put("ㅁ", 10);
			put("ㄴ", 11);
			put("ㅇ", 12);
			put("ㄹ", 13);
			put("ㅎ", 14);
			put("ㅗ", 15);
			put("ㅓ", 16);
			put("ㅏ", 17);
			put("ㅣ", 18);
			put("ㅋ", 20);
			put("ㅌ", 21);
			put("ㅊ", 22);
			put("ㅍ", 23);
			put("ㅠ", 24);
			put("ㅜ", 25);
			put("ㅡ", 26);
		}
	};
	private static final HashMap<String, Integer> mDanmoumLabelKeyindexTable = new HashMap<String, Integer>() {
		{
			put("ㅂ", 0);
			put("ㅈ", 1);
			put("ㄷ", 2);
			put("ㄱ", 3);
			put("ㅅ", 4);
			put("ㅗ", 5);
			put("ㅐ", 6);
			put("ㅔ", 7);
			put("ㅁ", 8);
			put("ㄴ", 9);
			put("ㅇ", 10);
			put("ㄹ", 11);
			put("ㅎ", 12);
			put("ㅓ", 13);
			put("ㅏ", 14);
			put("ㅣ", 15);
			put("ㅋ", 16);
			put("ㅌ", 17);
			put("ㅊ", 18);
			put("ㅍ", 19);
			put("ㅜ", 20);
			put("ㅡ", 21);
		}
	};

	private static final HashMap<String, Integer> mQwertyLabelKeyindexTable = new HashMap<String, Integer>() {
		{
			put("q", 0);
			put("w", 1);
			put("e", 2);
			put("r", 3);
			put("t", 4);
			put("y", 5);
			put("u", 6);
			put("i", 7);
			put("o", 8);
			put("p", 9);
			put("a", 10);
			put("s", 11);
			put("d", 12);
			put("f", 13);
			put("g", 14);
			put("h", 15);
			put("j", 16);
			put("k", 17);
			put("l", 18);
			put("z", 20);
			put("x", 21);
			put("c", 22);
			put("v", 23);
			put("b", 24);
			put("n", 25);
			put("m", 26);
		}
	};

	/**
	 * Static and shared by all callers; the first layout stays active until setConvertingTable
	 * picks another.
	 */
	private static HashMap<Integer, Integer> CURRENT_KEYCODE_KEYINDEX_TABLE = mDubulsicKeycodeKeyindexTable;
	private static HashMap<String, Integer> CURRENT_LABEL_KEYINDEX_TABLE = mDubulsicLabelKeyindexTable;

	private DataAnalyzer() {
	}

	/**
	 * Replaces the stored context on every call, and openTouchAnalyzer later uses it to find the
	 * files directory.
	 */
	public static DataAnalyzer getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DataAnalyzer();
		}
		sInstance.context = context;
		return sInstance;
	}

	public boolean isOpen() {
		return (touchAnalyzerContext != 0);
	}

	/**
	 * Closes the analyzer if it is open; calling it again when already closed does nothing.
	 */
	public void release() {
		if (touchAnalyzerContext != 0)
			closeTouchAnalyzer();
	}

	/**
	 * NONE matches no branch, so the previously selected tables stay active.
	 */
	public void setConvertingTable(KeyboardType keyboardType) {
		if (keyboardType == KeyboardType.DUBULSIK) {
			CURRENT_KEYCODE_KEYINDEX_TABLE = mDubulsicKeycodeKeyindexTable;
			CURRENT_LABEL_KEYINDEX_TABLE = mDubulsicLabelKeyindexTable;
		} else if (keyboardType == KeyboardType.DANMOUM) {
			CURRENT_KEYCODE_KEYINDEX_TABLE = mDanmoumKeycodeKeyindexTable;
			CURRENT_LABEL_KEYINDEX_TABLE = mDanmoumLabelKeyindexTable;
		} else if (keyboardType == KeyboardType.QWERTY) {
			CURRENT_KEYCODE_KEYINDEX_TABLE = mQwertyKeycodeKeyindexTable;
			CURRENT_LABEL_KEYINDEX_TABLE = mQwertyLabelKeyindexTable;
		}
	}

	/**
	 * Returns -1 for an unmapped keycode; with QWERTY selected, 'e' gives 2.
	 */
	public int getKeyIndex(int keycode) {
		Integer index = CURRENT_KEYCODE_KEYINDEX_TABLE.get(keycode);
		return (index == null) ? -1 : index;
	}

	/**
	 * Same lookup keyed by label; with QWERTY selected, "e" gives 2 and "E" gives -1.
	 */
	public int getKeyIndex(String keyChar) {
		Integer index = CURRENT_LABEL_KEYINDEX_TABLE.get(keyChar);
		return (index == null) ? -1 : index;
	}

	public void openTouchAnalyzer(KeyboardType keyboardType) {
		// Reopens only when the layout changes or nothing is open, so repeat calls for the same
		// open layout keep the existing handle.
		if (currentKeyboardType != keyboardType || touchAnalyzerContext == 0) {
			if (touchAnalyzerContext != 0)
				closeTouchAnalyzer();

			// Native data is kept under a "stats" folder in the app's files directory, created
			// here if absent.
			File dirPath = new File(context.getFilesDir(), "stats");
			if (!dirPath.exists())
				dirPath.mkdir();

			// Passes the layout as its enum name, with big-data and button tables off and the text
			// table on.
			touchAnalyzerContext = DataAnalyzerInterface.openTouchAnalyzer(dirPath.getAbsolutePath(), keyboardType.toString(), false, false, true);
			// The layout is recorded only on success, so a failed open leaves the type at NONE.
			if (touchAnalyzerContext != 0)
				currentKeyboardType = keyboardType;
		}
	}

	public void closeTouchAnalyzer() {
		if (touchAnalyzerContext != 0) {
			DataAnalyzerInterface.closeTouchAnalyzer(touchAnalyzerContext);

			// Clearing both fields makes isOpen false and makes the next openTouchAnalyzer call
			// reopen for any layout.
			touchAnalyzerContext = 0;
			currentKeyboardType = KeyboardType.NONE;
		}
	}

	public void putTouchAnalyzerEvent(double touchX, double touchY, double javaTime, double accuracy, int keyIndex) {
		if (touchAnalyzerContext == 0)
			return;

		// The language number is fixed at 0 for every event.
		DataAnalyzerInterface.putTouchAnalyzerEvent(touchAnalyzerContext, touchX, touchY, javaTime, accuracy, keyIndex, 0);
	}

	/**
	 * Returns null rather than an empty list when the analyzer is closed.
	 */
	public ArrayList<TouchAnalyzerResult> getTouchAnalyzerGuessedNextButtonFlow(int keyIndex) {
		if (touchAnalyzerContext == 0)
			return null;

		return DataAnalyzerInterface.getTouchAnalyzerGuessedNextButtonFlow(touchAnalyzerContext, keyIndex, 0);
	}

	public ArrayList<String> getTouchAnalyzerGuessedTextFlowElements(String prefixWord, String targetWord) {
		// An empty or null target gives a new empty list, not null.
		if (targetWord == null || targetWord.length() == 0) {
			return new ArrayList<String>();
		}

		// parse prefix word
		ArrayList<String> prefixWordCharArr = DataAnalyzerUtility.StringUtility.getKoreanDividedString(prefixWord, true, true);

		// parse target word
		ArrayList<String> targetWordCharArr = DataAnalyzerUtility.StringUtility.getKoreanDividedString(targetWord, true, true);

		// 접두 리스트 확인 후 삭제 리스트로 리턴
		if (DataAnalyzerUtility.ListUtility.hasPrefix(targetWordCharArr, prefixWordCharArr) == true) {
			// Drops the shared head: a prefix split into [a, b] and a target split into [a, b, c]
			// leave [c]; if the target does not start with the prefix, the whole split target is
			// returned.
			for (int i = 0; i < prefixWordCharArr.size(); i++) {
				targetWordCharArr.remove(0);
			}
		}

		return targetWordCharArr;
	}

	public ArrayList<TouchAnalyzerTextFlowResult> getTouchAnalyzerGuessedNextTextFlowList(ArrayList<ArrayList<String>> sourceTextFlowElements) {
		// Returns null for missing input or an empty native result, so callers must check for null
		// rather than for an empty list.
		if (sourceTextFlowElements == null || sourceTextFlowElements.size() == 0)
			return null;

		ArrayList<TouchAnalyzerTextFlowResult> resultObjects = DataAnalyzerInterface
				.getTouchAnalyzerGuessedNextTextFlowList(sourceTextFlowElements);

		if (resultObjects == null || resultObjects.size() == 0)
			return null;

		// Orders by weight from highest to lowest; Collections.sort is stable, so equal weights
		// keep the native order.
		Collections.sort(resultObjects, new Comparator<TouchAnalyzerTextFlowResult>() {

			@Override
			public int compare(TouchAnalyzerTextFlowResult object1, TouchAnalyzerTextFlowResult object2) {
				if (object1.getWeight() > object2.getWeight())
					return -1;
				else if (object1.getWeight() < object2.getWeight())
					return 1;
				return 0;
			}
		});

		return resultObjects;
	}

}
