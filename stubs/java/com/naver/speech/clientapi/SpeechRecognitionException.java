/*
 * Stand-in for the speech recognition SDK's exception (the SDK is not served): thrown when the
 * recognizer cannot be set up or a session cannot start.
 */
package com.naver.speech.clientapi;

public class SpeechRecognitionException extends Exception {
    public SpeechRecognitionException(String message) {
        super(message);
    }
}
