/*
 * Runs speech recognition for a text input. The recognizer posts messages to a ResultHandler,
 * which passes them to dispatchMessage. dispatchMessage turns each message id into a numeric state
 * for the StateListener, and sendResult writes final text into the SpeechInputListener.
 * toggleRecognition starts or stops a session, resume stops a running one and pause releases the
 * recognizer. start sets ignoreResults, and the clientReady message clears it, so text arriving in
 * between is not written.
 */
package speech;

import app.util.DebugLog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.naver.android.keybox.Keybox;
import com.naver.speech.clientapi.SpeechConfig;
import com.navercorp.android.smartboard.common.Enums;

import speech.SpeechPopup.ResultListener;
import com.naver.speech.clientapi.RecognitionResult;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.core.speech.client.NaverRecognizer;

import java.lang.ref.WeakReference;
import java.util.List;

public class SpeechManager {

    private static final String TAG = "b";

    // StateListener 로 전달되는 상태 값
    private int state;
    private String lastResult;
    private StateListener stateListener;
    /**
     * Text last sent as composing. sendResult uses its length to delete that text before writing a
     * new result, and endComposing and the inactive message clear it.
     */
    private String composingText;
    private Handler handler;
    private Context context;
    private NaverRecognizer recognizer;
    private SpeechInputListener textInput;
    private ResultListener listener;
    /**
     * True from start until the clientReady message. While it is true, sendResult writes nothing
     * but can still end composing.
     */
    private boolean ignoreResults;
    /**
     * Read once when the class loads and passed to every recognizer this class creates.
     */
    private static String speechKey = Keybox.getSpeechRecognitionValue();

    /**
     * Holds the manager weakly so queued recognizer messages do not keep it alive; messages that
     * arrive after the manager is collected are dropped.
     */
    static class ResultHandler extends Handler {
        private final WeakReference<SpeechManager> outerRef;

        ResultHandler(SpeechManager outer) {
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeechManager outer = outerRef.get();
            if(outer!=null) {
                outer.dispatchMessage(msg);
            }
        }
    }

    /**
     * Creates the recognizer right away, so setLanguage and the recognition calls can be used as
     * soon as the constructor returns.
     */
    public SpeechManager(
            Context context,
            StateListener stateListener,
            SpeechInputListener textInput,
            ResultListener listener) {
        this.context = context;
        this.stateListener = stateListener;
        this.textInput = textInput;
        this.listener = listener;

        initRecognizer();
    }

    /**
     * Root mean square of the first bufferSize 16-bit samples, divided by 32768 so full-scale
     * audio gives about 1. For example, samples that are all 328 give about 0.01. A size of 0
     * gives NaN.
     */
    private static float computeRms(short[] buffer, float dbValue, int bufferSize) {
        float rms = 0.0f;
        float decibel = (float) Math.pow(10.0, dbValue / 10.0f);

        for (int i = 0; i < bufferSize; i++) {
            rms += buffer[i] * buffer[i];
        }
        rms = (float) Math.sqrt(rms / bufferSize);

        rms = rms / 32768;
        return rms;
    }

    private static float computeLevel(short[] buffer, float scale) {
        float rms = computeRms(buffer, 100.0f, buffer.length);
        // This is log2(rms * 300), capped above at 4. An rms of 0.01 gives about 1.58, so the
        // level is 39.6 at scale 100. Any rms of 16/300 (about 0.053) or more gives the full
        // scale. Very quiet buffers give level 0.
        float decibels = (float) (Math.log10(rms * 300) / Math.log10(2.0f));
        if (decibels > 4) {
            decibels = 4;
        } else if (decibels < 0) {
            decibels = 0;
        }
        return decibels / 4 * scale;
    }

    /**
     * Ignores results until the recognizer reports ready and ends any composing text left from
     * before.
     */
    public void start() {
        ignoreResults = true;
        endComposing();

    }

    /**
     * Does nothing when there is no text input. Otherwise it forgets the composing text so the
     * next sendResult does not try to delete it.
     */
    public void endComposing() {
        if (textInput == null) {
            return;
        }

        composingText = null;
        DebugLog.debug(TAG, "onEndComposing");
        textInput.onEndComposing();
    }

    /**
     * Runs on the handler's thread for each recognizer message. Each known id sets state and
     * notifies the state listener; unknown ids are ignored.
     */
    public void dispatchMessage(Message msg) {
        String text;
        switch (msg.what) {
            case R.id.audioRecording:
                // 음성 레벨
                float level = computeLevel((short[]) msg.obj, 100.0f);
                state = 3;
                stateListener.onStateChanged(3, level);
                break;
            case R.id.clientReady:
                // 인식 시작
                ignoreResults = false;
                state = 2;
                stateListener.onStateChanged(2, null);
                break;
            case R.id.partialResult:
                // 중간 결과
                lastResult = (String) msg.obj;
                state = 4;
                stateListener.onStateChanged(4, lastResult);
                break;
            case R.id.clientInactive:
                DebugLog.debugObjects(TAG, "inactive", "partialResult clear");
                // With composingText cleared, the next result will not delete earlier text.
                composingText = null;
                state = 9;
                stateListener.onStateChanged(9, null);
                break;
            case R.id.finalResult:
                // 최종 결과
                String result;
                String info;
                // Only the first candidate is used, and a non-empty one gets a trailing space. For
                // example, ["hello", "hallo"] gives "hello ", while an empty list or an empty
                // first entry gives "".
                List listResults = ((RecognitionResult) msg.obj).getResults();
                if (listResults.size() > 0) {
                    result = (String) listResults.get(0);
                    if (result.length() > 0) {
                        info = (String) listResults.get(0) + " ";
                    } else {
                        info = "";
                    }
                } else {
                    info = "";
                }
                lastResult = info;
                if (lastResult.length() == 0) {
                    // State 10 is set in toggleRecognition and resume just before
                    // recognizer.getRecognizer().stop() is called. An empty result after that reports
                    // 11 instead of 6.
                    if (state == 10) {
                        state = 11;
                    } else {
                        state = 6;
                    }
                    stateListener.onStateChanged(state, null);
                } else {
                    state = 5;
                    stateListener.onStateChanged(state, lastResult);
                    // Called with isResultText true, so composing ends right after the text is
                    // written.
                    sendResult(lastResult, true);
                }
                break;
            case R.id.recognitionError:
                // The error object's string is kept as lastResult and reported with state 8.
                text = msg.obj.toString();
                lastResult = text;
                state = 8;
                stateListener.onStateChanged(state, lastResult);
                break;
            default:
                break;
        }
    }

    /**
     * English turns the open-API service on and every other language turns it off; any language
     * not listed falls back to Korean.
     */
    public void setLanguage(Enums.Language lang) {
        SpeechConfig.LanguageType language;

        switch (lang) {
            case KOREAN:
                language = SpeechConfig.LanguageType.KOREAN;
                recognizer.setOpenApiService(false);
                break;
            case ENGLISH:
                language = SpeechConfig.LanguageType.ENGLISH;
                recognizer.setOpenApiService(true);
                break;
            case JAPANESE:
                language = SpeechConfig.LanguageType.JAPANESE;
                recognizer.setOpenApiService(false);
                break;
            default:
                language = SpeechConfig.LanguageType.KOREAN;
                recognizer.setOpenApiService(false);
                break;
        }

        recognizer.setLanguage(language);
    }

    /**
     * Replaces both the handler and the recognizer. The handler's no-argument constructor binds it
     * to the calling thread's looper, so this must run on a thread that has one.
     */
    public void initRecognizer() {
        handler = new ResultHandler(this);

        recognizer = new NaverRecognizer(context, handler, speechKey);
    }

    /**
     * Passes the event to the result listener when there is one; state is left unchanged.
     */
    public void notifyStateChanged(int event) {

        if (listener != null) {
            listener.onStep(event);
        }
    }

    /**
     * Resets the underlying recognizer without reporting a state.
     */
    public void stopRecognition() {
        recognizer.getRecognizer().initialize();
    }

    /**
     * When idle, reports 1 and starts. When running, reports 10 before stopping, so an empty final
     * result that comes after is reported as 11.
     */
    public void toggleRecognition() {
        if (!recognizer.getRecognizer().isRunning()) {

            state = 1;
            stateListener.onStateChanged(state, null);

            recognizer.startRecognition();
        } else {
            state = 10;
            stateListener.onStateChanged(state, null);

            recognizer.getRecognizer().stop();
        }
    }


    /**
     * Releases the underlying recognizer without reporting a state.
     */
    public void pause() {
        recognizer.getRecognizer().release();

    }

    /**
     * Stops a running session after reporting 10, as toggleRecognition does; it does nothing when
     * idle.
     */
    public void resume() {
        if (recognizer.getRecognizer().isRunning()) {
            state = 10;
            stateListener.onStateChanged(state, null);

            recognizer.getRecognizer().stop();
        }
    }

    /**
     * 인식 결과를 입력창에 전달한다.
     * 이전에 보낸 부분 결과가 커서 앞에 그대로 남아 있으면 지운 뒤 새 결과를 보낸다.
     */

    public void sendResult(String text, boolean isResultText) {

        // Example: composingText is "hi " (3 characters), the input is not composing and the 3
        // characters before the cursor are "hi ". Those 3 characters are deleted, then the new
        // text is set as composing.
        if (ignoreResults == false) {
            int beforeLength = composingText == null ? 0 : composingText.length();
            DebugLog.debugObjects(TAG, "sendResult - ongingComposing", textInput.isOnComposing(), "partialResult", composingText, " beforeText", textInput.getBeforeText(beforeLength));

            // Text is deleted only when the input is not composing and something was sent before.
            // If the text before the cursor no longer matches, it is left in place.
            if (textInput.isOnComposing() == false && beforeLength > 0) {

                String beforeText = textInput.getBeforeText(beforeLength);

                if (beforeText != null && beforeText.equals(composingText)) {
                    textInput.deleteComposingCompleteText(beforeLength);
                    DebugLog.debugObjects(TAG, "*** partial Delete", beforeLength, composingText);
                }

            }

            // Recorded so a later call can find this text and delete it.
            composingText = text;
            DebugLog.debugObjects(TAG, "sendResultText -", text);

            textInput.setTextComposing(text);
        }


        // Composing ends even when ignoreResults skipped the write.
        if (isResultText) {
            DebugLog.debugObjects(TAG, "sendResultText", isResultText);

            endComposing();
        }
    }

}
