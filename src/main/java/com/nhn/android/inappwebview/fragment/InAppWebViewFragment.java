/*
 * Hosts an NhnWebView in a fragment and routes every page load, lifecycle event and error for it.
 * onCreateView builds the web view through WebViewFactory, registers this fragment as its client
 * callback target and page-loading listener, and wraps it in a DefaultLayoutCreater layout.
 * loadURL sends each URL to the plugin list first, then to external launchers, and only then to
 * the web view, with an optional one-shot Referer header. onPause, onResume and onDestroy pause
 * and resume the web view's timers, either through WebViewTimers or through this class's own
 * flags. On KitKat-to-pre-Oreo hosts, a static list keeps only the topmost fragment's web view
 * live and covers the others with a bitmap snapshot; on Oreo and later, a renderer crash reloads
 * the page at once or on the next resume.
 */
package com.nhn.android.inappwebview.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnUserClickListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.android.inappwebview.plugins.UriActionRunner;
import com.nhn.android.inappwebview.ui.DefaultLayoutCreater;
import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.android.inappwebview.ui.InAppWebViewProgressTitleBar;
import com.nhn.webkit.NetworkUtils;
import com.nhn.webkit.NhnSslErrorHandler;
import com.nhn.webkit.NhnWebChromeClient;
import com.nhn.webkit.NhnWebResourceResponse;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.NhnWebViewClient;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebViewCrashHandler;
import com.nhn.webkit.WebViewTimers;

import logging.Logger;

import utils.ActivityUtils;
import utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

@SuppressLint("NewApi")
public class InAppWebViewFragment extends Fragment implements OnPageLoadingListener, DefaultLayoutCreater.ViewAdapter, WebServicePlugin.IWebServicePlugin
{
    static final String TAG = "InAppWebViewFragment";
    public final static int ACTIVITY_REQUEST_CODE_LOGIN = 0xA;
    final static int ACTIVITY_REQUEST_CODE_LOCATION_AGREE = 0xB;

    /**
     * Shared by every instance. The timer helpers return early while it is false. Once
     * WebViewTimers reports Controlled, enableWebViewTimerControl refuses to set it back to false.
     */
    protected static boolean sUseWebViewTimerControl = true;

    Bundle saveStateBundle = null;

    // 플러그인 목록
    protected Vector<WebServicePlugin> mPlugInList = new Vector<WebServicePlugin>();

    protected NhnWebView mWebView = null;
    protected NhnWebViewClient mWebViewClient = null;
    protected NhnWebChromeClient mWebChromeClient = null;
    // 메뉴 사용 여부(기본값은 true)
    boolean mUseMenu = true;

    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_NORMAL = 1;

    String mRetryDisplay = null;

    /**
     * Records whether this fragment last resumed the timers. Pausing acts only when it is true and
     * resuming only when it is false, so repeated lifecycle calls never pause or resume twice in a
     * row.
     */
    boolean mWebViewTimerResumed = false;
    /**
     * When true, both timer helpers return immediately and onDestroy skips stopLoading, leaving
     * timer control to the caller.
     */
    protected boolean mWebViewTimerManually = false;
    /**
     * Set in onPause and cleared in onResume. It decides whether a renderer crash reloads now or
     * at the next resume, and whether detachWebView takes the live view out of its parent.
     */
    protected boolean mActivityInPause = false;
    /**
     * While true, a non-forced timer pause is skipped, so a page still loading in the background
     * keeps its timers running.
     */
    boolean mPageLoading = false;
    String mFailingUrl = null;
    /**
     * Sent as the Referer header by the next loadURL call only; loadURL clears it right after that
     * load.
     */
    public String mRefererUrl = null;
    String mPendingURL;
    /**
     * The most recent delayed load. It is kept so that a newer pending load or onDestroy can stop
     * it before it fires.
     */
    UrlLoadingRunnable mUrlLoadRunnable;

    InAppFileUploader mFileUploader = null;

    protected int mTaskId = -1;
    /**
     * Set whenever any plugin matches a URL in processUrl, even one that does not consume it.
     * onResume then reloads the page once and clears it.
     */
    boolean mNeededToReloadOnResume = false;

    boolean mIsCacheClear = false;

    protected OnUserClickListener mUserClickListener;
    private InAppWebViewProgressTitleBar mProgressTitleBar = null;

    protected View mRootView = null;

    private String mUrl = null;

    protected DefaultLayoutCreater mLayoutCreater = null;

    /**
     * When false, onPause and onResume do not forward to the web view's own onPause and onResume,
     * but timer handling still runs.
     */
    protected boolean mCallingWebViewCycle = true;

    /**
     * Only fragments whose host passes isWebViewForKitkat are added here, from onCreate. The last
     * element is treated as the foreground fragment, the one whose web view stays attached.
     */
    public static ArrayList<InAppWebViewFragment> webviewFragments = new ArrayList<InAppWebViewFragment>();

    /**
     * Before a new fragment is appended, the current top fragment's web view is detached behind a
     * snapshot. A fragment already in the list is ignored, so it never detaches itself.
     */
    public static void addWebViewFragment(InAppWebViewFragment fragment)
    {
        if (!webviewFragments.contains(fragment))
        {
            detachWebViewInFragment();
            webviewFragments.add(fragment);
        }
    }

    /**
     * Reattaches the web view of whichever fragment is now last in the list; it does nothing when
     * the list is empty.
     */
    public static void attachWebViewInFragment()
    {
        int size = webviewFragments.size();
        if (size > 0)
        {
            InAppWebViewFragment fragment = webviewFragments.get(size - 1);
            if (fragment != null)
            {
                fragment.attachWebView();
            }
        }
    }

    /**
     * Set by a renderer crash that happens while the fragment is paused. onResume on Oreo and
     * later reloads the page, and reloadForceForHiggs clears the flag.
     */
    private boolean isReloadForceForHiggs = false;

    static void setReloadForceForHiggs(InAppWebViewFragment fragment, boolean isExecute)
    {
        fragment.isReloadForceForHiggs = isExecute;
    }

    static void reloadWebViewForHiggs(InAppWebViewFragment fragment, NhnWebView nhnWebView)
    {
        fragment.reloadForceForHiggs(nhnWebView);
    }

    /**
     * Removing the top fragment makes the previous one the top, and that fragment's web view is
     * reattached. Removing a fragment that is not in the list does nothing.
     */
    public static void deleteWebViewFragment(InAppWebViewFragment fragment)
    {
        if (webviewFragments.contains(fragment))
        {
            webviewFragments.remove(fragment);
            attachWebViewInFragment();
        }
    }

    /**
     * Empties the list without attaching or detaching any web view.
     */
    public static void deleteWebViewFragmentList()
    {
        if (webviewFragments != null && webviewFragments.size() > 0)
        {
            webviewFragments.clear();
        }
    }

    public static void detachWebViewInFragment()
    {
        int size = webviewFragments.size();
        if (size > 0)
        {
            InAppWebViewFragment fragment = webviewFragments.get(size - 1);
            if (fragment != null)
            {
                fragment.detachWebView();
            }
        }
    }

    /**
     * Needs mWebView to exist already; onCreateView calls it right after creating the view. The
     * renderer crash listener is set only on Oreo and later, so the crash-reload path runs only
     * there.
     */
    protected void initWebViewClient()
    {
        mWebView.setWebViewClient(WebViewFactory.createWebViewClient(mWebView, this));
        mWebChromeClient = WebViewFactory.createWebChromeClient(getActivity(), mWebView, this);
        mWebChromeClient.initChooseListener(this);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setOnPageLoadingListener(this);
        if (DeviceUtils.isOreoOrLater())
        {
            mWebView.setOnRendererCrashListener(mRendererCrashListener);
        }
    }

    /*
     * 웹뷰 TimerControl 사용 유무 결정
     * 이미 타이머가 제어되고 있으면 비활성화할 수 없다.
     */
    public static void enableWebViewTimerControl(boolean isUse)
    {
        // Enabling is always accepted. Disabling is refused, with a log line, once the pause or
        // resume helpers below have set the shared status to Controlled.
        if (!isUse && WebViewTimers.defaultTimerStatus == WebViewTimers.TimerStatus.Controlled)
        {
            Log.e("WebViewTimerControll", "WebView has been controlled already. You can't disable webview timer control.");
            return;
        }
        sUseWebViewTimerControl = isUse;
    }


    /**
     * Compares the exact simple class name, so a subclass with another name does not count as the
     * home activity.
     */
    private boolean isHomeActivity(Activity activity)
    {
        if ("SearchMainActivity".equals(activity.getClass().getSimpleName()))
            return true;
        else
            return false;
    }

    /**
     * Off the home activity, it finishes the current activity and starts the named main activity
     * with CLEAR_TOP and a "go2home" extra. On the home activity, it reloads the current URL
     * through loadURL, or a fixed main page when the web view has no URL.
     */
    private void loadHomeActivityForHiggs(Activity activity)
    {
        if (!isHomeActivity(activity))
        {
            Intent launchIntent = new Intent();
            launchIntent.setClassName(activity, "com.nhn.android.search.proto.MainActivity");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("go2home", true);
            activity.finish();
            activity.startActivity(launchIntent);
        }
        else
        {
            String currentPage = mWebView.getUrl();
            String targetPage = !TextUtils.isEmpty(currentPage) ? currentPage : "http://m.portal.example?app_page=main";
            loadURL(targetPage);

        }
    }

    /**
     * Clears the pending flag only when a reload actually happened, so a null view leaves it set
     * for a later attempt.
     */
    private void reloadForceForHiggs(NhnWebView nhnWebView)
    {
        if (nhnWebView != null)
        {
            nhnWebView.reload();
            isReloadForceForHiggs = false;
        }
    }

    @Override
    public Activity getParentActivity()
    {
        return getActivity();
    }

    public View getRootView()
    {
        return mRootView;
    }

    /**
     * Builds a new Bundle on every call, holding the web view's state plus the IS_FROM_ADDVIEW
     * flag. mWebView must not be null.
     */
    public Bundle getSavedStateBundle()
    {
        Bundle newState = new Bundle();
        mWebView.saveStateEx(newState);
        newState.putBoolean("IS_FROM_ADDVIEW", mWebView.isFromAddView());
        return newState;
    }

    /**
     * Plugins are consulted in list order. The first matching plugin whose processURL returns true
     * consumes the URL. A matching plugin with code 1006 ends the scan and returns false, so
     * loadURL goes on to load the URL normally. Example: with A matching but returning false,
     * followed by B with code 1006, mNeededToReloadOnResume becomes true and the result is false.
     */
    protected boolean processUrl(StringBuffer url)
    {
        String inUrl = url.toString();

        for (WebServicePlugin plugIn : mPlugInList)
        {
            if (plugIn.isMatchedURL(inUrl))
            {
                mNeededToReloadOnResume = true;

                // 이 플러그인 코드를 만나면 더 이상 처리하지 않는다.
                if (plugIn.getPlugInCode() == 1006)
                {
                    break;
                }

                if (plugIn.processURL(mWebView, inUrl, null))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onStop()
    {

        super.onStop();
    }

    public boolean isVideoCustomViewShowing()
    {
        if (mVideoCustomViewListener != null)
            return mVideoCustomViewListener.isShowing();
        return false;
    }

    /**
     * Priority order: a showing fullscreen video is hidden first, then web history goes back one
     * step. A false result leaves the back key to the caller. mWebView must already exist.
     */
    public boolean onBackKeyPressed()
    {
        if (mVideoCustomViewListener != null && mVideoCustomViewListener.isShowing())
        {
            mVideoCustomViewListener.onHideCustomView();
            return true;
        }
        if (mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * URL을 비동기로 로딩하기 위한 객체
     */
    public class UrlLoadingRunnable implements Runnable
    {
        boolean mRun = true;
        String mUrl;

        public UrlLoadingRunnable(String url)
        {
            super();
            mUrl = url;
        }

        @Override
        public void run()
        {
            if (mRun)
            {
                loadURL(mUrl);
            }
        }

        public void stop()
        {
            mRun = false;
        }
    }

    /**
     * Stops any earlier runnable so only the newest pending load fires, 500 ms later, on the
     * looper of the calling thread. mPendingURL is not cleared here, so each call schedules
     * another load of the same URL.
     */
    public void loadPendingPage()
    {
        if (mPendingURL != null)
        {
            if (mUrlLoadRunnable != null)
            {
                mUrlLoadRunnable.stop();
            }

            mUrlLoadRunnable = new UrlLoadingRunnable(mPendingURL);
            (new Handler()).postDelayed(mUrlLoadRunnable, 500);
        }
    }

    public boolean setPendingPage(String url)
    {
        if (url == null)
        {
            mPendingURL = url;
            return true;
        }

        if (url.indexOf("nid.portal.example") != -1 || url.indexOf("cc.portal.example") != -1 || url.indexOf("cr.portal.example") != -1)
        {
            return false;
        }

        mPendingURL = url;

        return true;
    }

    public void setCacheClear(boolean isClear)
    {
        mIsCacheClear = isClear;
    }

    public void setOnUserClickListener(OnUserClickListener listener)
    {
        mUserClickListener = listener;
    }

    public void setReferer(String refererUrl)
    {
        mRefererUrl = refererUrl;
    }

    /**
     * Any load in progress is stopped first. If a plugin consumes the URL, nothing else happens. A
     * URI the web view cannot load is offered to the default launcher and then to the unknown-URI
     * launcher, and if neither launches it, it still falls through to the web view.
     */
    public void loadURL(String url)
    {
        mWebView.stopLoading();

        if (processUrl(new StringBuffer(url)))
        {
            // do nothing.
        }
        else
        {
            if (UriActionRunner.isLoadableUriByWebView(url) == false)
            {
                if (UriActionRunner.launchByDefaultUri(getActivity(), url))
                    return;

                if (UriActionRunner.launchByUnknowUri(getActivity(), url))
                    return;
            }

            if (mRefererUrl == null)
                mWebView.loadUrl(url);
            else
            {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", mRefererUrl);

                mWebView.loadUrl(url, extraHeaders);

                mRefererUrl = null;
            }
        }
    }

    /**
     * Registration runs before super.onCreate. isWebViewForKitkat reads getActivity, which is
     * already set because the fragment is attached by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (isWebViewForKitkat())
            addWebViewFragment(this);

        super.onCreate(savedInstanceState);
    }


    OnVideoCustomViewListener mVideoCustomViewListener = null;

    /**
     * If the web view does not exist yet, the listener is only stored in the field here.
     */
    public void setVideoCustomViewListener(OnVideoCustomViewListener listener)
    {
        mVideoCustomViewListener = listener;
        if (mWebView != null)
            mWebView.setOnVideoCustomViewListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the container's context when there is one, and otherwise the activity's. The new
        // web view is registered as the WebViewTimers pending target before the clients and layout
        // are built.
        Context context = container != null ? container.getContext() : getActivity();
        mWebView = WebViewFactory.create(context);
        WebViewTimers.getInstance().setPendingTarget(mWebView);
        initWebViewClient();
        mLayoutCreater = new DefaultLayoutCreater();
        mRootView = mLayoutCreater.createView(context, mWebView, this);
        onCreatedWebViewLayout((ViewGroup) mRootView, mWebView);
        return mRootView;
    }

    /**
     * Empty hook that subclasses override. It receives the root view already cast to ViewGroup,
     * together with the web view inside it.
     */
    public void onCreatedWebViewLayout(ViewGroup controlView, NhnWebView webView)
    {

    }

    @Override
    public void onDestroy()
    {
        // Stopping the delayed load first keeps it from calling loadURL on a destroyed web view.
        if (mUrlLoadRunnable != null)
        {
            mUrlLoadRunnable.stop();
        }

        if (mWebView != null)
        {
            if (!this.mWebViewTimerManually)
            {
                mWebView.stopLoading();
            }

            mWebView.removeFromParent();

            // If WebViewTimers is not ready, a forced pause runs instead; forceStop ignores the
            // loading and pause state.
            if (WebViewTimers.getInstance().isReady())
            {
                WebViewTimers.getInstance().removeTimer(mWebView);
            }
            else
            {
                pauseWebViewTimersIfResumed(true);
            }

            if (mIsCacheClear)
                mWebView.clearCache(false);

            mWebView.destroy();

            // 대기 대상으로 잡혀 있으면 메모리가 해제되지 않으므로 비운다.
            WebViewTimers.getInstance().setPendingTarget(null);
        }

        if (dummyWebViewImage != null)
        {
            ViewGroup parent;
            if ((parent = (ViewGroup) dummyWebViewImage.getParent()) != null)
            {
                parent.removeView(dummyWebViewImage);
                dummyWebViewImage = null;
            }
            else
            {
                dummyWebViewImage = null;
            }
        }

        // Deregistering here makes the previous fragment in the static list the top one and
        // reattaches its web view.
        if (isWebViewForKitkat())
            deleteWebViewFragment(this);

        for (WebServicePlugin plugIn : mPlugInList)
        {
            plugIn.finish();
        }

        super.onDestroy();
    }

    protected void onInitPlugIns(NhnWebViewClient wvClient, WebServicePlugin.IWebServicePlugin cb)
    {

    }

    @Override
    public void onLowMemory()
    {
        // Frees memory only while the fragment is resumed.
        if (mWebView != null && isResumed())
        {
            mWebView.freeMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onPause()
    {
        mWebView.onHideCustomView();

        // Must be set before the timer pause below, because the non-forced pause requires
        // mActivityInPause to be true.
        mActivityInPause = true;

        if (WebViewTimers.getInstance().isReady())
        {
            WebViewTimers.getInstance().removeTimer(mWebView);
        }
        else
        {
            pauseWebViewTimersIfResumed(false);
        }

        if (mCallingWebViewCycle)
        {
            mWebView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (mCallingWebViewCycle)
        {
            mWebView.onResume();
        }

        mActivityInPause = false;

        if (WebViewTimers.getInstance().isReady())
        {
            WebViewTimers.getInstance().startTimers(mWebView);
        }
        else
        {
            resumeWebViewTimersIfPaused();
        }

        if (mNeededToReloadOnResume)
        {
            mWebView.reload();
            mNeededToReloadOnResume = false;
        }

        // The deferred reload comes from a renderer crash while paused. It applies only on Oreo
        // and later, the only versions where the crash listener is registered.
        if (DeviceUtils.isOreoOrLater() && isReloadForceForHiggs)
        {
            reloadForceForHiggs(mWebView);
        }
    }



    /**
     * Starts an activity with this fragment as the result receiver, so the result arrives in
     * onActivityResult below.
     */
    public void startActivityForResultOnFr(Intent intent, int requestCode)
    {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For Webview lib
        mWebChromeClient.activityResult(requestCode, resultCode, data);

        for (WebServicePlugin plugIn : mPlugInList)
        {
            if (plugIn.fireActivityResult(mWebView, requestCode, resultCode, data))
                break;
        }
    }

    /**
     * @return 로그인 팝업이 나왔으면 true 리턴
     */
    public boolean onShowLoginActivity()
    {
        // Returns false by default; subclasses override it to report that they showed a login
        // popup.
        return false;
    }

    public static boolean isNetworkError(int error)
    {
        // Six WebViewClient codes count as network errors. Any other code, such as
        // ERROR_AUTHENTICATION, returns false, and onReceivedError then shows nothing.
        if (error == android.webkit.WebViewClient.ERROR_CONNECT ||
                error == android.webkit.WebViewClient.ERROR_BAD_URL ||
                error == android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND ||
                error == android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME ||
                error == android.webkit.WebViewClient.ERROR_TIMEOUT ||
                error == android.webkit.WebViewClient.ERROR_HOST_LOOKUP)
        {
            return true;
        }
        return false;
    }

    public NhnWebView getWebView()
    {
        return mWebView;
    }

    @Override
    public void onPageStarted(NhnWebView webView, String url, Bitmap favicon)
    {

    }

    @Override
    public void onPageFinished(NhnWebView webView, String url)
    {
        if (DeviceUtils.isOreoOrLater())
        {
            // The returned instance is discarded, so the call matters only for whatever
            // getInstance itself does.
            WebViewCrashHandler.getInstance();
        }
    }

    public void onUpdateHistory()
    {

    }

    @Override
    public void onLoadResource(NhnWebView webView, String url)
    {

    }

    @Override
    public void onReceivedError(NhnWebView webView, int errorCode, String description, String failingUrl)
    {
        if (getActivity().isFinishing())
        {
            Logger.d("InappWebView", "Activity is already finished.");
            return;
        }
        if (isDetached() || isRemoving())
            return;

        // On Oreo and later, no error page or dialog is shown from here.
        if (DeviceUtils.isOreoOrLater())
        {
            return;
        }

        if (isNetworkError(errorCode))
        {
            if (!NetworkUtils.isNetworkAvailable())
            {
                // When offline, the page is replaced with a blank one, with "?nerror" appended
                // only for host lookup failures. The dialog below is shown whether or not the
                // device is online.
                webView.loadUrl("about:blank" + (errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP ? "?nerror" : ""));
            }

            AlertDialog.Builder alert = DialogManager.createNetworkErrorDialog(getActivity(), mRetryListener, errorCode, description, failingUrl);

            if (alert != null)
            {
                alert.show();
            }
        }
    }

    @Override
    public void onReceivedSslError(NhnWebView view, NhnSslErrorHandler handler, SslError error)
    {
        // Every SSL error is answered with cancel, so the page with the certificate error does not
        // load.
        if (handler != null)
        {
            handler.cancel();
        }
    }

    @Override
    public NhnWebResourceResponse shouldInterceptRequest(NhnWebView view, String url)
    {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(NhnWebView view, String url)
    {
        return false;
    }

    /**
     * ViewAdapter slots for DefaultLayoutCreater. This class supplies no views: these slots return
     * null, and the two overlay slots below return the layout they were given. Subclasses override
     * them to supply views.
     */
    @Override
    public View getHeadView(View headLayout)
    {
        return null;
    }

    @Override
    public View getLeftButton(View leftView)
    {
        return null;
    }

    @Override
    public View getTailView(View tailLayout)
    {
        return null;
    }

    @Override
    public View getBodyView(View bodyLayout, final NhnWebView webView)
    {
        return null;
    }

    @Override
    public View getRightButton(View rightView)
    {
        return null;
    }

    @Override
    public View getOverayHeadView(View headLayout)
    {
        return headLayout;
    }

    @Override
    public View getOverayTailView(View tailLayout)
    {
        return tailLayout;
    }

    /**
     * Once set, the fragment never pauses or resumes timers through its own helpers, but onPause
     * and onResume still go through WebViewTimers when it is ready.
     */
    public void setWebViewTimerManually(boolean isManual)
    {
        mWebViewTimerManually = isManual;
    }

    protected DialogInterface.OnClickListener mRetryListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            try
            {
                // The checks guard against a dialog click arriving after the fragment has been
                // detached or its activity is finishing. Any exception is caught and printed.
                if (getActivity() != null && !isDetached() && !isRemoving())
                {
                    if (getActivity().isFinishing())
                    {
                        Logger.d("InappWebView", "Activity is already finished.");
                        return;
                    }

                    if (NetworkUtils.isNetworkAvailable())
                    {
                        mWebView.reload();
                    }
                    else
                    {
                        // When offline, it goes back one page and reports a "network.retry" click,
                        // or finishes the activity when there is no history to go back to.
                        if (mWebView != null && mWebView.canGoBack())
                        {
                            mWebView.goBack();
                            if (mUserClickListener != null)
                            {
                                mUserClickListener.onClick(mWebView.getThis(), which, "network.retry");
                            }
                        }
                        else
                        {
                            getActivity().finish();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * Pauses only if this fragment resumed the timers and either forceStop is set or the activity
     * is paused with no page loading. Example: onPause while loading skips the pause, but
     * onDestroy later pauses anyway with forceStop true.
     */
    public void pauseWebViewTimersIfResumed(boolean forceStop)
    {
        if (mWebViewTimerManually)
            return;

        if (!sUseWebViewTimerControl)
            return;

        if (mWebViewTimerResumed && (forceStop || (!mPageLoading && mActivityInPause)))
        {
            mWebViewTimerResumed = false;

            // 타이머를 직접 제어하므로 기본 타이머 상태를 Controlled로 맞춘다.
            WebViewTimers.defaultTimerStatus = WebViewTimers.TimerStatus.Controlled;
            sUseWebViewTimerControl = true;
            mWebView.pauseTimers();
        }
    }

    /**
     * Mirror of the pause helper: it resumes only when this fragment has not already resumed the
     * timers, and it marks the status Controlled in the same way.
     */
    public void resumeWebViewTimersIfPaused()
    {
        if (mWebViewTimerManually)
            return;

        if (!sUseWebViewTimerControl)
            return;

        if (!mWebViewTimerResumed)
        {
            mWebViewTimerResumed = true;
            WebViewTimers.defaultTimerStatus = WebViewTimers.TimerStatus.Controlled;
            sUseWebViewTimerControl = true;
            mWebView.resumeTimers();
        }
    }

    /**
     * Draws the parent into an RGB_565 bitmap of the parent's size and appends an ImageView
     * holding that bitmap as the parent's last child. Exceptions are swallowed; for example,
     * createBitmap throws when the parent has zero width or height, and then no snapshot is added.
     */
    public void webViewCaptureForKitkat(ViewGroup parent, NhnWebView webView)
    {
        try
        {
            Bitmap captureBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(captureBitmap);
            parent.draw(c);
            dummyWebViewImage = new ImageView(getActivity());
            dummyWebViewImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            dummyWebViewImage.setImageBitmap(captureBitmap);
            parent.addView(dummyWebViewImage);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reloads at once when the fragment is in the foreground, and otherwise defers the reload to
     * onResume through the flag. It then deletes the renderer dump files if the app is in the
     * background, and otherwise hands the crash to onReportCrash.
     */
    private OnRendererCrashListener mRendererCrashListener = new OnRendererCrashListener()
    {
        @Override
        public void onRendererCrash(boolean didCrash)
        {
            Activity activity;
            activity = getActivity();
            NhnWebView webView = mWebView;

            if (webView == null || activity == null)
                return;

            if (!mActivityInPause)
            {
                reloadWebViewForHiggs(InAppWebViewFragment.this, mWebView);
            }
            else
            {
                setReloadForceForHiggs(InAppWebViewFragment.this, true);
            }

            if (ActivityUtils.isAppInBackground(activity))
            {
                Logger.d(TAG, "background : true");
                RendererCrashManager.deleteAll(RendererCrashManager.getDumpFileList(getActivity()));
            }
            else
            {
                onReportCrash(didCrash);
            }
        }
    };





    /**
     * Empty hook that subclasses override to report a foreground renderer crash.
     */
    protected void onReportCrash(boolean didCrash)
    {

    }

    /**
     * True only on KitKat through the last version before Oreo, and only when the host activity's
     * simple class name is one of the two listed. With no activity attached, it returns false.
     */
    private boolean isWebViewForKitkat()
    {
        boolean isWebViewForKitkat = false;
        if (DeviceUtils.isKitkatOrLater())
        {
            if (!DeviceUtils.isOreoOrLater())
            {
                Activity activity = getActivity();
                if (activity != null)
                {
                    if ("SlideWindowActivity".equals(activity.getClass().getSimpleName()))
                    {
                        isWebViewForKitkat = true;
                    }
                    else if ("InAppBrowserActivity".equals(activity.getClass().getSimpleName()))
                    {
                        isWebViewForKitkat = true;
                    }
                }
            }
        }
        return isWebViewForKitkat;
    }
    /**
     * A snapshot is added whenever the web view has a parent. The live view is removed only while
     * paused, so a visible fragment keeps its web view under the snapshot. Example: when B is
     * created over A, A snapshots itself, and A drops its web view only if A is paused.
     */
    public void detachWebView()
    {
        if (mWebView != null && isWebViewForKitkat())
        {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null)
            {
                webViewCaptureForKitkat(parent, mWebView);
                if(mActivityInPause)
                {
                    if (parent != null && mWebView != null)
                        parent.removeView(mWebView.getThis());
                }
            }
        }
    }

    /**
     * If the snapshot is still in a parent, the web view is re-added there and the snapshot
     * removed. If the snapshot has no parent, or there is none, the web view goes back into the
     * layout's body view. Either path adds the web view only when it has no parent.
     */
    public void attachWebView()
    {
        if(mWebView != null && isWebViewForKitkat())
        {
            try
            {
                if(dummyWebViewImage != null)
                {
                    ViewGroup parent;
                    if ((parent = (ViewGroup) dummyWebViewImage.getParent()) != null)
                    {
                        if (mWebView.getParent() == null)
                            parent.addView(mWebView.getThis());
                        parent.removeView(dummyWebViewImage);
                        dummyWebViewImage = null;
                        parent.invalidate();
                    }
                    else
                    {
                        dummyWebViewImage = null;
                        if(mLayoutCreater != null &&  mWebView.getParent() == null)
                        {
                            mLayoutCreater.bodyView.addView(mWebView.getThis());
                            mLayoutCreater.bodyView.invalidate();
                        }
                    }
                }
                else
                {
                    if(mLayoutCreater != null &&  mWebView.getParent() == null)
                    {
                        mLayoutCreater.bodyView.addView(mWebView.getThis());
                        mLayoutCreater.bodyView.invalidate();
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * The snapshot that stands in for a detached web view; it is null when no snapshot is showing.
     */
    public ImageView dummyWebViewImage = null;

    public void printLoadingTime()
    {
        // Elapsed time in milliseconds since setStartTick. If setStartTick was never called,
        // startTick is 0 and this prints milliseconds since the epoch.
        Logger.i("FILECACHE", String.format("Tick = %d", (System.currentTimeMillis() - startTick)));
        Logger.i("FILECACHE", String.format("FileCache Size = %d", InAppBaseWebView.getFileCacheSize(getActivity())));
    }

    protected long startTick = 0;

    public void setStartTick()
    {
        startTick = System.currentTimeMillis();
    }
}
