/*
 * Shows a web video's custom view full screen on top of the activity. The view is wrapped in a
 * black holder that absorbs touches and is added to the window's decor view. The web view is then
 * hidden, and fullscreen and immersive system-UI flags are applied. When the page's host is
 * allowed, the requested orientation is switched. onHideCustomView undoes each step. The two
 * methods share state: customView marks an active session, orientationChanged picks how fullscreen
 * is cleared, and savedSystemUiVisibility holds the prior system-UI flags until they are restored.
 * A lazily created Handler can delay hiding the web view, and hide cancels any pending post.
 */
package com.nhn.android.minibrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.searchserviceapi.R;
import com.nhn.android.system.SystemInfo;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.WebChromeHost;

public class MiniVideoCustomView implements OnVideoCustomViewListener {

	/**
	 * Fills the whole decor view; the three-argument show uses it for both the holder and the
	 * video view.
	 */
	protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);


    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(Color.BLACK);
        }

        // Consumes all touches so they don't reach the page underneath.
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    
    /**
     * Full size, with centered gravity; the two-argument show uses it.
     */
    static final FrameLayout.LayoutParams centeredParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 
            Gravity.CENTER);
    
    NhnWebView webView = null;
    FrameLayout fullscreenHolder = null;
    private Fragment fragment = null;
    private int savedOrientation = 0;
    /**
     * A value of -1 means nothing is saved. applyImmersiveFlags stores the old flags only when it
     * changes them, and hide restores them once and resets this to -1.
     */
    private int savedSystemUiVisibility = -1;
	private View customView = null;
	/**
	 * When this is true, hide clears FLAG_FULLSCREEN through setFullscreenFlag and restores
	 * savedOrientation. When it is false, hide only calls setWindowFullscreen(true).
	 */
	private boolean orientationChanged = false;
    /**
     * The two-argument show always uses this value. In the three-argument overload, only the
     * hostMatched branch reads this field, and the other branch uses the parameter of the same
     * name.
     */
    private int fullscreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    private WebChromeHost.CustomViewCallback customViewCallback;
    private Handler handler;
    private boolean hostMatched = true;
    public MiniVideoCustomView(NhnWebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }
    
    /**
     * A null list makes isHostAllowed return false, so no host gets orientation forcing or the
     * delayed hide.
     */
    private String allowedHosts[] = null;
    
    /**
     * Substring match on the page host. For example, the entry "abc" matches the host "x.abc.y".
     * The method returns false when there is no web view, no list, or the URL has no host.
     */
    boolean isHostAllowed() {
    	String hosts[] = this.allowedHosts;
    	if (this.webView == null || hosts == null) return false;
    	Uri uri = Uri.parse(this.webView.getUrl());
    	for (String host: hosts) {
    		if (uri.getHost() != null && (uri.getHost()).indexOf(host) != -1) {
    			return true;
    		}
    	}
    	return false;
    }
    
	@Override
	public boolean onShowCustomView(View view, WebChromeHost.CustomViewCallback callback) {
        // A second show request while one is active is refused. Its callback is told the view is
        // hidden, and false is returned.
        if (customView != null) {
        	callback.onCustomViewHidden();
            return false;
        }
        this.hostMatched = this.isHostAllowed();
        if (hostMatched) {
            this.orientationChanged = true;
          	// The current orientation is saved before it is forced, so hide can put it back.
          	this.savedOrientation = fragment.getActivity().getRequestedOrientation();
          	fragment.getActivity().setRequestedOrientation(
                  fullscreenOrientation);
        } else {
        	this.orientationChanged = false;
        }
        FrameLayout decor = (FrameLayout) fragment.getActivity().getWindow().getDecorView();
        fullscreenHolder = new MiniVideoCustomView.FullscreenHolder(fragment.getActivity());
        fullscreenHolder.addView(view, MiniVideoCustomView.centeredParams);
        // Adding the holder to the decor view, not to the fragment's layout, makes it cover the
        // whole window.
        decor.addView(fullscreenHolder, MiniVideoCustomView.centeredParams );
        customView = view;
        customViewCallback = callback;

        // Passing false sets FLAG_FULLSCREEN (see setWindowFullscreen).
        setWindowFullscreen(false);
       
        // On devices flagged by SystemInfo.isExcludedDevice with an allowed host, the web view is
        // hidden after 1200 ms rather than at once.
        if (hostMatched && SystemInfo.isExcludedDevice()) {
        	this.hideWebViewDelayed();
        } else {
        	this.webView.setVisibility(View.INVISIBLE);
        }
        applyImmersiveFlags();
        return true;
	}

	@Override
	public boolean onShowCustomView(View view, WebChromeHost.CustomViewCallback callback, int fullscreenOrientation) {
        if (customView != null) {
        	callback.onCustomViewHidden();
            return false;
        }
        
        // Unlike the two-argument version, this one always saves the orientation and marks it
        // changed, whatever the host is. Hide then restores the orientation and clears fullscreen
        // with setFullscreenFlag.
        this.savedOrientation = fragment.getActivity().getRequestedOrientation();
        this.orientationChanged = true;

        FrameLayout decor = (FrameLayout) fragment.getActivity().getWindow().getDecorView();
        fullscreenHolder = new MiniVideoCustomView.FullscreenHolder(fragment.getActivity());
        fullscreenHolder.addView(view, MiniVideoCustomView.fullscreenParams);
        decor.addView(fullscreenHolder, MiniVideoCustomView.fullscreenParams);
        customView = view;

        // Errors from writing the window attributes are printed so that setup continues.
        try {
            setFullscreenFlag(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        customViewCallback = callback;
        this.hostMatched = this.isHostAllowed();
        if (hostMatched && SystemInfo.isExcludedDevice()) {
        	this.hideWebViewDelayed();
        } else {
        	this.webView.setVisibility(View.INVISIBLE);
        }
        
        if (this.hostMatched) {
            fragment.getActivity().setRequestedOrientation(
                  this.fullscreenOrientation);
        } else {
            fragment.getActivity().setRequestedOrientation(fullscreenOrientation);
        }
        applyImmersiveFlags();
        return true;
    }
	

    @Override
    public boolean onHideCustomView() {
        // Pending delayed hides are cancelled first. Otherwise a queued runnable could make the
        // web view invisible again after the video closes.
        if ( this.handler != null) {
        	this.handler.removeCallbacksAndMessages(null);
        }
        // The web view is made visible even when no custom view is active, before the early
        // return.
        webView.setVisibility(View.VISIBLE);
        if (customView == null)
            return false;
        FrameLayout decor = (FrameLayout) fragment.getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        // Errors thrown by the callback are swallowed so the remaining cleanup still runs.
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
        }
        if (this.orientationChanged) {
            setFullscreenFlag(false);
            fragment.getActivity().setRequestedOrientation(savedOrientation);
            webView.requestLayout();
            orientationChanged = false;

        } else {
        	setWindowFullscreen(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // This restores only what applyImmersiveFlags saved, then marks it consumed.
            if (savedSystemUiVisibility != -1) {

                decor.setSystemUiVisibility(savedSystemUiVisibility);
                savedSystemUiVisibility = -1;

            }

        }

        return true;
    }
    
    private void hideWebViewDelayed() {
    	// The no-argument Handler is tied to the calling thread's Looper, so later posts run on
    	// that thread.
    	if (handler == null) handler=new Handler();
       	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MiniVideoCustomView.this.webView.setVisibility(View.INVISIBLE);
			}
		}, 1200);
       	
	}
    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflating with a null parent means no layout params come from a root.
        return LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.minibrowser_video_loading_progress,
                (ViewGroup) null);
    }

    @Override
    public boolean isShowing() {
        // The holder is set in show and cleared in hide, so it tracks whether a video is on
        // screen.
        return fullscreenHolder != null;
    }
    
    @SuppressLint("NewApi")
	private void setFullscreenFlag(boolean enable) {
        Window window = fragment.getActivity().getWindow();
        WindowManager.LayoutParams winParams = window
                .getAttributes();
        if (enable) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null)
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        try {
            window.setAttributes(winParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds system-UI flags according to the API level. On KitKat and later the result is
     * HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE_STICKY ORed into the current value.
     */
    private void applyImmersiveFlags(){
    	View decor = fragment.getActivity().getWindow().getDecorView();
    	
    	if (decor == null) return;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	
			int flags = decor.getSystemUiVisibility();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {				
				flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {				
				flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			// The old value is saved only if something changes. If all the flags were already set,
			// nothing is saved and hide restores nothing.
			if (decor.getSystemUiVisibility() != flags){
				savedSystemUiVisibility = decor.getSystemUiVisibility();
				decor.setSystemUiVisibility(flags);
			}
    	}
    }
	/**
	 * When show is true, FLAG_FULLSCREEN is cleared (value 0 under the mask). When show is false,
	 * the flag is set.
	 */
	private void setWindowFullscreen(boolean show) {
		int visibility = show ? 0
				: WindowManager.LayoutParams.FLAG_FULLSCREEN;
		fragment.getActivity()
				.getWindow()
				.setFlags(visibility,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
