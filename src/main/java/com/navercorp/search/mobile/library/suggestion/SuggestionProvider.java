/*
 * Runs keyword suggestion, Hanja lookup, user-text learning, removal and data reduction on one
 * background worker, and reports each outcome to a listener on the main thread. Each public
 * request posts a message whose what code (0 init, 1 destroy, 2 reset, 3 text, 4 terms, 5 Hanja, 6
 * study, 7 remove, 8 reduce) is handled by processMessage on the worker. Its return value comes
 * back under the same code to dispatchToListener, which unpacks it into the matching callback. The
 * DAO, the initialized flag and the study counters are shared by these paths. initialize must run
 * first; until a worker exists, request methods answer the listener at once with null or false.
 */
package com.navercorp.search.mobile.library.suggestion;

import android.content.Context;
import android.os.Message;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Owns at most one live worker at a time. release and reset retire that worker and clear
 * workerThread, so the next initialize starts a fresh worker that first waits for the retired one.
 */
public final class SuggestionProvider {

    /**
     * Listener interface for asynchronous notification.
     * onSuggestionProviderListenerObtain* and onSuggestionProviderListenerPostprocess* are called
     * on the worker thread, while the remaining callbacks are delivered on the main thread.
     */
    public interface SuggestionProviderListener {

        /**
         * 비동기화로 추천검색어를 뽑기 위해서는 반드시 넘겨야 하는 값
         * @return 추천에 사용할 텍스트
         */
        String onSuggestionProviderListenerObtainText();
        /**
         * 비동기화로 추천 예정 키워드를 뽑기 위해서는 반드시 넘겨야 하는 값
         * @return 추천에 사용할 단어 정보
         */
        ArrayList<HashMap<String,String> > onSuggestionProviderListenerObtainTerms();

        /**
         * onSuggestionProviderListenerObtainText() 결과에 따라 추천된 결과를 전달
         * @param text 문장 텍스트 (엔터값이 포함될 수 있음)
         * @param result 추천 결과
         * @return 후처리된 추천 결과
         */
        ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessText
        (String text, ArrayList<SuggestionResult> result);
        /**
         * onSuggestionProviderListenerObtainTerms() 결과에 따라 추천된 결과를 전달
         * @param terms 단어 정보
         * @param result 추천 결과
         * @return 후처리된 추천 결과
         */
        ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessTerms
        (ArrayList<HashMap<String,String> > terms, ArrayList<SuggestionResult> result);


        /**
         * 추천된 단어를 전달
         * @param text 텍스트
         * @param result 추천 결과
         */
        void onSuggestionProviderListenerRecommendedText
        (String text, ArrayList<? extends SuggestionResult> result);
        /**
         * 추천된 단어를 전달
         * @param terms 단어 정보
         * @param result 추천 결과
         */
        void onSuggestionProviderListenerRecommendedTerms
        (ArrayList<HashMap<String,String> > terms, ArrayList<? extends SuggestionResult> result);
        /**
         * 텍스트의 마지막 글자를 기준으로 추천된 한자를 전달
         * @param text 텍스트
         * @param result 한자 추천 결과
         */
        void onSuggestionProviderListenerRecommendedHanja
        (String text, ArrayList<SuggestionResult> result);
        /**
         * 제거 결과 전달
         * @param result 제거 대상
         * @param success true: 성공, false: 실패
         */
        void onSuggestionProviderListenerRemoved
        (SuggestionResult result, boolean success);
        /**
         * 경량화 결과 전달
         * @param success true: 성공, false: 실패
         */
        void onSuggestionProviderListenerReduced(boolean success);
        /**
         * 초기화 결과 전달
         * @param success true: 성공, false: 실패
         */
        void onSuggestionProviderListenerInitialized(boolean success);
        /**
         * 상태 초기화 관련 전달
         * @param success true: 성공, false: 실패
         */
        void onSuggestionProviderListenerReset(boolean success);
        // 종료 완료 전달
        void onSuggestionProviderListenerDestroyed();
    }

    /**
     * May be null; every path that calls back, or asks for text or terms, checks it first.
     */
    private SuggestionProviderListener listener;
    /**
     * Non-null only between initialize and the next release or reset; each request method uses it
     * to choose between posting work and answering at once.
     */
    private SuggestionProviderThread workerThread = null;
    /**
     * The last worker handed to quitSafely by release() or reset(). A new worker waits for it to
     * finish its queued messages before loading.
     */
    private SuggestionProviderThread retiredThread = null;
    /**
     * Created once and kept across worker restarts, so each new worker initializes the same
     * instance.
     */
    private SuggestionProviderDAO dao = null;
    /**
     * Written by the worker's init and destroy handling and read on the caller's thread by
     * initialize, which uses it to decide between queuing a load and reporting success at once.
     */
    private boolean initialized = false;

    public SuggestionProvider(SuggestionProviderListener listener) {
        this.listener = listener;
        this.dao = new SuggestionProviderDAO();
    }

    /**
     * Handles code 8. The boolean from reduceUserData is what reaches
     * onSuggestionProviderListenerReduced.
     */
    private boolean isOptionEnabled(int which) {
        return dao.reduceUserData(which);
    }
    /**
     * Handles code 7. It yields false for a null result, or when any of the etc, remove and
     * removeword options is not already loaded. These options are checked, not loaded, so they
     * must have been loaded earlier, for example by recommendText. Category 2 goes to emoji
     * removal and categories 3 and 4 go to candidate text removal. Any other category removes
     * nothing but still returns true.
     */
    private boolean removeResult(SuggestionResult result) {
        if (null == result) {
            return false;
        }
        boolean safety = (dao.isLoaded(SuggestionProviderDAO.Options.etc) &&
                           dao.isLoaded(SuggestionProviderDAO.Options.remove) &&
                           dao.isLoaded(SuggestionProviderDAO.Options.removeword));
        if (!safety) {
            return false;
        }

        switch (result.getCategory()) {
            case 2:
                SuggestionInterface.removeForEmoji(result.getKeyword(), 2);
                break;
            case 3:
            case 4:
                SuggestionInterface.removeCandidateText(result.getKeyword());
                break;
        }
        return true;
    }
    /**
     * Bridges the two threads: process runs on the worker, and its return value becomes the obj of
     * the message that deliver later receives on the main thread.
     */
    private SuggestionProviderThread.MessageCallback callback = new SuggestionProviderThread.MessageCallback() {
        @Override
        public Object process(Message message) {
            return processMessage(message);
        }

        @Override
        public void deliver(Message message) {
            dispatchToListener(message);
        }
    };


    /**
     * Blocks the new worker until the retired worker thread has ended, so the retired worker's
     * queued study, destroy and reset work reaches the DAO before the new load. An interrupt ends
     * the wait early and restores the interrupt flag; the load still goes ahead.
     */
    private static void awaitRetired(SuggestionProviderThread previous) {
        if (previous == null) {
            return;
        }
        try {
            previous.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // 분리된 대기 쓰레드에서 실제 처리를 담당
    private Object processMessage(Message message) {
        if (message == null) {
            return null;
        }
        // Each case returns the shape that dispatchToListener expects for the same code. Codes 1
        // and 6 carry no payload, and unknown codes return null.
        switch (message.what) {
            case 0:  // onSuggestionProviderListenerInitialized(boolean)
            {
                Context context = null;
                if (message.obj != null) {
                    Object[] args = (Object[]) message.obj;
                    // args[1] is the worker retired before this one was created, or null on the
                    // first start.
                    awaitRetired((SuggestionProviderThread) args[1]);
                    @SuppressWarnings("unchecked")
                    WeakReference<Context> ref = (WeakReference<Context>) args[0];
                    // The context is held weakly; if it has already been collected, null is passed
                    // to initialize.
                    context = ref.get();
                }
                // The outcome is stored in initialized before it is returned, so a later
                // initialize call on the caller's thread can see it.
                return (initialized = dao.initialize(context)); // boolean
            }
            case 1: // onSuggestionProviderListenerDestroyed()
            {
                dao.freeAll();
                // Clearing the flag makes a later initialize queue a new load instead of reporting
                // success.
                initialized = false;
                return null;
            }
            case 2: // onSuggestionProviderListenerReset(boolean)
            {
                Context context = null;
                if (message.obj != null) {
                    @SuppressWarnings("unchecked")
                    WeakReference<Context> ref = (WeakReference<Context>) message.obj;
                    context = ref.get();
                }
                // In reset, this message is queued after destroy, so restoreWritable runs after
                // freeAll has finished.
                return dao.restoreWritable(context);  // boolean
            }
            case 3: // onSuggestionProviderListenerRecommendedText(String, ArrayList<SuggestionResult>)
            {
                String text = null;
                if (listener != null) {
                    // The text is pulled from the listener here, on the worker when the message is
                    // processed, not when the request was posted.
                    text = listener.onSuggestionProviderListenerObtainText();
                }
                // arg1 carries the language index set by requestRecommendedKorean or
                // requestRecommendedEnglish.
                return new Object[] { text, (recommendText(text, message.arg1)) };
            }
            case 4: // onSuggestionProviderListenerRecommendedTerms(ArrayList<HashMap<String,String>>, ArrayList<SuggestionResult>)
            {
                ArrayList<HashMap<String,String> > terms = null;
                if (listener != null) {
                    terms = listener.onSuggestionProviderListenerObtainTerms();
                }
                // Terms requests always carry the japanese index in arg1.
                return new Object[] { terms, (recommendTerms(terms, message.arg1)) };
            }
            case 5: // onSuggestionProviderListenerRecommendedHanja(String)
            {
                String text = null;
                if (listener != null) {
                    text = listener.onSuggestionProviderListenerObtainText();
                }
                // Hanja results are not passed through the listener's post-processing.
                return new Object[] { text, (recommendHanja(text)) };
            }
            case 6: // studyText(String, boolean)
            {
                String text = (String) message.obj;
                // An arg1 of 1 asks for an immediate save. release and reset always send 1 with no
                // text, which completes any pending word and saves.
                boolean immediate = (1 == message.arg1 ? true : false);
                studyText(text, immediate);
                return null;
            }
            case 7: // onSuggestionProviderListenerRemoved(SuggestionResult)
            {
                SuggestionResult result = (SuggestionResult) message.obj;
                return new Object[] { result, removeResult(result) }; // boolean
            }
            case 8: // onSuggestionProviderListenerReduced(boolean)
            {
                // The option number is kept in the array because the result message sent to the
                // main thread carries only what and obj.
                return new Object[] { new Integer(message.arg1), isOptionEnabled(message.arg1) };  // Object[]
            }
        }
        return null;
    }


    // 지정된 UI 스레드에서 전달하는 Listener 포맷 변환기
    private void dispatchToListener(Message message) {
        if (message == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Runs on the main thread and casts obj to the shape processMessage returned for the same
        // code. Code 6 has no case, so study requests produce no callback.
        switch (message.what) {
            case 0:  // onSuggestionProviderListenerInitialized(boolean)
            {
                listener.onSuggestionProviderListenerInitialized(((Boolean) message.obj).booleanValue());
            }
            break;
            case 1: // onSuggestionProviderListenerDestroyed()
            {
                listener.onSuggestionProviderListenerDestroyed();
            }
            return;
            case 2: // onSuggestionProviderListenerReset(boolean)
            {
                listener.onSuggestionProviderListenerReset(((Boolean) message.obj).booleanValue());
            }
            return;
            case 3: // onSuggestionProviderListenerRecommendedText(String, ArrayList<SuggestionResult>)
            {
                Object[] objs = (Object[]) message.obj;
                // String, ArrayList<SuggestionResult>
                listener.onSuggestionProviderListenerRecommendedText(
                        (String) objs[0], (ArrayList<SuggestionResult>)objs[1]);
            }
            return;
            case 4: // onSuggestionProviderListenerRecommendedTerms(ArrayList<HashMap<String,String>>, ArrayList<SuggestionResult>)
            {
                Object[] objs = (Object[]) message.obj;
                // ArrayList<HashMap<String,String> >,ArrayList<SuggestionResult>
                listener.onSuggestionProviderListenerRecommendedTerms(
                        (ArrayList<HashMap<String, String> >) objs[0], (ArrayList<SuggestionResult>) objs[1]);
            }
            return;
            case 5: // onSuggestionProviderListenerRecommendedHanja(String, ArrayList<SuggestionResult>)
            {
                Object[] objs = (Object[]) message.obj;
                // String,ArrayList<SuggestionResult>
                listener.onSuggestionProviderListenerRecommendedHanja(
                        (String) objs[0], (ArrayList<SuggestionResult>) objs[1]);
            }
            break;
            case 7: // onSuggestionProviderListenerRemoved(SuggestionResult)
            {
                Object[] objs = (Object[]) message.obj;
                // SuggestionResult,Boolean
                listener.onSuggestionProviderListenerRemoved(
                        (SuggestionResult) objs[0], ((Boolean) objs[1]).booleanValue());
            }
            break;
            case 8: // onSuggestionProviderListenerReduced(boolean)
            {
                Object[] objs = (Object[]) message.obj;
                // Object[]
                listener.onSuggestionProviderListenerReduced(((Boolean) objs[1]).booleanValue());
            }
            break;
        }
    }

    /**
     * Number of studied snippets after which studyText saves user data without being asked.
     */
    private static int studyLimit = 5;
    /**
     * The last text that did not end in a space or newline. It is replaced by each later
     * unfinished text and cleared when a finished text is studied. When studyText next gets null
     * or empty text, it is studied with a newline appended.
     */
    private String pendingText = null;
    /**
     * Snippets learned since the last save. saveUserData resets it to zero, and flushStudy reads
     * it on the caller's thread.
     */
    private int studyCount = 0;
    // 내부호출
    private void saveUserData() {
        // When the userdata option is not loaded nothing is saved and studyCount keeps its value.
        SuggestionProviderDAO.Options options =SuggestionProviderDAO.Options.userdata;
        if (!dao.isLoaded(options)) {
            return;
        }
        SuggestionInterface.saveUserData(options.getIndex());
        studyCount = 0;
    }

    /**
     * Learns at most the last three words of the last line of finished text. It saves once
     * studyLimit snippets have built up, or at once when immediate is set. Nothing happens unless
     * the userdata option is loaded.
     */
    private void studyText(String text, boolean immediate) {
        if (!dao.isLoaded(SuggestionProviderDAO.Options.userdata)) {
            return;
        }

        // Empty input acts as a flush. A pending unfinished text is completed with a newline and
        // studied through the recursive call; otherwise an immediate request saves any unsaved
        // snippets.
        if ((null == text) || (text.length() == 0)) {
            if (pendingText != null) {
                studyText("" + pendingText + "\n", immediate);
                return;
            }
            if ((studyCount > 0) && (immediate)) {
                saveUserData();
            }
            return;
        }

        // 공백이나 줄바꿈으로 끝나지 않으면 입력 중인 단어로 보고 보류
        String tail = text.substring(text.length() - 1);
        if (!tail.equals(" ") && !tail.equals("\n")) {
            pendingText = text;
            return;
        }
        pendingText = null;
        // Trimming drops the final space or newline before splitting, so the last element is the
        // line just finished.
        String[] lastAnd3 = text.trim().split("\n");
        String[] items = lastAnd3[lastAnd3.length - 1].split(" ");

        // 마지막 줄의 마지막 단어 최대 3개를 학습
        ArrayList<String> results = new ArrayList<String>();
        for (int i = 0; i < Math.min(items.length, 3); i++) {
            results.add(0, items[items.length - 1 - i]);
        }
        StringBuffer sb = new StringBuffer();
        for (String s : results) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append(s);
        }

        SuggestionInterface.studyUserText(sb.toString());
        // With studyLimit 5, the fifth snippet since the last save triggers saveUserData, which
        // sets studyCount back to 0.
        if ((++studyCount >= studyLimit) || (immediate)) {
            saveUserData();
        }
    }


    // 추천결과생성 함수 (SuggestionResult)
    ArrayList<SuggestionResult> recommendHanja(String textOrLast) {
        if ((null == textOrLast) || (textOrLast.length() == 0)) {
            return null;
        }
        SuggestionProviderDAO.Options options =SuggestionProviderDAO.Options.chinese;
        if (!dao.loadOption(options)) {
            return null;
        }

        ArrayList<SuggestionResult> recommended =
                SuggestionInterface.recommendHanja(textOrLast.substring(textOrLast.length() - 1));
        dao.freeOption(options);
        return recommended;
    }

    /**
     * Loads the shared etc, userdata, remove and removeword options, frees the korean and english
     * data and loads japanese before it looks at terms. The language switch therefore happens even
     * when terms are null or empty and the call returns null. Unlike recommendText, it sets the
     * locs and allResults flags to false and studies nothing.
     */
    ArrayList<? extends SuggestionResult> recommendTerms(ArrayList<HashMap<String,String> > terms, int vowel) {
        if (!dao.loadOption(SuggestionProviderDAO.Options.etc)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.userdata)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.remove)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.removeword)) {
            return null;
        }

        dao.freeOption(SuggestionProviderDAO.Options.korean);
        dao.freeOption(SuggestionProviderDAO.Options.english);
        if (!dao.loadOption(SuggestionProviderDAO.Options.japanese)) {
            return null;
        }

        if ((null == terms) || (terms.size() == 0)) {
            return null;
        }

        boolean sensor = true;
        boolean locs = false;
        boolean emojiMixed = false;
        boolean allResults = false;
        ArrayList<SuggestionResult> result;
        result = SuggestionInterface.recommendJapanese(terms, vowel, sensor, locs, emojiMixed, allResults);

        if (listener != null) {
            // The listener's post-processed list replaces the raw result and may hold a
            // SuggestionResult subtype.
            return listener.onSuggestionProviderListenerPostprocessTerms(terms, result);
        }
        return result;
    }

    /**
     * Loads the shared options, then switches language data by vowel. The korean index frees
     * english and japanese before loading korean, and the english index does the reverse. Any
     * other value leaves the language data as it is. Every null return happens before a
     * recommendation is made, so the listener then receives a null result.
     */
    ArrayList<? extends SuggestionResult> recommendText(String text, int vowel) {
        if (!dao.loadOption(SuggestionProviderDAO.Options.etc)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.userdata)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.remove)) {
            return null;
        }
        if (!dao.loadOption(SuggestionProviderDAO.Options.removeword)) {
            return null;
        }

        if (vowel == SuggestionProviderDAO.Options.korean.getIndex()) {
            dao.freeOption(SuggestionProviderDAO.Options.english);
            dao.freeOption(SuggestionProviderDAO.Options.japanese);
            if (!dao.loadOption(SuggestionProviderDAO.Options.korean)) {
                return null;
            }
        }
        if (vowel == SuggestionProviderDAO.Options.english.getIndex()) {
            dao.freeOption(SuggestionProviderDAO.Options.korean);
            dao.freeOption(SuggestionProviderDAO.Options.japanese);
            if (!dao.loadOption(SuggestionProviderDAO.Options.english)) {
                return null;
            }
        }

        // Empty text still goes through studyText, so a pending unfinished word is completed and
        // learned.
        if ((null == text) || (text.length() == 0)) {
            studyText(text, false);
            return null;
        }

        boolean sensor = true;
        boolean locs = true;
        boolean emojiMixed = false;
        boolean allResults = true;
        ArrayList<SuggestionResult> recommended;
        recommended = SuggestionInterface.recommendText(text, vowel, sensor, locs, emojiMixed, allResults);
        ArrayList<? extends SuggestionResult> result = recommended;
        if (listener != null) {
            result = listener.onSuggestionProviderListenerPostprocessText(text, recommended);
        }
        // Study runs after post-processing and is not immediate, so saving waits for studyLimit or
        // a flush.
        studyText(text, false);
        return result;
    }


    // 워커 스레드 종료 및 리소스 해제
    public void release() {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerDestroyed();
            }
            return;
        }
        workerThread.postToWorker(6, 1, 0, null);
        workerThread.postToWorker(1, 0, 0, null);
        workerThread.quitSafely();
        retiredThread = workerThread;
        workerThread = null;
    }

    public void flushStudy() {
        // Skipped when there is no worker or when two or fewer snippets are unsaved. A save is
        // requested for three or four unsaved snippets, because at five the worker has already
        // saved.
        if ((null == workerThread) || (studyCount <= 2)) {
            return;
        }
        workerThread.postToWorker(6, 1, 0, null);
    }

    // 워커 스레드를 시작하고 데이터 로드를 요청
    public void initialize(Context context) {
        if (null == context) {
            return;
        }
        // postToWorker can run before the worker looper is ready. The message is then buffered and sent
        // once the looper is prepared.
        if (null == workerThread) {
            workerThread = new SuggestionProviderThread(callback);
            workerThread.start();
            // 시작하자마자 큐에 로드루틴이 담기도록 해서 밀림처리가 되게끔
            workerThread.postToWorker(0,
                    0, 0, new Object[] { new WeakReference<Context>(context), retiredThread });
            return;
        }
        if (!initialized) {
            workerThread.cancelMessages(0);   // 대기 중인 초기화 요청을 지움
            workerThread.postToWorker(0,
                    0, 0, new Object[] { new WeakReference<Context>(context), retiredThread });
            return;
        }
        if (listener != null) {
            listener.onSuggestionProviderListenerInitialized(initialized);
        }
    }


    // 추천검색어생성 함수 요청(성공시, onSuggestionProviderListenerRecommendedText())
    public void requestRecommendedKorean() {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerRecommendedText(null, null);
            }
            return;
        }
        workerThread.postToWorker(3,
                SuggestionProviderDAO.Options.korean.getIndex(), 0, null);
    }

    public void requestRecommendedEnglish() {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerRecommendedText(null, null);
            }
            return;
        }
        workerThread.postToWorker(3,
                SuggestionProviderDAO.Options.english.getIndex(), 0, null);
    }

    // 성공시, onSuggestionProviderListenerRecommendedTerms()
    public void requestRecommendedTerms() {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerRecommendedTerms(null, null);
            }
            return;
        }
        workerThread.postToWorker(4,
                SuggestionProviderDAO.Options.japanese.getIndex(), 0, null);
    }

    // 성공시, onSuggestionProviderListenerRecommendedHanja()
    public void requestRecommendedHanja() {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerRecommendedHanja(null, null);
            }
            return;
        }
        workerThread.postToWorker(5,
                0, 0, null);
    }

    // 특정 값의 제거요청(성공시, onSuggestionProviderListenerRemoved())
    public void requestRemove(SuggestionResult value) {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerRemoved(value, false);
            }
            return;
        }
        workerThread.postToWorker(7, 0, 0, value);
    }

    // 경량화 요청 (성공시, onSuggestionProviderListenerReduced())
    public void requestReduced(int which) {
        if (null == workerThread) {
            if (listener != null) {
                listener.onSuggestionProviderListenerReduced(false);
            }
            return;
        }
        // which travels as arg1 and is handed to reduceUserData on the worker.
        workerThread.postToWorker(8, which, 0, null);
    }

    /**
     * Without a worker, writable data is restored synchronously on the caller's thread and
     * reported at once. With a worker, the worker saves learned text, frees everything and reports
     * Destroyed, then restores and reports Reset, then quits. initialize must be called again
     * before further requests do any work.
     */
    public void reset(Context context) {
        if (null == context) {
            return;
        }
        if (null == workerThread) {
            boolean restore = dao.restoreWritable(context);
            if (listener != null) {
                listener.onSuggestionProviderListenerReset(restore);
            }
            return;
        }
        workerThread.postToWorker(6, 1, 0, null);
        workerThread.postToWorker(1, 0, 0, null);
        workerThread.postToWorker(2, 0, 0, new WeakReference<Context>(context));
        workerThread.quitSafely();
        retiredThread = workerThread;
        workerThread = null;
    }
}
