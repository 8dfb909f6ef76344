/*
 * Drives speech recognition for the keyboard, reports its progress to a view as integer state
 * codes and writes the final text into the editor. Start and stop calls branch on the recognizer's
 * d() flag. Recognizer events come back as Handler messages, which handleRecognitionMessage turns
 * into state changes and, for a nonempty final result, into a call to sendResult. sendResult
 * replaces earlier composed text when that text still sits before the cursor, composes the new
 * text, and ends composing for final results. The state field mirrors the last code sent to the
 * view and is read again when an empty final result arrives.
 */
package com.navercorp.android.smartboard.core.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.naver.speech.clientapi.SpeechConfig;
import com.naver.speech.clientapi.SpeechRecognitionResult;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.common.keystore.ClientIDWrapper;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.core.speech.client.NaverRecognizer;
import com.navercorp.android.smartboard.utils.DebugLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public class NaverSpeechPresenter implements SpeechContact.SpeechPresenter {
    private static final String TAG = "NaverSpeechPresenter";

    /**
     * Read once when the class loads and shared by every presenter instance.
     */
    private static String clientId = ClientIDWrapper.getSpeechRecognitionValue();

    private Context context;

    private SpeechContact.SpeechView view;
    private NaverRecognizer recognizer;
    private SpeechInputListener inputListener;
    private Handler recognitionHandler;

    /**
     * Last state code sent to the view. Codes follow the message that set them, such as 2 for
     * clientReady, 3 for audioRecording, 4 for partialResult and 5 for a nonempty finalResult,
     * while 1 and 10 come from the start and stop calls.
     */
    private int state;
    private String resultText;
    /**
     * Text most recently composed by sendResult. Its length decides how many characters before the
     * cursor are compared for replacement, and null means there is nothing to replace.
     */
    private String partialResult;
    /**
     * When true, sendResult writes no text. stopComposing sets it and clientReady clears it.
     */
    private boolean ignoreResult;


    /**
     * Holds the presenter weakly so pending messages don't keep it alive, and messages arriving
     * after the presenter is collected are dropped.
     */
    static class RecognitionHandler extends Handler {
        private final WeakReference<NaverSpeechPresenter> presenterRef;

        RecognitionHandler(NaverSpeechPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            NaverSpeechPresenter presenter = presenterRef.get();
            if (null != presenter) {
                presenter.handleRecognitionMessage(msg);
            }
        }
    }

    public NaverSpeechPresenter(Context context, SpeechContact.SpeechView view, SpeechInputListener inputListener) {
        this.context = context;
        this.view = view;
        this.inputListener = inputListener;

        // Creates the handler and recognizer here, so every other method can use them right after
        // construction.
        onInitiate();
    }

    @Override
    public void onInitiate() {
        recognitionHandler = new RecognitionHandler(this);
        recognizer = new NaverRecognizer(context, recognitionHandler, clientId);
    }

    @Override
    public void onStart() {
        recognizer.getRecognizer().a();
    }

    @Override
    public void onStop() {
        recognizer.getRecognizer().b();
    }

    @Override
    public void onStartRecognize() {
        // Branches on the recognizer's d() flag. When false, a new recognition starts with state
        // 1, and when true, the code takes the same path as onStopRecognize.
        if (!recognizer.getRecognizer().d()) {
            state = 1;
            view.onState(1, null);
            recognizer.startRecognition();
        } else {
            state = 10;
            view.onState(10, null);
            recognizer.getRecognizer().c();
        }
    }

    @Override
    public void onStopRecognize() {
        // Does nothing when d() is false, leaving the state and the view unchanged.
        if (recognizer.getRecognizer().d()) {
            state = 10;
            view.onState(10, null);
            recognizer.getRecognizer().c();
        }
    }

    @Override
    public void onChangeLang(int langCode) {
        SpeechConfig.LanguageType lang;
        // Codes 1 to 5 map to Korean, Japanese, English, Chinese and Spanish, and any other code
        // falls back to Korean.
        switch (langCode) {
            case 1:
                lang = SpeechConfig.LanguageType.KOREAN;
                break;
            case 2:
                lang = SpeechConfig.LanguageType.JAPANESE;
                break;
            case 3:
                lang = SpeechConfig.LanguageType.ENGLISH;
                break;
            case 4:
                lang = SpeechConfig.LanguageType.CHINESE;
                break;
            case 5:
                lang = SpeechConfig.LanguageType.SPANISH;
                break;
            default:
                lang = SpeechConfig.LanguageType.KOREAN;
                break;
        }
        recognizer.setLanguage(lang);
    }

    @Override
    public void onChangeLang(Enums.Language language) {
        SpeechConfig.LanguageType lang;
        // Also sets the recognizer's open API service flag, which is true only for ENGLISH. Any
        // language besides the three listed falls back to Korean with the flag false.
        switch (language) {
            case KOREAN:
                lang = SpeechConfig.LanguageType.KOREAN;
                recognizer.setOpenApiService(false);
                break;
            case ENGLISH:
                lang = SpeechConfig.LanguageType.ENGLISH;
                recognizer.setOpenApiService(true);
                break;
            case JAPANESE:
                lang = SpeechConfig.LanguageType.JAPANESE;
                recognizer.setOpenApiService(false);
                break;
            default:
                lang = SpeechConfig.LanguageType.KOREAN;
                recognizer.setOpenApiService(false);
                break;
        }
        recognizer.setLanguage(lang);
    }

    public int getState() {
        return this.state;
    }

    public void handleRecognitionMessage(Message msg) {

        // Each case casts msg.obj to the type its message carries, so a payload of another type
        // fails with ClassCastException.
        switch (msg.what) {
            case R.id.clientReady:
                // Now an user can speak.
                this.ignoreResult = false;
                state = 2;
                view.onState(2, null);
                break;

            case R.id.audioRecording:
                // Scales the buffer's loudness to the range 0 to 100 for the view, and the value
                // reaches onState as a Float.
                float lastVolumeRatio = toVolumeLevel((short[]) msg.obj, 100f);
                state = 3;
                view.onState(3, lastVolumeRatio);
                break;

            case R.id.partialResult:
                // Extract obj property typed with String.
                resultText = (String) (msg.obj);
                state = 4;
                view.onState(4, resultText);
                break;

            case R.id.finalResult:
                // Extract obj property typed with SpeechRecognitionResult.
                // The first element is recognition result for speech.
                SpeechRecognitionResult speechRecognitionResult = (SpeechRecognitionResult) msg.obj;
                List<String> results = speechRecognitionResult.a();
                // Only the first entry is used, with a trailing space appended, so "hello" becomes
                // "hello ". An empty list or an empty first entry gives empty text.
                if (results.size() > 0 && results.get(0).length() > 0) {
                    resultText = results.get(0)+ " ";
                } else {
                    resultText = "";
                }

                if (resultText.length() == 0) {
                    // 최종 결과가 없는 경우 NONE 최종결과가 있는 상태로 처리
                    // 2. 최종결과가 없다라고 처리
                    if (this.state == 10) {
                        this.state = 11;
                    } else {
                        this.state = 6;
                    }
                    view.onState(this.state, null);
                    break;

                }
                state = 5;

                view.onState(5, resultText);
                // isResult is true here, so sendResult also ends composing.
                sendResult(resultText, true);

                break;

            case R.id.recognitionError:
                // Any object is accepted here, and its string form goes to the view.
                resultText = msg.obj.toString();
                state = 8;
                view.onState(8, resultText);
                break;

            case R.id.clientInactive:
                DebugLogger.log(TAG, "inactive", "partialResult clear");
                // Drops the composed text, so a later sendResult won't compare or delete it.
                partialResult = null;
                state = 9;
                view.onState(9, null);
                break;
            default:
                break;
        }
    }

    private static float toVolumeLevel(short[] data, float maxPower) {
        // log_2 of the scaled RMS, capped at maxLevel
        int maxLevel = 4;
        // The level is log2(rms * 300), clamped to 0..4 and scaled to maxPower. An rms*300 of 2
        // gives level 1 and returns 25, 16 or more gives 4 and returns 100, and anything below 1,
        // silence included, gives 0.
        float level = (float) (Math.log10(computeRms(data, 100f, data.length) * 300) / Math.log10(2));

        if (level > maxLevel) {
            level = maxLevel;
        } else if (level < 0) {
            level = 0;
        }

        return (level / maxLevel * maxPower);
    }

    private static float computeRms(short[] data, float referenceRms, int channel) {
        double referencePower = Math.pow(10d, referenceRms / 10);
        float mean = 0;
        for (int i = 0; i < channel; i++) {
            // The product of two shorts is an int of at most 32768 squared (2^30), so it can't
            // overflow. The running sum is kept as a float.
            mean += data[i] * data[i];
        }
        // Dividing by 32768 maps full-scale samples to about 1, so constant samples of 16384 give
        // 0.5.
        return (float) Math.sqrt(mean / channel) / 32768f;
    }

    public void sendResult(String text, boolean isResult) {
        if (!ignoreResult) {
            int length;
            // Length of the previously composed text, or 0 when there is none. This many
            // characters before the cursor are compared with it.
            if (partialResult == null) {
                length = 0;
            } else {
                length = partialResult.length();
            }

            DebugLogger.log(TAG, "sendResult - ongingComposing", inputListener.isOnComposing(),
                    "partialResult", partialResult, " beforeText", inputListener.getBeforeText(length));
            // Deletes the old text only when the listener reports it is not composing and the text
            // still exactly precedes the cursor. For example, with partialResult "abc " and those
            // four characters before the cursor, the four are deleted before the new text is
            // composed.
            if (!inputListener.isOnComposing() && length > 0) {
                String beforeText = inputListener.getBeforeText(length);
                if (beforeText != null && beforeText.equals(partialResult)) {
                    inputListener.deleteComposingCompleteText(length);
                    DebugLogger.log(TAG, "*** partial Delete", length, partialResult);
                }
            }
            partialResult = text;
            DebugLogger.log(TAG, "sendResultText -", text);
            inputListener.setTextComposing(text);
        }

        // Runs even when ignoreResult is set, so a final result always ends composing.
        if (isResult) {
            DebugLogger.log(TAG, "sendResultText", isResult);
            endComposing();
        }
    }

    public void stopComposing() {
        // Sets the flag before ending composing, so results arriving afterwards write no text
        // until the next clientReady.
        ignoreResult = true;
        endComposing();
    }

    public void setEditorTouchListener(SpeechInputListener.EditTouchListener editTouchListener) {
        // Like the other editor helpers below, this quietly does nothing when no input listener
        // was given.
        if (inputListener == null) {
            return;
        }
        inputListener.setOnEditorTouchListener(editTouchListener);
    }

    public void endComposing() {
        if (inputListener == null) {
            return;
        }
        // Clearing partialResult first means the next sendResult won't try to delete text that is
        // already committed.
        partialResult = null;
        DebugLogger.logMessage(TAG, "onEndComposing");
        inputListener.onEndComposing();
    }

    public void sendKey(int code) {
        if (inputListener == null) {
            return;
        }
        inputListener.onKey(code);
    }

    public void removeEditorTouchListener(SpeechInputListener.EditTouchListener editTouchListener) {
        if (inputListener == null) {
            return;
        }
        inputListener.removeEditorTouchListener(editTouchListener);
    }
}
