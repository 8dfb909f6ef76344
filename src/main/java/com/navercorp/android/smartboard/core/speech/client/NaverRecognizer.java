/*
 * Wraps a speech recognizer so that its callbacks, which arrive on a worker thread, become
 * Messages posted to a caller-supplied Handler, each using an R.id code as what and any payload as
 * obj. The constructor builds the recognizer, registers itself as listener and prepares a config.
 * startRecognition hands that config over, and the setters change it, so only later starts see a
 * new language or service type.
 */
package com.navercorp.android.smartboard.core.speech.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.WorkerThread;

import com.naver.speech.clientapi.SpeechConfig;
import com.naver.speech.clientapi.SpeechRecognitionException;
import com.naver.speech.clientapi.SpeechRecognitionListener;
import com.naver.speech.clientapi.RecognitionResult;
import com.naver.speech.clientapi.SpeechRecognizer;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.utils.DebugLogger;

public class NaverRecognizer implements SpeechRecognitionListener{
    private static final String TAG = NaverRecognizer.class.getSimpleName();

    /**
     * Stays null when construction throws, and the listener is then never registered.
     */
    private SpeechRecognizer recognizer;
    private SpeechConfig config;
    private Handler handler;

    public NaverRecognizer(Context context, Handler handler, final String clientId) {
        // 초기화 및 클라이언트 아이디 설정 (in the constructor)
        this.handler = handler;
        try {
            // A SpeechRecognitionException here is only printed, leaving recognizer null while the
            // config below is still built.
            recognizer = new SpeechRecognizer(context, clientId);
        } catch (SpeechRecognitionException e) {
            e.printStackTrace();
        }
        // 음성 인식 Callback을 수신하기 위한 RecognitionListener를 설정합니다.
        if (recognizer != null) {
            // Registers this instance so each recognizer event reaches the overrides below.
            recognizer.setSpeechRecognitionListener(this);
        }
        // SpeechConfig 설정
        config = new SpeechConfig(SpeechConfig.ServiceType.KEYBOARD, SpeechConfig.LanguageType.KOREAN, false,
                SpeechConfig.EndPointDetectType.AUTO);
    }

    public SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public void startRecognition() {
        try {
            // Passes the current config, so the language and service type used are whatever the
            // setters last stored.
            recognizer.startListening(config);
        } catch (SpeechRecognitionException e) {
            e.printStackTrace();
        }
    }
    // Naver Speech API Callbacks
    @WorkerThread @Override public void onInactive()                                { DebugLogger.debug(TAG, "Event occurred : Inactive");                                                  Message.obtain(handler, R.id.clientInactive).sendToTarget();        }
    @WorkerThread @Override public void onReady()                                   { DebugLogger.debug(TAG, "Event occurred : Ready");                                                     Message.obtain(handler, R.id.clientReady).sendToTarget();           }
    /**
     * The raw waveform array travels as the message obj for the handler side to read.
     */
    @WorkerThread @Override public void onRecord(short[] waveform)                  { DebugLogger.debug(TAG, "Event occurred : Record");                                                    Message.obtain(handler, R.id.audioRecording, waveform).sendToTarget();  }
    @WorkerThread @Override public void onPartialResult(String result)              { DebugLogger.debug(TAG, "Partial Result!! ("+result+")");                                              Message.obtain(handler, R.id.partialResult, result).sendToTarget();     }
    /**
     * Only logged: no message is sent, so the handler gets no notice of this event.
     */
    @WorkerThread @Override public void onEndPointDetected()                        { DebugLogger.debug(TAG, "Event occurred : EndPointDetected");                }
    /**
     * Logs only the first result string, but the whole RecognitionResult is sent for the handler
     * to unpack.
     */
    @WorkerThread @Override public void onResult(RecognitionResult result)    { DebugLogger.debug(TAG, "Final Result!! ("+result.getResults().get(0)+")");                                     Message.obtain(handler, R.id.finalResult, result).sendToTarget();      }
    /**
     * The int code is boxed into an Integer to fit the message obj.
     */
    @WorkerThread @Override public void onError(int errorcode)                      { DebugLogger.debug(TAG, "Error!! ("+Integer.toString(errorcode)+")");                                  Message.obtain(handler, R.id.recognitionError, errorcode).sendToTarget();  }
    @WorkerThread @Override public void onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType epdType)
    { DebugLogger.debug(TAG, "EndPointDetectType is selected!! ("+Integer.toString(epdType.toInteger())+")");                      Message.obtain(handler, R.id.endPointDetectTypeSelected, epdType).sendToTarget();  }

    // Setters
    public void setLanguage(SpeechConfig.LanguageType languageType){ config.setLanguageType(languageType);   }
    /**
     * True selects the OPENAPI service type, and false restores the KEYBOARD type the constructor
     * set.
     */
    public void setOpenApiService(boolean isOpenApi)
    {
        if(isOpenApi == true)   config.setServiceType(SpeechConfig.ServiceType.OPENAPI);
        else                    config.setServiceType(SpeechConfig.ServiceType.KEYBOARD);
    }
}
