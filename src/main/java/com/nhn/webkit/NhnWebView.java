package com.nhn.webkit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;

import java.util.Map;

/**
 * The web view as the in-app browser sees it, whatever engine draws it. The platform-backed
 * implementation is com.nhn.android.inappwebview.InAppBaseWebView.
 */
public interface NhnWebView {

	interface HitTestResult {
		String getExtra();

		int getType();
	}

	View getThis();

	ViewParent getParent();

	void setVisibility(int visibility);

	void requestLayout();

	String getUrl();

	void loadUrl(String url);

	void loadUrl(String url, Map<String, String> additionalHttpHeaders);

	void stopLoading();

	void reload();

	boolean canGoBack();

	void goBack();

	boolean canGoForward();

	void goForward();

	void clearCache(boolean includeDiskFiles);

	void freeMemory();

	void onPause();

	void onResume();

	void pauseTimers();

	void resumeTimers();

	void destroy();

	void removeFromParent();

	boolean isFromAddView();

	boolean isCustomJSAlert();

	BackForwardListEx saveStateEx(Bundle outState);

	NhnWebSettings getSettingsEx();

	void setDefaultUserAgent(String mode);

	void setDownloadListener(NhnDownloadListener listener);

	void setWebViewClient(NhnWebViewClient client);

	void setWebChromeClient(NhnWebChromeClient client);

	void setOnPageLoadingListener(OnPageLoadingListener listener);

	void setOnProgressChangedListener(OnProgessChangedListener listener);

	void setOnNaverLoginRequestHandler(OnNaverLoginRequestHandler listener);

	void setOnRendererCrashListener(OnRendererCrashListener listener);

	void setOnVideoCustomViewListener(OnVideoCustomViewListener listener);

	void onHideCustomView();

	int getTitleHeight();

	void onSetEmbeddedTitleBar(View view);
}
