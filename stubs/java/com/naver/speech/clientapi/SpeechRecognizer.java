/*
 * Stand-in for the speech recognition SDK's recognizer, which records the microphone and streams
 * it to the speech server (neither is rebuilt here). It "hears" the text of the setting
 * SPOKEN_TEXT (system property keyboard.speech), one word per 200 ms audio buffer, and delivers
 * the listener's callbacks on its own thread in the order the SDK does: onReady, then for each
 * word onRecord and onPartialResult (the words heard so far), then onEndPointDetected, onResult
 * and onInactive. An empty setting gives an empty final result (nothing recognised); no setting
 * gives onError(ERROR_NO_AUDIO) instead of a result. stop() ends listening early: the final
 * result holds the words heard until then.
 */
package com.naver.speech.clientapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognizer {
    /** System property holding the text the stand-in hears. */
    public static final String SPOKEN_TEXT = "keyboard.speech";
    /** Error code of a session with nothing to hear (no audio source). */
    public static final int ERROR_NO_AUDIO = 1;
    private static final int BUFFER_SAMPLES = 3200;
    private static final long BUFFER_MILLIS = 200;

    protected SpeechRecognitionListener speechRecognitionListener;
    private boolean initialized;
    private volatile boolean running;
    private volatile boolean stopRequested;
    private Thread session;

    public SpeechRecognizer(Context context, String clientId) throws SpeechRecognitionException {
        if (context == null) {
            throw new SpeechRecognitionException("Context is null");
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void release() {
        initialized = false;
        Thread thread = session;
        if (thread != null) {
            running = false;
            thread.interrupt();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setSpeechRecognitionListener(SpeechRecognitionListener speechRecognitionListener) {
        this.speechRecognitionListener = speechRecognitionListener;
    }

    public boolean startListening(SpeechConfig speechConfig) throws SpeechRecognitionException {
        if (!initialized) {
            throw new SpeechRecognitionException("Speech Recognizer is not initialized");
        } else if (running) {
            throw new SpeechRecognitionException("Speech Recognizer is already running");
        } else if (speechConfig.getLanguageType() == null) {
            throw new SpeechRecognitionException("LanguageType is null");
        }
        final String text = System.getProperty(SPOKEN_TEXT);
        running = true;
        stopRequested = false;
        session = new Thread(() -> listen(text), "SpeechRecognizer");
        session.start();
        return true;
    }

    /**
     * Ends listening; the session still delivers its final result and onInactive.
     */
    public void stop() {
        stopRequested = true;
    }

    private void listen(String text) {
        try {
            SpeechRecognitionListener listener = speechRecognitionListener;
            if (listener == null) {
                return;
            }
            listener.onReady();
            if (text == null) {
                listener.onRecord(buffer(0));
                if (running) {
                    listener.onError(ERROR_NO_AUDIO);
                    listener.onInactive();
                }
                return;
            }
            List<String> heard = new ArrayList<>();
            for (String word : text.trim().split("\\s+")) {
                if (word.isEmpty() || stopRequested) {
                    continue;
                }
                Thread.sleep(BUFFER_MILLIS);
                if (!running) {
                    return;
                }
                heard.add(word);
                listener.onRecord(buffer(12000));
                listener.onPartialResult(String.join(" ", heard));
            }
            if (!running) {
                return;
            }
            listener.onRecord(buffer(0));
            listener.onEndPointDetected();
            String result = String.join(" ", heard);
            long endMillis = BUFFER_MILLIS * (heard.size() + 1);
            listener.onResult(new RecognitionResult(new Object[]{result, "", "", "", "", "", "0", "0", String.valueOf(endMillis), "0"}));
            listener.onInactive();
        } catch (InterruptedException e) {
            // released while listening
        } finally {
            running = false;
        }
    }

    /**
     * One buffer of 16 kHz audio: a 440 Hz tone of the given amplitude (0 is silence).
     */
    private static short[] buffer(int amplitude) {
        short[] samples = new short[BUFFER_SAMPLES];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        return samples;
    }
}
