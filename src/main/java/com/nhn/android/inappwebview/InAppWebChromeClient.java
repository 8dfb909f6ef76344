package com.nhn.android.inappwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.webkit.NhnWebChromeClient;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.WebChromeHost;

/**
 * The platform WebChromeClient of InAppBaseWebView: loading progress, the page's fullscreen
 * (video) view and the file chooser of file inputs.
 */
public class InAppWebChromeClient extends WebChromeClient implements NhnWebChromeClient {

    Activity mActivity;
    NhnWebView mWebView;
    InAppFileUploader mFileUploader = null;
    OnProgessChangedListener mProgessChangedListener = null;
    OnVideoCustomViewListener mVideoCustomViewListener = null;
    OnGeoLocationAgreementListener mGeoLocationAgreementListener = null;
    OnPopUpWindowListener mPopUpWindowListener = null;
    OnReceivedPageInfoListener mReceivedPageInfoListener = null;
    OnScriptWindowListener mScriptWindowListener = null;

    public InAppWebChromeClient(Activity activity, NhnWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public void initChooseListener(Fragment fragment) {
        mFileUploader = new InAppFileUploader(mActivity, fragment);
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mFileUploader != null) {
            mFileUploader.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mFileUploader == null) {
            return false;
        }
        return mFileUploader.onShowFileChooser(mWebView, filePathCallback, new com.nhn.webkit.FileChooserParams(fileChooserParams));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgessChangedListener != null) {
            mProgessChangedListener.onProgressChanged(view instanceof NhnWebView ? (NhnWebView) view : mWebView, newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, final CustomViewCallback callback) {
        if (mVideoCustomViewListener == null) {
            callback.onCustomViewHidden();
            return;
        }
        mVideoCustomViewListener.onShowCustomView(view, new WebChromeHost.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                callback.onCustomViewHidden();
            }
        });
    }

    @Override
    public void onHideCustomView() {
        if (mVideoCustomViewListener != null) {
            mVideoCustomViewListener.onHideCustomView();
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return mVideoCustomViewListener != null ? mVideoCustomViewListener.getDefaultVideoPoster() : null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mVideoCustomViewListener != null ? mVideoCustomViewListener.getVideoLoadingProgressView() : null;
    }

    public void finish() {
        if (mFileUploader != null) {
            mFileUploader.finish();
            mFileUploader = null;
        }
        mProgessChangedListener = null;
        mVideoCustomViewListener = null;
        mGeoLocationAgreementListener = null;
        mPopUpWindowListener = null;
        mReceivedPageInfoListener = null;
        mScriptWindowListener = null;
        mActivity = null;
        mWebView = null;
    }
}
