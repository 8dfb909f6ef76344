/*
 * Adapts an Android WebSettings object to the NhnWebSettings API. Getters and setters forward to
 * the wrapped settings when one was given. With a null settings object, getters return 0 or an
 * empty string and setters do nothing. Cookie sync and upload file type are only stored in public
 * fields for other code to read.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.nhn.webkit.NhnWebSettings;

public class InAppWebViewSettings extends NhnWebSettings {
    
    /**
     * May be null. Each forwarding method checks it first, so a wrapper built with null does
     * nothing instead of throwing.
     */
    WebSettings mSettings = null;
    
    public boolean mDefaultContextMenu = false;
    public boolean mUseNaverLogin = false;
    /**
     * Defaults to true and is changed here only by setAutomaticCookieSync. Nothing in this class
     * reads it.
     */
    public boolean mAutomaticCookeSync = true;
    /**
     * MIME pattern for file uploads, where the default accepts any type. setUploadableFileFormat
     * replaces it as given, including with null.
     */
    public String mUploadFileType = "*/*";
    
    public InAppWebViewSettings(WebSettings _setting) {
        mSettings = _setting;
    }
    
    public int getCacheMode() {
        if(mSettings != null) {
            return mSettings.getCacheMode();
        }
        
        // With no wrapped settings, 0 is returned instead of a mode read from WebView.
        return 0;
    }
    
    public int getTextZoom() {
        if(mSettings != null) {
            return mSettings.getTextZoom();
        }
        
        // 0 here means there are no wrapped settings, since a real text zoom is a percentage such
        // as 100.
        return 0;
    }
    
    @Override
    public String getUserAgentString() {
        if(mSettings != null) {
            return mSettings.getUserAgentString();
        }
        
        // Returns an empty string rather than null when nothing is wrapped, so callers get a
        // non-null user agent either way.
        return "";
    }
    
    public void setAppLogin(boolean is_use) {
    }

    public void setAutomaticCookieSync(boolean is_use) {
        mAutomaticCookeSync = is_use;
    }

    @Override
    public void setBuiltInZoomControls(boolean support) {
        if(mSettings != null) {
            mSettings.setBuiltInZoomControls(support);
        }
    }

    public void setCacheMode(int cache_mode) {
        if(mSettings != null) {
            mSettings.setCacheMode(cache_mode);
        }
    }

    public void setCopyAndPaste(boolean is_use) {
    }

    public void setDefaultContextMenu(boolean is_use) {
    }

    @SuppressLint("NewApi")
    public void setHTML5AppCache(boolean appcache_path, int appcache_maxsize, boolean support_appcache, int support_database,
            String database_path) {
        if(mSettings != null) {
            mSettings.setAllowFileAccess(support_appcache);
            mSettings.setAppCacheMaxSize(appcache_maxsize);
        }
    }

    public void setHTML5DefaultAppCache() {
    }

    public void setHTMLDatabase(boolean is_use, String db_path) {
    }

    public void setJavaScriptEnabled(boolean flag) {
        if(mSettings != null) {
            mSettings.setJavaScriptEnabled(flag);
        }
    }

    public void setLoadWithOverviewMode(boolean mode) {
        if(mSettings != null) {
            mSettings.setLoadWithOverviewMode(mode);
        }
    }

    public void setLoadingIndicator() {
    }

    public void setLocationAgreement(boolean is_use) {
    }

    public void setShareInContextMenu(boolean is_use) {
    }

    public void setSupportZoom(boolean support) {
        if(mSettings != null) {
            mSettings.setSupportZoom(support);
        }
    }

    public void setUploadableFileFormat(String type) {
        mUploadFileType = type;
    }

    public void setUseWideViewPort(boolean use) {
        if(mSettings != null) {
            mSettings.setUseWideViewPort(use);
        }
    }

    @Override
    public void setUserAgentString(String ua) {
        if(mSettings != null) {
            mSettings.setUserAgentString(ua);
        }
    }

}
