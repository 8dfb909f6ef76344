package com.nhn.webkit;

/**
 * Receives a captured screen of a web view.
 */
public interface ScreenCaptureListener {
}
