package com.nhn.android.inappwebview;

import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;

import com.nhn.webkit.BackForwardListEx;
import com.nhn.webkit.NhnDownloadListener;

/**
 * Adapters between the platform WebView's types and the engine-independent com.nhn.webkit ones.
 */
public class InAppWebViewCompat {

    public static class WebBackForwardListEx implements BackForwardListEx {
        final WebBackForwardList mList;

        public WebBackForwardListEx(WebBackForwardList list) {
            mList = list;
        }
    }

    public static class DownloadListenerEx implements DownloadListener {
        final NhnDownloadListener mListener;

        public DownloadListenerEx(NhnDownloadListener listener) {
            mListener = listener;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (mListener != null) {
                mListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    }
}
