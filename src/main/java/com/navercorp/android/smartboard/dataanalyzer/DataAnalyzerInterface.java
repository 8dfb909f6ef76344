/*
 * Declares the native entry points of the DataAnalyzer library: a text analyzer and a touch
 * analyzer, each reached through a long context handle. openTextAnalyzer and openTouchAnalyzer
 * return a handle, which is then passed to the other calls for that analyzer; DataAnalyzer treats
 * a touch handle of 0 as a failed open. Every method is static synchronized, so calls from any
 * thread take turns on the class lock. getTouchAnalyzerGuessedNextTextFlowList takes no handle.
 */
package com.navercorp.android.smartboard.dataanalyzer;

import com.navercorp.android.smartboard.dataanalyzer.result.TextAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.util.ArrayList;

public final class DataAnalyzerInterface {
    static {
        // Runs when the class is first used; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and none of these methods can be called.
        System.loadLibrary("DataAnalyzer");
    }

    /**
     * Bit flags for the options argument of parseTextAnalyzer, combined with OR; calculateMath |
     * extractDate is 1 | 2 = 3.
     */
    public final static class TextAnalyzerOptions {
        public final static int none = 0;
        /**
         * Every bit set, which is -1 as an int, so it includes all the flags below.
         */
        public final static int all = 0xffffffff;
        public final static int calculateMath = 1 << 0;
        public final static int extractDate = 1 << 1;
        public final static int extractUnit = 1 << 2;
        public final static int convertUnit = 1 << 3;
        public final static int extractReverseUnit = 1 << 4;
        public final static int convertReverseUnit = 1 << 5;
        public final static int classifyTextS = 1 << 6;
        public final static int classifyTextL = 1 << 7;
    }

    public static synchronized native long openTextAnalyzer();

    public static synchronized native boolean closeTextAnalyzer(long context);

    /**
     * Opens the S classifier on an open text handle; the L variant below takes the same arguments.
     */
    public static synchronized native boolean openTextAnalyzerClassifierS(long context, String path, String identify,
            double width, double height);

    public static synchronized native boolean closeTextAnalyzerClassifier(long context);

    public static synchronized native boolean openTextAnalyzerClassifierL(long context, String path, String identify,
            double width, double height);

    public static synchronized native boolean openTextAnalyzerUnit(long context);

    public static synchronized native boolean closeTextAnalyzerUnit(long context);

    /**
     * Parses text with the features selected by an options mask built from TextAnalyzerOptions.
     */
    public static synchronized native ArrayList<TextAnalyzerResult> parseTextAnalyzer(long context, String text,
            int options);

    /**
     * Adds a text and its category to the classifier's base data; the Base and Learning sets are
     * handled separately below.
     */
    public static synchronized native boolean insertTextAnalyzerClassifierSBase(long context, String text, String category);

    public static synchronized native boolean insertTextAnalyzerClassifierLBase(long context, String text, String category);

    public static synchronized native boolean insertTextAnalyzerUnitConverter(long context, String unitName,
            String unitCodeName, double unitRatio, double unitOffset, boolean isUnitPostfix);

    /**
     * These delete calls clear a whole set; the WhereCategory forms clear only the entries of one
     * category.
     */
    public static synchronized native boolean deleteTextAnalyzerClassifierSBase(long context);

    public static synchronized native boolean deleteTextAnalyzerClassifierLBase(long context);

    public static synchronized native boolean deleteTextAnalyzerClassifierSLearning(long context);

    public static synchronized native boolean deleteTextAnalyzerClassifierLLearning(long context);

    public static synchronized native boolean deleteTextAnalyzerClassifierSBaseWhereCategory(long context,
            String category);

    public static synchronized native boolean deleteTextAnalyzerClassifierLBaseWhereCategory(long context,
            String category);

    public static synchronized native boolean deleteTextAnalyzerClassifierSLearningWhereCategory(long context,
            String category);

    public static synchronized native boolean deleteTextAnalyzerClassifierLLearningWhereCategory(long context,
            String category);

    /**
     * Counts the entries of one category in the chosen set.
     */
    public static synchronized native int selectTextAnalyzerClassifierSBaseCount(long context, String category);

    public static synchronized native int selectTextAnalyzerClassifierLBaseCount(long context, String category);

    public static synchronized native int selectTextAnalyzerClassifierSLearningCount(long context, String category);

    public static synchronized native int selectTextAnalyzerClassifierLLearningCount(long context, String category);

    public static synchronized native boolean deleteTextAnalyzerUnitExtractor(long context, String unitName,
            boolean isUnitPostfix);

    public static synchronized native boolean insertTextAnalyzerUnitExtractor(long context, String unitName,
            boolean isUnitPostfix);

    public static synchronized native boolean deleteTextAnalyzerUnitConverter(long context, String unitName,
            boolean isUnitPostfix);

    public static synchronized native boolean insertTextAnalyzerUnitConverterDefault(long context);

    /**
     * Returns the touch handle that every touch call below except
     * getTouchAnalyzerGuessedNextTextFlowList needs.
     */
    public static synchronized native long openTouchAnalyzer(String path, String keyboardType, boolean isBigData,
            boolean useTableButton, boolean useTableText);

    public static synchronized native boolean closeTouchAnalyzer(long context);

    /**
     * Records one touch at the given point and time, tagged with the intended button index and a
     * language number.
     */
    public static synchronized native void putTouchAnalyzerEvent(long context, double touchX, double touchY,
            double javaTime, double accuracy, int buttonNumber, int languageNum);

    /**
     * Guesses which button a touch at the given point and time was meant for.
     */
    public static synchronized native TouchAnalyzerResult getTouchAnalyzerGuessedTouchButton(long context, double touchX,
            double touchY, double javaTime, double accuracy);

    public static synchronized native ArrayList<TouchAnalyzerResult> getTouchAnalyzerGuessedNextButtonFlow(
            long context, int prefixButtonNumber, int languageNum);

    /**
     * Works from the source element lists alone, with no context handle.
     */
    public static synchronized native ArrayList<TouchAnalyzerTextFlowResult> getTouchAnalyzerGuessedNextTextFlowList(
            ArrayList<ArrayList<String>> sourceElementArrList);
}
