/*
 * Wraps a native speech recognizer. The constructor sets up the native side, startListening checks
 * a SpeechConfig and passes its codes to native code, and the protected on methods relay events to
 * the registered listener. Audio comes from one AudioCapture, whose start, read and stop helpers
 * report failure through return values instead of exceptions.
 */
package com.naver.speech.clientapi;

import android.content.Context;
import android.os.Build;

public class SpeechRecognizer {
    /**
     * The same version string is passed to setupJNI and forms part of the library name loaded
     * below.
     */
    private static final String CLIENT_LIB_VER = "1.2.11";
    private static final String CLIENT_LIB_NAME = "NaverspeechJNI";
    protected SpeechRecognitionListener speechRecognitionListener;
    private AudioCapture mAudioCapture = new AudioCapture();

    static {
        // Runs once, when the class is first initialized; if the library can't be loaded, class
        // initialization fails and no instance can be created.
        System.loadLibrary("NaverspeechJNI-1.2.11");
    }

    private static native String setupJNI(String clientLibVersion, String model, String osVersion, String clientId, Context context);

    private native boolean startListeningJNI(int serviceType, int languageType, int captureType, int wakewordType, boolean reportPartialResults, boolean punctuation, int endPointDetectType, String sessionId, String apiKey);

    private native boolean stopListeningJNI();

    private native boolean selectEPDTypeInHybridJNI(int type);

    private native boolean sendUserEPDJNI();

    private native void initializeJNI();

    private native void releaseJNI();

    private native boolean isRunningJNI();

    /**
     * Returns null instead of throwing when the read fails; on success the array is AudioCapture's
     * shared buffer.
     */
    private short[] record() {
        try {
            return this.mAudioCapture.readBuffer();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 on success, and -1 after printing any exception, including a failure to create or
     * start the recorder.
     */
    private int startAudioRecording() {
        try {
            this.mAudioCapture.startRecording2();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int stopAudioRecording() {
        try {
            this.mAudioCapture.stopRecording();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * setupJNI returns null on success, or an error description that becomes the
     * SpeechRecognitionException message.
     */
    public SpeechRecognizer(Context context, String clientId) throws SpeechRecognitionException {
        String errorDesc = setupJNI("1.2.11", Build.MODEL, Build.VERSION.RELEASE, clientId, context);
        if(errorDesc != null) {
            throw new SpeechRecognitionException(errorDesc);
        }
    }

    public void initialize() {
        this.initializeJNI();
    }

    public boolean isRunning() {
        return this.isRunningJNI();
    }

    /**
     * Refuses a second start while the native side reports that it is running. It then checks the
     * service, language and end-point types for null before converting the settings to the
     * primitives that startListeningJNI takes.
     */
    public boolean startListening(SpeechConfig speechConfig) throws SpeechRecognitionException {
        if(this.isRunning()) {
            throw new SpeechRecognitionException("Speech Recognizer is already running");
        } else if(speechConfig.getServiceType() == null) {
            throw new SpeechRecognitionException("ServiceType is null");
        } else if(speechConfig.getLanguageType() == null) {
            throw new SpeechRecognitionException("LanguageType is null");
        } else if(speechConfig.getEndPointDetectType() == null) {
            throw new SpeechRecognitionException("LanguageType is null");
        } else if(speechConfig.getLanguageType() == null) {
            throw new SpeechRecognitionException("LanguageType is null");
        } else if(speechConfig.getEndPointDetectType() == null) {
            throw new SpeechRecognitionException("EndPointDetectType is null");
        } else {
            // Each toInteger returns the enum's explicit code; for example ServiceType.OPENAPI
            // becomes 4 and LanguageType.KOREAN becomes 0.
            int serviceType = speechConfig.getServiceType().toInteger();
            int languageType = speechConfig.getLanguageType().toInteger();
            int captureType = speechConfig.getCaptureType().toInteger();
            int wakewordType = speechConfig.getWakewordType().toInteger();
            boolean reportPartialResults = speechConfig.isReportPartialResults();
            boolean punctuation = speechConfig.isPunctuation();
            int endPointDetectType = speechConfig.getEndPointDetectType().toInteger();
            String sessionId = speechConfig.getSessionId();
            String apiKey = speechConfig.getApiKey();
            return this.startListeningJNI(serviceType, languageType, captureType, wakewordType, reportPartialResults, punctuation, endPointDetectType, sessionId,apiKey);
        }
    }

    public void release() {
        this.releaseJNI();
    }

    /**
     * Without a listener, every on callback is silently dropped.
     */
    public void setSpeechRecognitionListener(SpeechRecognitionListener speechRecognitionListener) {
        this.speechRecognitionListener = speechRecognitionListener;
    }

    /**
     * Returns false without calling native code when nothing is running.
     */
    public boolean sendUserEndPointDetection() {
        return this.isRunning()?this.sendUserEPDJNI():false;
    }

    /**
     * Only 0 and 1 are mapped, to AUTO and MANUAL; any other value, HYBRID's code 2 included,
     * produces no callback.
     */
    protected void onEndPointDetectTypeSelected(int epdType) {
        if(this.speechRecognitionListener != null) {
            switch(epdType) {
                case 0:
                    this.speechRecognitionListener.onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType.AUTO);
                    break;
                case 1:
                    this.speechRecognitionListener.onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType.MANUAL);
                    break;
            }
        }

    }

    protected void onEndPointDetected() {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onEndPointDetected();
        }

    }

    protected void onError(int errorCode) {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onError(errorCode);
        }

    }

    protected void onInactive() {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onInactive();
        }

    }

    protected void onPartialResult(String partialResult) {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onPartialResult(partialResult);
        }

    }

    protected void onReady() {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onReady();
        }

    }

    protected void onRecord(short[] record) {
        if(this.speechRecognitionListener != null) {
            this.speechRecognitionListener.onRecord(record);
        }

    }

    /**
     * The RecognitionResult is built only when a listener is set, so a malformed array throws only
     * in that case.
     */
    protected void onResult(Object[] result) {
        if(this.speechRecognitionListener != null) {
            RecognitionResult recognitionResult = new RecognitionResult(result);
            this.speechRecognitionListener.onResult(recognitionResult);
        }

    }
}
