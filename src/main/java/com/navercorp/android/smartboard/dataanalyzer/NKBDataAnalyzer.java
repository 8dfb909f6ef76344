/*
 * Exposes a native library as static JNI methods, and loads that library once when the class is
 * first initialized. Touch analysis works through a long handle: OpenTouchAnalyzer returns it, the
 * event and query methods take it, and CloseTouchAnalyzer releases it. All six methods are static
 * synchronized, so they share the class lock and calls from different threads run one at a time.
 */
package com.navercorp.android.smartboard.dataanalyzer;

import java.util.ArrayList;

public class NKBDataAnalyzer {

	static {
		System.loadLibrary("NKBDataAnalyzer");
	}

	public static synchronized native long OpenTouchAnalyzer(String pszDataModelPath, String pszLanguage);
	public static synchronized native void CloseTouchAnalyzer(long uhAnalyzer);
	public static synchronized native void PutTouchAnalyzerEvent(long uhAnalyzer, double x, double y, double size, double pressure, int nTimeStamp, int nActionDown);
	public static synchronized native NKBTouchAnalyzerResult GetTouchAnalyzerGuessedNextButtonFlow(long uhAnalyzer, int nCandidateNumber, int extraRange);
	public static synchronized native NKBTouchAnalyzerResult GetTouchAnalyzerGuessedTouchButton(long uhAnalyzer, double x, double y, double size, double pressure);

	public static synchronized native ArrayList<NKBTextAnalyzerResult> ParseText(String pszText);
}
