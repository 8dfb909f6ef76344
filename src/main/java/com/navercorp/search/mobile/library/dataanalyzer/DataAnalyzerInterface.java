/*
 * Static JNI bindings to the native DataAnalyzer library for two engines, a text analyzer and a
 * touch analyzer. Each open call returns a long handle that later calls take and the matching
 * close call releases. Classifier and unit parts are opened and closed on the text analyzer handle
 * by their own calls. Every method is static synchronized, so all calls lock the class object and
 * run one at a time across threads, even calls on unrelated handles.
 */
package com.navercorp.search.mobile.library.dataanalyzer;

import com.navercorp.search.mobile.library.dataanalyzer.result.TextAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.util.ArrayList;

public final class DataAnalyzerInterface {

    /**
     * Gives a boolean status. TouchAnalyzerManager zeroes its stored handle right after calling
     * closeTouchAnalyzer.
     */
    public static native synchronized boolean closeTextAnalyzer(long handle);

    public static native synchronized boolean closeTextAnalyzerClassifier(long handle);

    public static native synchronized boolean closeTextAnalyzerUnit(long handle);

    public static native synchronized boolean closeTouchAnalyzer(long handle);

    /**
     * The classifier has L and S variants, each with Base and Learning data. That data can be
     * cleared whole or by category and counted per category, but only Base has insert calls.
     */
    public static native synchronized boolean deleteTextAnalyzerClassifierLBase(long handle);

    public static native synchronized boolean deleteTextAnalyzerClassifierLBaseWhereCategory(long handle, String category);

    public static native synchronized boolean deleteTextAnalyzerClassifierLLearning(long handle);

    public static native synchronized boolean deleteTextAnalyzerClassifierLLearningWhereCategory(long handle, String category);

    public static native synchronized boolean deleteTextAnalyzerClassifierSBase(long handle);

    public static native synchronized boolean deleteTextAnalyzerClassifierSBaseWhereCategory(long handle, String category);

    public static native synchronized boolean deleteTextAnalyzerClassifierSLearning(long handle);

    public static native synchronized boolean deleteTextAnalyzerClassifierSLearningWhereCategory(long handle, String category);

    public static native synchronized boolean deleteTextAnalyzerUnitConverter(long handle, String unit, boolean userDefined);

    public static native synchronized boolean deleteTextAnalyzerUnitExtractor(long handle, String unit, boolean userDefined);

    public static native synchronized ArrayList<TouchAnalyzerResult> getTouchAnalyzerGuessedNextButtonFlow(long handle, int from, int limit);

    /**
     * Takes no handle, so TouchAnalyzerManager calls it even while no touch analyzer is open.
     */
    public static native synchronized ArrayList<TouchAnalyzerTextFlowResult> getTouchAnalyzerGuessedNextTextFlowList(ArrayList<ArrayList<String>> textFlows);

    public static native synchronized TouchAnalyzerResult getTouchAnalyzerGuessedTouchButton(long handle, double x, double y, double width, double height);

    public static native synchronized boolean insertTextAnalyzerClassifierLBase(long handle, String category, String text);

    public static native synchronized boolean insertTextAnalyzerClassifierSBase(long handle, String category, String text);

    public static native synchronized boolean insertTextAnalyzerUnitConverter(long handle, String fromUnit, String toUnit, double ratio, double offset, boolean userDefined);

    public static native synchronized boolean insertTextAnalyzerUnitConverterDefault(long handle);

    public static native synchronized boolean insertTextAnalyzerUnitExtractor(long handle, String unit, boolean userDefined);

    public static native synchronized long openTextAnalyzer();

    public static native synchronized boolean openTextAnalyzerClassifierL(long handle, String dataPath, String dbName, double minWeight, double maxWeight);

    public static native synchronized boolean openTextAnalyzerClassifierS(long handle, String dataPath, String dbName, double minWeight, double maxWeight);

    public static native synchronized boolean openTextAnalyzerUnit(long handle);

    /**
     * Returns the handle the touch calls take. TouchAnalyzerManager treats a returned 0 as
     * failure.
     */
    public static native synchronized long openTouchAnalyzer(String dirPath, String name, boolean readOnly, boolean reset, boolean create);

    public static native synchronized ArrayList<TextAnalyzerResult> parseTextAnalyzer(long handle, String text, int mode);

    /**
     * Returns nothing, so the caller gets no signal whether the event was stored.
     */
    public static native synchronized void putTouchAnalyzerEvent(long handle, double x, double y, double width, double height, int type, int action);

    public static native synchronized int selectTextAnalyzerClassifierLBaseCount(long handle, String category);

    public static native synchronized int selectTextAnalyzerClassifierLLearningCount(long handle, String category);

    public static native synchronized int selectTextAnalyzerClassifierSBaseCount(long handle, String category);

    public static native synchronized int selectTextAnalyzerClassifierSLearningCount(long handle, String category);

    static {
        // Runs once when the class initializes, before any native method can be called. If the
        // library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize.
        System.loadLibrary("DataAnalyzer");
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private DataAnalyzerInterface() {
        super();
    }
}
