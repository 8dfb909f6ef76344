/*
 * Reads the full text of an InputConnection on a background HandlerThread and caches it in
 * lastExtractedText for other threads to read. requestExtract posts the connection to a handler
 * that onLooperPrepared creates, so the thread must be started and its looper ready before the
 * first request. A request arriving 300 ms or less after the last immediate extraction is not run
 * at once. The newest such request is stored and extracted when a delayed message fires.
 */
package com.navercorp.android.smartboard.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.navercorp.android.smartboard.utils.DebugLogger;

public class TextExtractor extends HandlerThread {
  public final static String TAG = "TextExtractor";

  /**
   * Message codes: one for a request carrying its connection in msg.obj, one for the delayed
   * extraction of pendingConnection.
   */
  private final int MESSAGE_EXTRACT_TEXT = 11;
  private final int MESSAGE_EXTRACT_LAST_TEXT = 12;

  private Handler handler;
  /**
   * Read and written only on the handler thread; holds the newest request that the throttle
   * deferred.
   */
  private InputConnection pendingConnection;
  /**
   * volatile because the handler thread writes it while getLastExtractedText may run on another
   * thread; it becomes null when the extracted text itself is null.
   */
  private volatile String lastExtractedText = "";
  /**
   * Time in ms of the last immediate extraction, touched only inside handleMessage.
   */
  private long lastExtractTime = 0;

  public TextExtractor() {
    super("TextExtractor", Process.THREAD_PRIORITY_BACKGROUND);
  }

  public void requestExtract(InputConnection ic) {
    Message msg = Message.obtain(handler, MESSAGE_EXTRACT_TEXT, ic);
    handler.sendMessage(msg);
  }

  public String getLastExtractedText() {
    return this.lastExtractedText;
  }

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();

    handler = new Handler(getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_EXTRACT_TEXT) {
          long currentTime = System.currentTimeMillis();

          // Immediate only when more than 300 ms have passed: with the last extraction at 1000, a
          // request at 1200 is deferred (1300 < 1200 is false) and one at 1400 runs now.
          if (lastExtractTime + 300 < currentTime) {
            InputConnection ic = (InputConnection) msg.obj;

            // An immediate extraction replaces any deferred one, so its pending message is dropped
            // here and pendingConnection is cleared below.
            handler.removeMessages(MESSAGE_EXTRACT_LAST_TEXT);

            if (ic != null) {
              ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);

              if (extractedText != null) {
                lastExtractedText = extractedText.text != null ? extractedText.text.toString() : null;
                DebugLogger.debugObjects(TAG, "GET_EXTRACTED_WORD", lastExtractedText);
              }
            }

            pendingConnection = null;
            lastExtractTime = currentTime;
          } else {
            // Requests arriving too quickly are deferred; only the latest connection is extracted later
            handler.removeMessages(MESSAGE_EXTRACT_LAST_TEXT);
            // Each deferred request removes and re-sends the delayed message, so the 300 ms
            // countdown restarts from the latest deferred request.
            handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_EXTRACT_LAST_TEXT), 300);

            pendingConnection = (InputConnection) msg.obj;
          }
        } else if (msg.what == MESSAGE_EXTRACT_LAST_TEXT) {
          if (pendingConnection != null) {
            ExtractedText extractedText = pendingConnection.getExtractedText(new ExtractedTextRequest(), 0);

            if (extractedText != null) {
              lastExtractedText = extractedText.text != null ? extractedText.text.toString() : null;
              DebugLogger.debugObjects(TAG, "GET_LAST_EXTRACTED_WORD", lastExtractedText);
            }
          }
        }
      }
    };
  }
}
