/*
 * Receives events from SpeechRecognizer during recording, end-point detection and recognition;
 * each method is called only when a listener is set.
 */
package com.naver.speech.clientapi;

public interface SpeechRecognitionListener {
    void onRecord(short[] record);

    void onEndPointDetected();

    void onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType epdType);

    void onPartialResult(String partialResult);

    void onResult(RecognitionResult result);

    void onInactive();

    void onReady();

    void onError(int errorCode);
}
