/*
 * Process-wide, lazily created owner of one native touch analyzer handle, shared by reference
 * counting. The first acquire opens the analyzer in a TouchAnalyzer folder under the app's files
 * directory. Later acquires only count, and release closes the analyzer once the count is back to
 * zero. With no open handle, event recording and next-button queries do nothing or return null.
 * All public methods are synchronized on the one instance, so count and handle change together.
 */
package com.navercorp.search.mobile.library.dataanalyzer;

import android.content.Context;

import com.navercorp.android.smartboard.dataanalyzer.support.DataAnalyzerUtility;

import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class TouchAnalyzerManager {
    private static TouchAnalyzerManager instance;
    /**
     * Number of successful acquire calls not yet matched by release; it never goes negative.
     */
    private int refCount;
    /**
     * 0 means no analyzer is open; any other value came from openTouchAnalyzer.
     */
    private long handle;

    private TouchAnalyzerManager() {
        super();
        this.refCount = 0;
        this.handle = 0;
    }

    private synchronized void closeAnalyzer() {
        if(this.handle == 0) {
            return;
        }

        DataAnalyzerInterface.closeTouchAnalyzer(this.handle);
        // Zeroed so later calls see the analyzer as closed and a repeated close does nothing.
        this.handle = 0;
    }

    public static synchronized TouchAnalyzerManager getInstance() {
        if(TouchAnalyzerManager.instance == null) {
            TouchAnalyzerManager.instance = new TouchAnalyzerManager();
        }

        return TouchAnalyzerManager.instance;
    }

    private synchronized boolean openAnalyzer(final Context context, final String name) {
        if((context == null) || (name == null)) {
            return false;
        }

        if(name.length() == 0) {
            return false;
        }
        else if(this.handle != 0) {
            return true;
        }

        File file = new File(context.getFilesDir(), "TouchAnalyzer");
        if(!file.exists()) {
            file.mkdir();
        }

        // The arguments follow the native signature: readOnly false, reset false, create true.
        long openedHandle = DataAnalyzerInterface.openTouchAnalyzer(file.getAbsolutePath(), name, false, false, true);
        if(openedHandle == 0) {
            return false;
        }

        this.handle = openedHandle;

        return true;
    }

    public synchronized ArrayList<TouchAnalyzerResult> guessNextButtons(final int from, final int limit) {
        return this.handle == 0 ? null : DataAnalyzerInterface.getTouchAnalyzerGuessedNextButtonFlow(this.handle, from, limit);
    }

    public synchronized ArrayList<TouchAnalyzerTextFlowResult> guessNextTextFlows(final ArrayList<ArrayList<String>> textFlows) {
        if(textFlows == null) {
            return null;
        }

        if(textFlows.size() == 0) {
            return null;
        }

        ArrayList<TouchAnalyzerTextFlowResult> result = DataAnalyzerInterface.getTouchAnalyzerGuessedNextTextFlowList(textFlows);
        if((result == null) || (result.size() == 0)) {
            return null;
        }

        // Highest weight first
        Collections.sort(result, new Comparator<TouchAnalyzerTextFlowResult>() {
            @Override
            public int compare(final TouchAnalyzerTextFlowResult first, final TouchAnalyzerTextFlowResult second) {
                // Equal weights compare as 0 and Collections.sort is stable, so ties keep native
                // order. Weights 0.2, 0.9, 0.5 sort to 0.9, 0.5, 0.2.
                if(first.getWeight() > second.getWeight()) {
                    return -1;
                }
                else if(first.getWeight() < second.getWeight()) {
                    return 1;
                }
                else {
                    return 0;
                }
            }
        });

        return result;
    }

    public synchronized ArrayList<String> removeCommonPrefix(final String prefix, final String text) {
        if(text == null) {
            return new ArrayList<String>();
        }

        int i = 0;
        if(text.length() == 0) {
            return new ArrayList<String>();
        }

        // Both strings are split into jamo with compound letters expanded, so matching runs letter
        // by letter. Prefix "가" gives [ㄱ, ㅏ], text "각" gives [ㄱ, ㅏ, ㄱ], and [ㄱ] is returned.
        ArrayList<String> prefixJamo = TouchAnalyzerStringUtility.decomposeHangul(prefix, true, true);
        ArrayList<String> textJamo = TouchAnalyzerStringUtility.decomposeHangul(text, true, true);
        // With no match the full decomposed text comes back, so the result is always a jamo list,
        // never the original string.
        if(DataAnalyzerUtility.ListUtility.hasPrefix(textJamo, prefixJamo)) {
            while(i < prefixJamo.size()) {
                textJamo.remove(0);
                ++i;
            }
        }

        return textJamo;
    }

    public synchronized int getRefCount() {
        return this.refCount;
    }

    public synchronized void recordTouchEvent(final double x, final double y, final double width, final double height, final int type, final int action) {
        if(this.handle == 0) {
            return;
        }

        DataAnalyzerInterface.putTouchAnalyzerEvent(this.handle, x, y, width, height, type, action);
    }

    public synchronized void release() {
        // Floored at 0 so an extra release cannot push the count negative. A negative count would
        // make the next acquire skip opening.
        this.refCount = Math.max(this.refCount - 1, 0);
        if(this.refCount != 0) {
            return;
        }

        this.closeAnalyzer();
    }

    public synchronized boolean acquire(final Context context, final String name) {
        ++this.refCount;
        // Only the first reference opens the analyzer
        if(this.refCount != 1) {
            // A later acquire succeeds without looking at context or name, so a different name
            // does not open a second analyzer.
            return true;
        }

        if(!this.openAnalyzer(context, name)) {
            // Rolls the count back so a failed open leaves it at 0 and the next acquire tries to
            // open again.
            --this.refCount;
            return false;
        }

        return true;
    }
}
