/*
 * Wraps a native engine that produces text, Hanja and emoji candidates, removes candidate words
 * and emoji, and runs a text analyzer set up with a unit conversion table. The native libraries
 * load when the class is initialized. init then passes the assets to the engine and starts a
 * background task that initializes the engine, reloads a dictionary and opens the analyzer. isInit
 * reports whether that task succeeded, and release closes the analyzer and then finalizes the
 * engine.
 */
package com.navercorp.android.smartboard.suggest;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.navercorp.android.smartboard.core.ItemController;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.dataanalyzer.DataAnalyzerInterface;
import com.navercorp.android.smartboard.dataanalyzer.result.TextAnalyzerResult;
import com.navercorp.android.smartboard.utils.AsyncTaskCancelTimerTask;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.EmojiUtil;
import app.crashlog.CrashLogger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class SuggestionLibrary {
    private static final String TAG = "SuggestionLibrary";
    boolean autoCompletion;
    boolean autoCorrection;
    boolean frequentlyMistypingAutoCorrection;

    private boolean isInit = false;
    private long dataAnalyzerContext = 0;
    private Context context;

    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("SuggestionLibrary");
    }

    public SuggestionLibrary(Context context, boolean autoCompletion, boolean autoCorrection) {
        this.autoCompletion = autoCompletion;
        this.autoCorrection = autoCorrection;
        this.frequentlyMistypingAutoCorrection = false;     //잦은 오타 자동 교정  (사용하지 않음)
        assetManager = context.getAssets();
        this.context = context;
    }

    public void set(boolean autoCompletion, boolean autoCorrection) {
        this.autoCompletion = autoCompletion;
        this.autoCorrection = autoCorrection;
        this.frequentlyMistypingAutoCorrection = false;     //잦은 오타 자동 교정  (사용하지 않음)
    }

    /**
     * 후보 추천
     * isPrivateMode : 시크릿 모드 활성화 여부
     */
    public List<Result> suggest(String text, int cursorPosition, boolean isPrivateMode) {
        // The two flags passed as true are fixed values, so the autoCompletion and autoCorrection
        // fields do not reach this call. cursorPosition is passed as the len argument.
        List<Result> results = recommendText(text, cursorPosition, true, true,
                frequentlyMistypingAutoCorrection, isPrivateMode);
        // A null from the native side is returned as null, not turned into an empty list.
        if(results == null) {
            return null;
        }

        if(isPrivateMode) {
            // In private mode, emoji candidates the device cannot display are removed through the
            // iterator. Removing them from the list inside the loop would throw
            // ConcurrentModificationException.
            Iterator<Result> iterator = results.iterator();
            Result each = null;
            while(iterator.hasNext()) {
                each = iterator.next();
                if(each.isEmojiSuggest() && !EmojiUtil.isDisplayableEmoji(each.getText())) {
                    iterator.remove();
                }
            }
        }

        return results;
    }

    /**
     * 한자 후보 추천
     */
    public List<Result> suggestHanja(String text) {
        return recommendHanja(text);
    }

    /**
     * 단어 삭제
     */
    public void removeWord(String text) {
        // Null or empty text returns before the native call is made.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        removeCandidateText(text);
    }

    /**
     * 이모지 삭제
     */
    public void removeEmoji(String text, int pos) {
        removeForEmoji(text, pos);
    }

    AssetManager assetManager;
    public void init() {
        // The asset manager is passed to the native side before the background task can call
        // jniInitialize.
        setAssetManager(assetManager);
        initializeTask = new InitializeTask();
        new AsyncTaskCancelTimerTask(initializeTask, 7000, 1000, true).start();
        // THREAD_POOL_EXECUTOR lets initialization run in parallel with other AsyncTasks instead
        // of waiting on the default serial executor.
        initializeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private InitializeTask initializeTask;

    class InitializeTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // A result of 0 means success. The dictionary is reloaded only when LanguageManager
            // reports a language index other than -1, and the analyzer is opened before isInit
            // becomes true.
            int result = jniInitialize();
            if(result == 0) {
                DebugLogger.info(TAG, "jniInitialize success!");

                if(LanguageManager.getLanguageIndex(context) != -1) {
                    jniReloadDictionary(8);
                }

                initDataAnalyzer();

                isInit = true;
            } else {
                DebugLogger.error(TAG, "jniInitialize fail : " + result);
                CrashLogger.logError("SUGGESTION_LIBRARY", "ERROR_CODE:" + result);

                // The retry counter is stored in preferences, and nothing in this class resets it.
                // So across launches, at most ten failures with a negative code trigger the file
                // rebuild, and positive codes never do.
                int retryCount = Prefs.getInt("KEY_SUGGEST_LIB_LOADING_RETRY_COUNT", 0);

                if(result < 0 && retryCount < 10) {
                    Prefs.putInt("KEY_SUGGEST_LIB_LOADING_RETRY_COUNT", retryCount + 1);

                    // 언어 파일을 다시 준비한 뒤 한 번 더 초기화한다.
                    ItemController itemController = new ItemController(context);
                    // Language files are cleared and restored before the second jniInitialize,
                    // which is tried only once.
                    itemController.clearLanguageFiles();
                    itemController.restoreLanguageFiles();

                    result = jniInitialize();
                    if(result == 0) {
                        if(LanguageManager.getLanguageIndex(context) != -1) {
                            jniReloadDictionary(8);
                        }
                        initDataAnalyzer();
                        isInit = true;
                    } else {
                        DebugLogger.error(TAG, "jniInitialize fail : " + result);
                        CrashLogger.logError("SUGGESTION_LIBRARY", "SECOND_TRY_ERROR_CODE:" + result + ", langFiles:" + itemController.getLanguageFileList());
                        isInit = false;
                    }
                } else {
                    isInit = false;
                }
            }
            return null;
        }
    }

    public void release() {
        // The analyzer is closed before the engine is finalized. isInit is not reset, so it still
        // reads true afterwards if initialization had succeeded.
        closeDataAnalyzer();
        jniFinalize();
    }

    public boolean isInit() {
        return isInit;
    }

    /******    native   *******/
    public native int jniInitialize();
    public native void jniFinalize();
    public native ArrayList<Result> recommendText(String str, int len, boolean a, boolean b, boolean c, boolean d);
    public native ArrayList<Result> recommendHanja(String str);
    public native int removeCandidateText(String str);
    public native int removeForEmoji(String str, int i);
    public native void setAssetManager(AssetManager assetManager);
    public native int saveLogData(String key1, String key2, String key3, String key4, int val);
    public native String printLogData(int val);

    public native int saveUserData(int arg1);
    public native int studyUserText(String arg1, int arg2);
    public native int jniCloseDictionary(int languageType);
    public native int jniReloadDictionary(int languageType);

    public native int updateSpellCheckCount(int arg01, int arg02);


    /***** Data Analyzer *****/

    // Data Analyzer 단위 변환 테이블 사용을 위한 초기화.
    private synchronized void initDataAnalyzer() {
        // A nonzero context means the analyzer is already open, so a repeated call does nothing. A
        // zero from openTextAnalyzer leaves the field at 0 and skips setup.
        if(dataAnalyzerContext != 0) {
            return;
        }
        long _context = DataAnalyzerInterface.openTextAnalyzer();
        if(_context == 0) {
            return;
        }

        DataAnalyzerInterface.openTextAnalyzerUnit(_context);

        DataAnalyzerInterface.insertTextAnalyzerUnitConverterDefault(_context);

        // The context is stored only after the unit table and the default converters are set up.
        // Since these methods are synchronized, parsing cannot see the context partway through
        // setup.
        dataAnalyzerContext = _context;
    }

    private synchronized void closeDataAnalyzer() {
        if(dataAnalyzerContext == 0) {
            return;
        }

        DataAnalyzerInterface.closeTextAnalyzer(dataAnalyzerContext);
        // Setting the context back to 0 makes a second close do nothing and lets initDataAnalyzer
        // open a new context.
        dataAnalyzerContext = 0;
    }

    /**
     * DataAnalyzer의 파싱함수 파라미터로 키보드 고유의 컨텍스트값을 넣도록 한다.
     */
    public synchronized List<TextAnalyzerResult> parseDataAnalyzerText(String text) {
        // Because this method is synchronized with closeDataAnalyzer, a parse cannot overlap a
        // close. Before the analyzer opens, the context passed here is 0.
        return DataAnalyzerInterface.parseTextAnalyzer(dataAnalyzerContext, text, 11);
    }

}
