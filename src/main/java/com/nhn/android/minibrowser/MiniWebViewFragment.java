/*
 * Sets up an in-app web view fragment from a launching Intent, then adds its own behavior to the
 * created web view. That includes the user agent from appId, download handling, progress and login
 * callbacks, and the fullscreen video helper. The mode value chooses the chrome. A title gives a
 * header (a green bar in mode 3), and mode 0 adds a toolbar whose end handler finishes the
 * activity with result 1000. URL loads are first offered to plugins built by reflection from class
 * names in the intent. applyIntent has to run before the web view layout is created for appId to
 * take effect.
 */
package com.nhn.android.minibrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nhn.android.inappwebview.fragment.InAppWebViewFragment;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.log.Logger;
import com.nhn.android.searchserviceapi.R;
import com.nhn.webkit.NhnDownloadListener;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.WebServicePlugin;

import java.lang.reflect.Constructor;
import java.util.Vector;

public class MiniWebViewFragment extends InAppWebViewFragment implements OnNaverLoginRequestHandler, OnProgessChangedListener {
	
	ViewGroup headView = null;
	public ViewGroup tailView = null;
	
	public int mode = 0;
	public String title = null;
	public String appId = null;
	boolean serviceMode = false;
	int xmode=0;
	int closeOption = 0;
	protected Vector<WebServicePlugin> plugins = new Vector<WebServicePlugin>();
	public ProgressBar progressBar = null;
	public MiniVideoCustomView videoCustomView = null;
    /**
     * Any message finishes the host activity with result code 1000. getTailView gives this handler
     * to the mode-0 toolbar as its endHandler.
     */
    final Handler handler=new Handler( new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			MiniWebViewFragment.this.getActivity().setResult(1000);
			MiniWebViewFragment.this.getActivity().finish();
			return true;
		}
	});
	
    public void applyIntent(Intent intent) {
        mode = intent.getIntExtra("mode", 0);
        // Service mode turns on whenever the extra is present, whatever its value.
        if (intent.getStringExtra("EXTRA_SERVICE") != null) {
        	serviceMode = true;
        }
        title = intent.getStringExtra("title");
        appId = intent.getStringExtra("appID");
        
        String plugins[] = intent.getStringArrayExtra("url_plugins");
            if (plugins != null) {
            // One try covers the whole loop. A class that fails to load or construct stops the
            // loading of the classes after it, while earlier plugins stay registered.
            try {
	            for(String className : plugins) {
	            	// With initialize set to false, the class is loaded without running its static
	            	// initializers, and the cast fails for any class that does not extend
	            	// WebServicePlugin.
	            	Class<? extends WebServicePlugin> pluginClass = Class.forName(className, false,
	            			MiniWebViewFragment.class.getClassLoader()).asSubclass(WebServicePlugin.class);
	            	// Each plugin needs a public constructor that takes an IWebServicePlugin, and
	            	// this fragment is passed as that argument.
	            	Constructor<? extends WebServicePlugin> con = pluginClass.getConstructor(WebServicePlugin.IWebServicePlugin.class);
	            	WebServicePlugin plugin = con.newInstance(this);
	            	this.plugins.add(plugin);
	            }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        closeOption = intent.getIntExtra("close_option",0);
    }

	@Override
    public void onCreatedWebViewLayout(ViewGroup parent, NhnWebView view) {
        super.onCreatedWebViewLayout(parent, view);
        if (this.appId != null) {
            view.setDefaultUserAgent(this.appId);
        }
        view.setDownloadListener(new NhnDownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                // APK downloads in service mode go out as a local broadcast carrying the URL.
                // sendBroadcast returns false when no receiver is registered, and that case is
                // only logged.
                if (mimetype != null
                        && mimetype.indexOf("application/vnd.android.package-archive") >= 0
                        && serviceMode) {
                    Intent intent = new Intent();
                    intent.setAction("com.nhn.android.minibrowser.ACTION_APK_DOWNLOAD");
                    intent.putExtra("url", url);
                    try {
                        if (!LocalBroadcastManager.getInstance(
                                MiniWebViewFragment.this.getActivity())
                                .sendBroadcast(intent)) {
                            // download error - no receiver
                            Logger.debug("MiniWeb",
                                    "failed to download");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other downloads are handed to any app that can view the URL with its MIME
                    // type.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        MiniWebViewFragment.this.startActivity(i);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            // setData clears the MIME type, so the retry asks for any viewer of
                            // the bare URL.
                            i.setData(Uri.parse(url));
                            MiniWebViewFragment.this
                                    .startActivity(i);
                        } catch (Exception e2) {
                            Logger.debug("MiniWeb", "failed to open download: " + e2);
                        }
                    }
                }
            }
        });
        view.setOnProgressChangedListener(this);
        view.setOnNaverLoginRequestHandler(this);
        // The video helper gets this fragment so it can reach the activity window.
        this.videoCustomView = new MiniVideoCustomView(view, this);
        this.setVideoCustomViewListener(this.videoCustomView);
    }
    
    private void updateTitle() {
    	if (this.title != null) {
    		// This relies on headView having just been inflated by getHeadView, which is its only
    		// caller.
    		TextView textView = (TextView) this.headView.findViewById(R.id.title);
	    	textView.setText(this.title);
    	}
    }
	@Override
	public View getHeadView(View refer) {
		// Without a title, no header is shown.
		if (this.title != null) {
			if ( this.mode == 3 ) {
				this.headView = (ViewGroup) LayoutInflater.from(refer.getContext()).inflate(R.layout.naver_notice_top_green_bar, null);
			} else {
				this.headView = (ViewGroup) LayoutInflater.from(refer.getContext()).inflate(R.layout.naver_notice_top_option_common, null);
			}
			this.updateTitle();
			return this.headView;
		} 

		return null;
    }
	
	@Override
	public View getTailView(View refer) {
		// Only mode 0 builds the browser toolbar, and the page callbacks cast tailView to it.
		if (this.mode == 0) {
			MiniWebBrowserToolBar toolBar = new MiniWebBrowserToolBar(refer.getContext());
			toolBar.webView = mWebView;
			toolBar.gotoEnabled = true;
			toolBar.updateButtons();
			toolBar.endHandler = this.handler;
			this.tailView = toolBar;
			return tailView;
		} else{
			return super.getTailView(refer);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(NhnWebView view, String url) {
		// Plugins are checked in the order they were added. The first one that matches handles the
		// URL, and returning true stops the web view from loading it.
		for (int i=0;i < this.plugins.size();i++) {
			if (this.plugins.get(i).isMatchedURL(url)) {
				this.plugins.get(i).processURL(view, url, null);
				return true;
			}
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
    
	@Override
	public void onPageStarted(NhnWebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
			// The cast relies on getTailView having built the toolbar in mode 0. progressBar is
			// not assigned here, so it must be set before pages load.
			if (this.mode == 0) {
				MiniWebBrowserToolBar ntoolBar = ((MiniWebBrowserToolBar) this.tailView);
				ntoolBar.updateButtons();
			}
			this.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(NhnWebView view, String url) {
		super.onPageFinished(view, url);
			if (this.mode == 0) {
				MiniWebBrowserToolBar ntoolBar = ((MiniWebBrowserToolBar) this.tailView);
				ntoolBar.updateButtons();
			}
			this.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onProgressChanged(NhnWebView view, int newProgress) {
		// The web view's progress value is passed straight to the bar.
		this.progressBar.setProgress(newProgress);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	/**
	 * Every login request returns false without any action here.
	 */
	@Override
	public boolean onRequestLogin(String url, boolean firstOption, boolean secondOption) {
		
		return false;
	}
	
	/**
	 * Every logout request also returns false.
	 */
	@Override
	public boolean onRequestLogout(String url) {
		return false;
	}
}
