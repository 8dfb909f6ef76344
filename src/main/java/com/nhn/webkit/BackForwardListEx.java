package com.nhn.webkit;

/**
 * The back/forward history of an NhnWebView, as saved or restored with its state.
 */
public interface BackForwardListEx {
}
