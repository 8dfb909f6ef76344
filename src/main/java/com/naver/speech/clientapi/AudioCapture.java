/*
 * Records audio with AudioRecord into a fixed 3200-sample buffer. startRecording2 must run before
 * readBuffer or stopRecording, since both use the recorder it creates.
 */
package com.naver.speech.clientapi;

import android.media.AudioRecord;

class AudioCapture {
    private AudioRecord recorder;
    /**
     * Reused on every read, so a caller that keeps samples must copy them before the next
     * readBuffer call.
     */
    private short[] buffer = new short[3200];

    AudioCapture() {
    }

    void stopRecording() throws Exception {
        try {
            this.recorder.stop();
        } finally {
            // Runs in finally so the recorder is released even if stop throws.
            this.recorder.release();
        }
    }

    void startRecording2() throws Exception {
        int source = 6;
        int sampleRate = 16000;
        int channelConfig = 16;
        int audioFormat = 2;
        int minInternalBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The internal buffer is at least 32000 bytes, or the platform minimum when that is
        // larger.
        int internalBufferSize = Math.max(32000, minInternalBufferSize);
        this.recorder = new AudioRecord(source, sampleRate, channelConfig, audioFormat, internalBufferSize);
        this.recorder.startRecording();
    }

    short[] readBuffer() throws Exception {
        // Negative counts become an AudioCaptureException; otherwise the whole 3200-entry array is
        // returned, whatever readCount was.
        int readCount = this.recorder.read(this.buffer, 0, this.buffer.length);
        if(readCount < 0) {
            if(readCount == -3) {
                throw new AudioCaptureException("AudioRecord.read didn\'t work : AudioRecord.ERROR_INVALID_OPERATION");
            } else if(readCount == -2) {
                throw new AudioCaptureException("AudioRecord.read didn\'t work : AudioRecord.ERROR_BAD_VALUE");
            } else if(readCount == -1) {
                throw new AudioCaptureException("AudioRecord.read didn\'t work : AudioRecord.ERROR");
            } else {
                throw new AudioCaptureException("AudioRecord.read didn\'t work : " + readCount);
            }
        } else {
            return this.buffer;
        }
    }
}
