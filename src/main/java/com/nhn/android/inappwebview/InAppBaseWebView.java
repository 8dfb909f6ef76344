/*
 * Extends the platform WebView with a guarded lifecycle, scroll and draw hooks, a title bar, and
 * listener plumbing into its page and chrome clients. init applies default settings and a
 * focus-on-touch listener and counts the instance in a shared static counter. destroy sets
 * bIsDestroyed, which makes most overridden navigation, drawing, scrolling and input methods
 * return early. Scroll offsets, over-scrolls, scroll changes and size changes go to one single
 * listener and then to a list of listeners, and an optional filter rewrites scroll coordinates
 * before they reach the base class. The listener setters store into fields of the current clients,
 * so those clients must be set first; static helpers check or recreate WebView database files and
 * measure the cache folder.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.listeners.OnWebViewScrollChangedListener;
import com.nhn.android.inappwebview.listeners.ToolbarHideTrigger;
import com.nhn.webkit.BackForwardListEx;
import com.nhn.webkit.HtmlLog;
import com.nhn.webkit.NhnDownloadListener;
import com.nhn.webkit.NhnWebChromeClient;
import com.nhn.webkit.NhnWebSettings;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.NhnWebViewClient;
import com.nhn.webkit.ScreenCaptureListener;
import com.nhn.webkit.UrlLog;
import com.nhn.webkit.WebViewSettings;

import compat.SdkFeatures;
import logging.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Vector;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class InAppBaseWebView extends WebView implements ToolbarHideTrigger, NhnWebView {

    /**
     * Hook run after every normal draw, with the same canvas the base class just painted, so it
     * can paint on top of the page.
     */
    public interface InAppBaseWebViewDrawFilter {
        public void onAfterDraw(Canvas canvas);
    }

    /**
     * Maps scroll coordinates before they reach the base class; scrollTo and onScrollChanged both
     * pass x and y through it when one is set.
     */
    public interface InAppBaseWebViewScrollFilter {
        public int filterX(int x);

        public int filterY(int y);
    }

    /**
     * Returned by isFromAddView and set through setFromAddView; nothing else in this class reads
     * it.
     */
    public boolean bIsFromAddView = false;
    /**
     * Set once by destroy and never cleared; after that most overrides return early, and input
     * methods report the event as handled.
     */
    public boolean bIsDestroyed = false;

    /**
     * Shared by every instance: init adds one and destroy takes one away, so it counts views
     * created but not yet destroyed.
     */
    protected static int mRefCount = 0;
    /**
     * Wrapper built in init around this view's own settings, returned by getInAppWebViewSettings;
     * getSettingsEx makes a fresh wrapper on each call instead.
     */
    protected InAppWebViewSettings mSettings = null;

    /**
     * Kept so destroy, the listener setters and setPageSourceDebug can reach the client;
     * setWebViewClient stores it as InAppBaseWebViewClient, and those methods cast it back.
     */
    protected WebViewClient mWebViewClient = null;
    protected WebChromeClient mWebChromeClient = null;
    /**
     * Non-null only while page-source debugging is on; getPageSource returns null otherwise.
     */
    HtmlLog mHtmlLog = null;

    private InAppBaseWebViewScrollFilter mScrollFilter = null;
    private InAppBaseWebViewDrawFilter mDrawFilter = null;

    /**
     * True only after setTitleBar or showTitleBar(true) succeeds; getTitleHeight reports 0 while
     * it is false.
     */
    private boolean mIsTitleBarVisible = false;
    private OnWebViewScrollChangedListener mScrollChagnedListener = null;
    /**
     * Extra listeners, notified after mScrollChagnedListener for every offset, over-scroll, scroll
     * and size change.
     */
    private Vector<OnWebViewScrollChangedListener> mScrollChagnedListeners = new Vector<OnWebViewScrollChangedListener>();

    /**
     * Title bar set by setTitleBar; only a non-null view that differs from the current one
     * replaces it.
     */
    private View mTitleBar;
    /**
     * Hidden placeholder made in init; in embedded mode showTitleBar(false) installs it in place
     * of the real bar.
     */
    private View mEmptyTitleBar;

    /**
     * Free string for callers, separate from the View tag that setChildWebViewInfo writes.
     */
    private String tag = null;

    /**
     * Chosen once in setDefaultWebSettings from the Chrome version in the user agent and returned
     * by isCustomJSAlert.
     */
    boolean mCustomJSAlert = false;

    /**
     * All three constructors let the base class build the view before init, because init reads
     * getSettings().
     */
    public InAppBaseWebView(Context context) {
        super(context);
        init(context);
    }

    public InAppBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InAppBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Opens and closes the database as a probe; on SQLiteException it deletes the file and
     * recreates it empty, returns false only if that recovery throws, and then goes on to check
     * the cache database too.
     */
    public static boolean validateWebViewDb(Context context) {
        // When this returns true the method returns true at once, so the cache database is not
        // checked either.
        if (SdkFeatures.isWebViewDbCheckUnneeded())
            return true;
        try {
            SQLiteDatabase db = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null);
            if (db != null) {
                db.close();
            }
        } catch (SQLiteException e) {
            // If deleteDatabase returns false nothing is recreated and no error is raised, so the
            // method still continues to the cache check.
            try {
                // delete
                if (context.deleteDatabase("webview.db")) {
                    // recreate
                    SQLiteDatabase db = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null);
                    if (db != null)
                        db.close();
                }
            } catch (Exception e_in) {
                e_in.printStackTrace();
                return false;
            }
        }
        return validateWebViewCacheDb(context);
    }

    /**
     * Same probe as validateWebViewDb, for the cache database alone; it returns true unless the
     * delete-and-recreate step itself throws.
     */
    public static boolean validateWebViewCacheDb(Context context) {
        try {
            SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
            if (db != null) {
                db.close();
            }
        } catch (SQLiteException e) {
            try {
                // delete
                if (context.deleteDatabase("webviewCache.db")) {
                    // recreate
                    SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
                    if (db != null)
                        db.close();
                }
            } catch (Exception e_in) {
                e_in.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per event;
     * removeScrollChangeListener removes one copy per call.
     */
    public void addScrollChangeListener(OnWebViewScrollChangedListener owscl) {
        mScrollChagnedListeners.add(owscl);
    }

    public void attachView() {
        // Nothing to do
    }

    public void captureScreen(final ScreenCaptureListener listener) {
    }

    public void clearData(int includeDiskFiles) {
        WebViewDatabase.getInstance(getContext());
    }

    /**
     * Empties the current document through JavaScript and leaves the history as it is; it does
     * nothing after destroy, and any error from the call is ignored.
     */
    public void clearPage() {
        if (!bIsDestroyed) {
            try {
                // Calls the base loadUrl directly, which skips this class's destroy check and URL
                // logging.
                super.loadUrl("javascript:document.getElementsByTagName('html')[0].innerHTML = '';");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops the load, drops animations and the drawing cache, and then asks the runtime for a
     * garbage collection, which it may ignore.
     */
    protected void compactMemory() {
        stopLoading();
        clearAnimation();
        clearDisappearingChildren();
        destroyDrawingCache();
        System.gc();
    }

    /**
     * Each computed offset is also pushed to the scroll listeners, first the single one and then
     * the list; after destroy it returns 0 and no listener is called.
     */
    @Override
    public int computeVerticalScrollOffset() {
        if (bIsDestroyed)
            return 0;
        final int scrollOffset = super.computeVerticalScrollOffset();
        if (mScrollChagnedListener != null)
            this.mScrollChagnedListener.scrollcomputed(scrollOffset);
        if (mScrollChagnedListeners.size() > 0) {
            for (final OnWebViewScrollChangedListener l : mScrollChagnedListeners) {
                l.scrollcomputed(scrollOffset);
            }
        }
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollOffsetFromTrigger() {
        return computeVerticalScrollOffset();
    }

    public BackForwardListEx copyBackForwardListEx() {
        return new InAppWebViewCompat.WebBackForwardListEx(copyBackForwardList());
    }

    /**
     * Runs its body once; a second call finds bIsDestroyed set and does nothing, so mRefCount
     * drops by one only.
     */
    @Override
    public void destroy() {
        if (!bIsDestroyed) {
            // Set first, so guarded methods reached while the clients are torn down already treat
            // the view as gone.
            bIsDestroyed = true;

            // Turning scripts off before the teardown stops page code from running while the
            // clients are finished and removed.
            getSettings().setJavaScriptEnabled(false);

            // Each client is told to finish and then detached from the base view, so the listener
            // setters later find null and do nothing.
            if (mWebViewClient != null) {
                ((InAppBaseWebViewClient) mWebViewClient).finish();
                super.setWebViewClient(null);
                mWebViewClient = null;
            }
            if (mWebChromeClient != null) {
                ((InAppWebChromeClient) mWebChromeClient).finish();
                mWebChromeClient = null;
                super.setWebChromeClient(null);
            }

            super.destroy();
            // Paired with the increment in init; done after super.destroy so the count drops only
            // for a view that was really torn down.
            mRefCount--;
        }
    }

    public void detachView() {
        // Nothing to do
    }

    /**
     * Returns the match count from the base search, or 0 after destroy; it then tries to call
     * setFindIsUp(true) by reflection and ignores any failure, for example when the method does
     * not exist.
     */
    @Override
    public int findAll(String find) {
        if (bIsDestroyed)
            return 0;
        int count = super.findAll(find);
        try {
            Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
            m.invoke(this, true);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Returns the vertical scroll range in view pixels, the value getMaxScroll also starts from,
     * instead of the base class's content height.
     */
    @Override
    public int getContentHeight() {
        return computeVerticalScrollRange();
    }

    public NhnWebView.HitTestResult getHitTestResultEx() {
        return new HitTestResultEx(super.getHitTestResult());
    }

    public InAppWebViewSettings getInAppWebViewSettings() {
        return mSettings;
    }

    /**
     * Scroll range minus the measured height: range 3000 with height 800 gives 2200. Content
     * shorter than the view gives a negative number.
     */
    @Override
    public int getMaxScroll() {
        return super.computeVerticalScrollRange() - getMeasuredHeight();
    }

    public int getNativeScrollX() {
        return getScrollX();
    }

    @Override
    public int getNativeScrollY() {
        return getScrollY();
    }

    public String getPageSource() {
        if (mHtmlLog != null) {
            return mHtmlLog.getHtml();
        }
        return null;
    }

    @Override
    public NhnWebSettings getSettingsEx() {
        return new InAppWebViewSettings(getSettings());
    }

    @Override
    public View getThis() {
        return this;
    }

    /**
     * A title bar only adds height while it is set and marked visible; otherwise the result is 0.
     */
    @Override
    public int getTitleHeight() {
        return mTitleBar != null && mIsTitleBarVisible ? mTitleBar.getHeight() : 0;
    }

    @Override
    public int getVisibleTitleHeight() {
        return 0;
    }

    public String getWebViewTag() {
        return tag;
    }

    @Override
    public void goBack() {
        if (bIsDestroyed)
            return;
        super.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        if (bIsDestroyed)
            return;
        super.goBackOrForward(steps);
    }

    @Override
    public void goForward() {
        if (bIsDestroyed)
            return;
        super.goForward();
    }

    public void goTop() {
        scrollTo(0, 0);
    }

    /**
     * Parses the major Chrome version from the user agent: "Chrome/45.0…" yields the text "45",
     * which is at least 40, so it returns true. A missing token or an unparsable number gives
     * false.
     */
    boolean hasJSAlertBug() {
        String uaStr = getSettings().getUserAgentString();
        // When "Chrome/" is absent, indexOf returns -1, so pos becomes 6 and the test below fails.
        int pos = uaStr.indexOf("Chrome/") + 7;
        if (pos > 7) {
            // The version ends at the first dot after the token; with no dot, len is -1 and the
            // method returns false.
            int len = uaStr.indexOf(".", pos);
            if (len > 0) {
                String versionText = uaStr.substring(pos, len).trim();
                try {
                    int version = Integer.parseInt(versionText);
                    if (version >= 40)
                        return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Settings must come first: setDefaultWebSettings reads the user agent to set mCustomJSAlert,
     * and the wrapper below wraps the same settings object.
     */
    protected void init(Context cx) {
        setDefaultWebSettings();
        setDefaultListeners();

        mSettings = new InAppWebViewSettings(getSettings());

        // Counted here and nowhere else, so every constructor path adds one live instance.
        mRefCount++;

        // Matches the parent's width and takes its own height, and starts GONE; it exists only to
        // be swapped in when the embedded title bar is hidden.
        mEmptyTitleBar = new View(cx);
        ViewGroup.LayoutParams coverParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyTitleBar.setLayoutParams(coverParams);
        mEmptyTitleBar.setVisibility(View.GONE);
    }

    /**
     * Same parsing as hasJSAlertBug with a caller's threshold: with "Chrome/52.0", a call with 50
     * returns true and a call with 60 returns false.
     */
    public boolean isChromeOverVersion(int version) {
        String uaStr = getSettings().getUserAgentString();
        int pos = uaStr.indexOf("Chrome/") + 7;
        if (pos > 7) {
            int len = uaStr.indexOf(".", pos);
            if (len > 0) {
                String versionText = uaStr.substring(pos, len).trim();
                try {
                    int curVer = Integer.parseInt(versionText);
                    if (curVer >= version)
                        return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    @Override
    public boolean isCustomJSAlert() {
        return mCustomJSAlert;
    }

    @Override
    public boolean isFromAddView() {
        return bIsFromAddView;
    }

    /**
     * Ignored after destroy; otherwise the URL is recorded in UrlLog before the base class loads
     * it.
     */
    @Override
    public void loadUrl(String url) {
        if (bIsDestroyed)
            return;

        logUrl(url, false);
        super.loadUrl(url);
    }

    /**
     * Writes into a static shared by all instances, so it holds only the newest URL from any view:
     * loading "abc" stores " abc[LOD]", and a click stores " abc[CLK]".
     */
    protected void logUrl(String url, boolean click) {
        // javascript: commands are not recorded, so a script call does not replace the last real
        // URL.
        if (!TextUtils.isEmpty(url) && isJSCommand(url))
            return;

        if (click)
            UrlLog.lastUrl = " " + url + "[CLK]";
        else
            UrlLog.lastUrl = " " + url + "[LOD]";
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (bIsDestroyed)
            return;
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void naverWebViewTitleBarHidden(View tv) {
        // Nothing to do
    }

    /**
     * After destroy nothing is drawn; otherwise the draw filter runs after the base draw so it
     * paints over the page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bIsDestroyed)
            return;
        super.onDraw(canvas);

        if (mDrawFilter != null) {
            mDrawFilter.onAfterDraw(canvas);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).onHideCustomView();
    }

    /**
     * Listeners see the raw over-scroll values before the base class applies them; after destroy
     * neither runs.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (bIsDestroyed)
            return;
        if (mScrollChagnedListener != null)
            mScrollChagnedListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mScrollChagnedListeners.size() > 0) {
            for (final OnWebViewScrollChangedListener l : mScrollChagnedListeners) {
                l.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Listeners get the unfiltered positions; only the values passed on to the base class go
     * through the scroll filter.
     */
    @Override
    protected void onScrollChanged(int left, int top, int oldleft, int oldtop) {
        if (bIsDestroyed)
            return;
        if (mScrollChagnedListener != null)
            mScrollChagnedListener.onScrollChanged(this, left, top, oldleft, oldtop);
        if (mScrollChagnedListeners.size() > 0) {
            for (final OnWebViewScrollChangedListener l : mScrollChagnedListeners) {
                l.onScrollChanged(this, left, top, oldleft, oldtop);
            }
        }
        if (mScrollFilter != null) {
            left = mScrollFilter.filterX(left);
            top = mScrollFilter.filterY(top);
        }
        // The old positions are passed on unfiltered; only the new ones were changed above.
        super.onScrollChanged(left, top, oldleft, oldtop);
    }

    @Override
    public void onSetEmbeddedTitleBar(View view) {
        // Nothing to do
    }

    /**
     * Size changes go to the same listeners as scrolls, before the base class handles them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        if (bIsDestroyed)
            return;
        if (mScrollChagnedListener != null)
            mScrollChagnedListener.onSizeChanged(this, w, h, ow, oh);
        if (mScrollChagnedListeners.size() > 0) {
            for (final OnWebViewScrollChangedListener l : mScrollChagnedListeners) {
                l.onSizeChanged(this, w, h, ow, oh);
            }
        }
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * After destroy every touch is consumed with true and not passed on. The toolbar listener is
     * only notified, its result is ignored, and the base class still handles the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bIsDestroyed)
            return true;
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, e);
        }
        return super.onTouchEvent(e);
    }

    /**
     * Returns true after destroy, so the click counts as handled without running any click
     * handler.
     */
    @Override
    public boolean performClick() {
        if (bIsDestroyed)
            return true;
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        if (bIsDestroyed)
            return true;
        return super.performLongClick();
    }

    /**
     * Expects the parent to be a ViewGroup; with no parent it does nothing.
     */
    @Override
    public void removeFromParent() {
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView != null) {
            parentView.removeView(this);
        }
    }

    public void removeScrollChangeListener(OnWebViewScrollChangedListener owscl) {
        mScrollChagnedListeners.remove(owscl);
    }

    /**
     * Restores history from the bundle and wraps the restored list in the shared back-forward list
     * type; saveStateEx wraps the saved list the same way.
     */
    public BackForwardListEx restoreStateEx(Bundle inState) {
        return new InAppWebViewCompat.WebBackForwardListEx(restoreState(inState));
    }

    @Override
    public BackForwardListEx saveStateEx(Bundle outState) {
        return new InAppWebViewCompat.WebBackForwardListEx(saveState(outState));
    }

    /**
     * Every scroll request goes through the filter, so callers such as goTop land where the filter
     * sends them.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (bIsDestroyed)
            return;

        if (mScrollFilter != null) {
            x = mScrollFilter.filterX(x);
            y = mScrollFilter.filterY(y);
        }
        super.scrollTo(x, y);
    }

    /**
     * Tries up to three ways to start text selection: selectText by reflection, then
     * emulateShiftHeld, then a dispatched shift-key press. Each later step runs only if the one
     * before it throws.
     */
    public void selectAndCopyText() {
        try {
            WebView.class.getMethod("selectText").invoke(InAppBaseWebView.this);
        } catch (Exception e) {
            try {
                WebView.class.getMethod("emulateShiftHeld").invoke(InAppBaseWebView.this);
            } catch (Exception e2) {
                // Fall back to a simulated shift key press
                KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
                shiftPressEvent.dispatch(InAppBaseWebView.this);
            }
        }
    }

    /**
     * Hands this view to a new-window request. msg.obj must be a WebViewTransport, or the cast
     * throws. This method does not send the message.
     */
    public void setChildWebViewInfo(Message msg, int windowId, int extra, String url) {
        WebView.WebViewTransport childWebTransport = (WebView.WebViewTransport) msg.obj;
        if (childWebTransport != null) {
            // The window id becomes the plain View tag, and the URL is stored under the extra
            // value used as a tag key.
            setTag(windowId);
            setTag(extra, url);
            childWebTransport.setWebView(this);
        }
    }

    /**
     * The default listener is replaced if a caller sets another touch listener later; onTouchEvent
     * still runs either way.
     */
    public void setDefaultListeners() {
        setOnTouchListener(mDefaultOnTouchListener);
    }

    /**
     * Appends a space and the key from WebViewSettings to the current user agent; the string is
     * read fresh each time, so a second call appends a second suffix.
     */
    @Override
    public void setDefaultUserAgent(String mode) {
        String suffix = WebViewSettings.getNaverUserAgentKey(getContext(), mode, false, null);

        String baseUA = getSettings().getUserAgentString();
        getSettings().setUserAgentString(baseUA + " " + suffix);
    }

    /**
     * Runs from init, before any client is set. Zoom works by pinch with its buttons hidden, pages
     * fit the screen width, and storage, file access and geolocation are on.
     */
    @SuppressWarnings("deprecation")
    public void setDefaultWebSettings() {
        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true); // Default Enable
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true); // Default Support Zoom: ON
        if (SdkFeatures.isDisplayZoomControlsSupported())
            settings.setDisplayZoomControls(false); // Hide Built-in Zoom Control UI

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        // Used only when a page does not declare its own encoding.
        settings.setDefaultTextEncodingName("EUC-KR");
        if (SdkFeatures.isPluginStateSupported()) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        settings.setNeedInitialFocus(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true); // AllowFileAccess Enable

        settings.setGeolocationEnabled(true); // W3C GeoLocation Enable
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        // The database path is built from the app's package name under the standard app data
        // folder.
        settings.setDatabasePath("/data/data/" + getContext().getPackageName() + "/database");

        setVerticalScrollbarOverlay(true);
        setHorizontalScrollbarOverlay(true);
        if (!SdkFeatures.isMediaPlaybackGestureUnsupported())
            settings.setMediaPlaybackRequiresUserGesture(false);

        // By default pages cannot open new windows, either through links or from scripts.
        setOpenMultipleWindows(false, false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        WebView.enableSlowWholeDocumentDraw();

        // Read from the user agent as it stands now, before any suffix from setDefaultUserAgent is
        // added.
        mCustomJSAlert = hasJSAlertBug();
    }

    /**
     * Wraps the listener so the platform can call it through its own interface.
     */
    @Override
    public void setDownloadListener(NhnDownloadListener listener) {
        super.setDownloadListener(new InAppWebViewCompat.DownloadListenerEx(listener));
    }

    public void setDrawFilter(InAppBaseWebViewDrawFilter filter) {
        mDrawFilter = filter;
    }

    /**
     * 캐시 사용 제한/허용
     * 
     * @param enable
     *            사용 설정
     * @return 설정 성공/실패 여부
     */
    protected boolean setFileCacheEnabled(boolean enable) {
        // CacheManager is reached by reflection, and its static setCacheDisabled is called with a
        // null receiver and the inverted flag: enable true passes false. Any throwable is logged
        // and gives false.
        try {
            Class<?> manager = Class.forName("android.webkit.CacheManager");
            Method method = manager.getDeclaredMethod("setCacheDisabled", new Class[] {
                boolean.class
            });
            method.setAccessible(true);
            method.invoke(null, !enable);
        } catch (Throwable tr) {
            Logger.logFailure("SampleApp", "Cache Reflection failed", tr);
            return false;
        }

        return true;
    }

    public void setFromAddView(boolean FromAddView) {
        bIsFromAddView = FromAddView;
    }

    public void setManualFocusEnabled(boolean manualFocus) {
        // Nothing to do
    }    

    /**
     * This and the following listener setters store the listener on the current client. With no
     * client set they do nothing, and a client set later does not inherit the listener.
     */
    public void setOnGeoLocationAgreementListener(OnGeoLocationAgreementListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mGeoLocationAgreementListener = listener;
    }

    /**
     * Stored on the page client; like the other setters it needs setWebViewClient to have been
     * called first.
     */
    public void setOnHttpAuthRequestListener(OnHttpAuthRequestListener listener) {
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mHttpAuthRequestListener = listener;
    }

    @Override
    public void setOnNaverLoginRequestHandler(OnNaverLoginRequestHandler listener) {
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mLoginRequestHandler = listener;
    }

    @Override
    public void setOnPageLoadingListener(OnPageLoadingListener listener) {
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mPageLoadingListener = listener;
    }

    public void setOnPopupWindowListener(OnPopUpWindowListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mPopUpWindowListener = listener;
    }

    @Override
    public void setOnProgressChangedListener(OnProgessChangedListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mProgessChangedListener = listener;
    }

    @Override
    public void setOnRendererCrashListener(OnRendererCrashListener listener) {
        // nothing to do
    }

    public void setOnReceivedPageInfoListener(OnReceivedPageInfoListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mReceivedPageInfoListener = listener;
    }

    public void setOnScriptWindowListener(OnScriptWindowListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mScriptWindowListener = listener;
    }

    public void setOnUrlControlLister(OnFormSubmssionListener listener) {
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mUrlControlListener = listener;
    }

    @Override
    public void setOnVideoCustomViewListener(OnVideoCustomViewListener listener) {
        if (mWebChromeClient != null)
            ((InAppWebChromeClient) mWebChromeClient).mVideoCustomViewListener = listener;
    }

    public void setOnVisitedHistoryListener(OnVisitedHistoryListener listener) {
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mVisitedHistoryListener = listener;
    }

    /**
     * Applies both window settings together; init turns both off through setDefaultWebSettings.
     */
    @SuppressWarnings("deprecation")
    public void setOpenMultipleWindows(boolean multiWindow, boolean scriptWindow) {
        WebSettings settings = getSettings();
        settings.setSupportMultipleWindows(multiWindow);
        settings.setJavaScriptCanOpenWindowsAutomatically(scriptWindow);
    }

    /**
     * When the SdkFeatures check says page cache is deprecated, nothing is set.
     */
    public void setPageCache() {
        if (SdkFeatures.isPageCacheDeprecated()) {
            return;
        }

        // The outer catch is reached mainly when the class lookup fails; the inner failures are
        // logged and end the method there, without trying the fallback.
        try {
            Class<?> cls = Class.forName("android.webkit.WebSettingsClassic");
            try {
                // Two pages are kept in the page cache.
                cls.getMethod("setPageCacheCapacity", new Class[] {
                    int.class
                }).invoke(getSettings(), 2);
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }

            try {
                // Sets the use_minimal_memory property to false, after the capacity call has
                // succeeded.
                cls.getMethod("setProperty", new Class[] {
                        String.class, String.class
                }).invoke(getSettings(), "use_minimal_memory", "false");
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }
        } catch (Exception e) {
            // Fallback for when the first class is missing: it tries the same capacity method on
            // the public settings type.
            try {
                WebSettings.class.getMethod("setPageCacheCapacity", new Class[] {
                    int.class
                }).invoke(getSettings(), 2);
            } catch (Exception e_in) {
                Logger.logException(e_in);
                return;
            }
        }
    }

    /**
     * When turned on, a new HtmlLog is exposed to page scripts as HTMLOUT, replacing any earlier
     * one. When turned off, the bridge is removed only if one exists. Either way the client's
     * debug flag follows the request.
     */
    public void setPageSourceDebug(boolean activate, boolean needReflesh) {
        if (activate) {
            mHtmlLog = new HtmlLog();
            addJavascriptInterface(mHtmlLog, "HTMLOUT");
        }
        else {
            if (mHtmlLog != null) {
                removeJavascriptInterface("HTMLOUT");
                mHtmlLog = null;
            }
        }
        if (mWebViewClient != null)
            ((InAppBaseWebViewClient) mWebViewClient).mDebugScript = activate;
    }

    @Override
    public void setScrollChangeListener(OnWebViewScrollChangedListener owscl) {
        mScrollChagnedListener = owscl;
    }

    /**
     * A null filter lets coordinates through unchanged.
     */
    public void setScrollFilter(InAppBaseWebViewScrollFilter filter) {
        mScrollFilter = filter;
    }

    /**
     * Sets text to 120 percent when increased and 100 percent otherwise; it does nothing where
     * SdkFeatures reports text zoom unsupported.
     */
    public void setTextZoom(boolean isIncreased) {
        if (SdkFeatures.isTextZoomSupported()) {
            if (isIncreased)
                getSettings().setTextZoom(120);
            else
                getSettings().setTextZoom(100);
        }
    }

    /**
     * Either embeds the view through the reflective setEmbeddedTitleBar or adds it as a child. The
     * bar is recorded and marked visible only when that step succeeds; on failure the error is
     * logged and the old state stays.
     */
    public void setTitleBar(View view) {
        if (view == null || mTitleBar == view)
            return;
        try {
            if (SdkFeatures.isEmbeddedTitleBarSupported()) {
                Method method = WebView.class.getMethod("setEmbeddedTitleBar", new Class[] {
                    View.class
                });
                method.invoke(this, view);
            }
            else {
                // In this mode an earlier title bar stays a child; only the reference is replaced.
                addView(view);
            }
            mTitleBar = view;
            mIsTitleBarVisible = true;
        } catch (Exception e) {
            Logger.logException(e);
            return;
        }
    }

    @Override
    public void setToolbarOnTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public void setWebChromeClient(NhnWebChromeClient client) {
        mWebChromeClient = (InAppWebChromeClient) client;
        super.setWebChromeClient((WebChromeClient) client);
    }

    @Override
    public void setWebViewClient(NhnWebViewClient client) {
        mWebViewClient = (InAppBaseWebViewClient) client;
        super.setWebViewClient((WebViewClient) client);
    }

    public void setWebViewTag(String WebViewTag) {
        tag = WebViewTag;
    }

    /**
     * Does nothing until setTitleBar has succeeded. The visible flag, and so getTitleHeight,
     * changes only if the reflective or visibility step does not throw.
     */
    public void showTitleBar(boolean show) {
        if (mTitleBar == null)
            return;

        try {
            if (SdkFeatures.isEmbeddedTitleBarSupported()) {
                Method method = WebView.class.getMethod("setEmbeddedTitleBar", new Class[] {
                    View.class
                });
                // Embedded mode hides the bar by installing the empty placeholder instead of it.
                method.invoke(this, show ? mTitleBar : mEmptyTitleBar);
            }
            else {
                mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            mIsTitleBarVisible = show;
        } catch (Exception e) {
            Logger.logException(e);
            return;
        }
    }

    /**
     * True only when the URL starts with "javascript:"; null or empty gives false.
     */
    private boolean isJSCommand(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        return TextUtils.indexOf(url, "javascript:") == 0;
    }

    /**
     * Only probes the cache database and does not repair it. It returns true when opening yields
     * null or throws anything, and false when the file opens and closes.
     */
    public static final boolean isWebViewProbablyCorrupt(final Context appContext) {
        SQLiteDatabase db = null;
        try {
            final String filepath = "webviewCache.db";
            // Mode 0 is the private file mode used by the other database checks.
            db = appContext.openOrCreateDatabase(filepath, 0, null);
            if (db != null) {
                db.close();
                return false;
            }
            return true;
        } catch (Throwable t) {
            Logger.logThrowable(InAppBaseWebView.class.getSimpleName(), t);
            return true;
        }
    }

    /**
     * Sums only the top-level entries of the webviewCache folder in the app cache directory and
     * does not walk into subfolders; a missing folder makes listFiles return null, so the result
     * is 0.
     */
    public static long getFileCacheSize(Context context) {
        long size = 0;
        final File cacheDir = new File(context.getApplicationContext().getCacheDir(), "webviewCache");
        final File[] files = cacheDir.listFiles();
        if (files != null) {
            for (final File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Wraps a possibly null platform hit-test result; with null, getExtra gives "" and getType
     * gives -1.
     */
    class HitTestResultEx implements NhnWebView.HitTestResult {

        WebView.HitTestResult result;

        public HitTestResultEx(WebView.HitTestResult result) {
            this.result = result;
        }

        public String getExtra() {
            if (result == null)
                return "";
            return result.getExtra();
        }

        public int getType() {
            if (result == null)
                return -1;
            return result.getType();
        }
    }

    // ----------------------------------------------------------------------------------------------------=
    // Default Listener
    // ----------------------------------------------------------------------------------------------------=

    protected View.OnTouchListener mTouchListener = null;
    /**
     * On a press it gives the view focus if it lacks it. It returns false so the touch still goes
     * on to onTouchEvent.
     */
    protected final View.OnTouchListener mDefaultOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
            }
            return false;
        }
    };

    /**
     * Sends downloads to an external viewer for the URL and MIME type.
     */
    final DownloadListener mDefaultDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), mimeType);
            try {
                getContext().startActivity(i);
            } catch (Throwable t) {
                t.printStackTrace();
                try {
                    // setData clears the type set before, so this retry matches handlers by URL
                    // alone; if it also fails, nothing more is done.
                    i.setData(Uri.parse(url));
                    getContext().startActivity(i);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
    };
}
