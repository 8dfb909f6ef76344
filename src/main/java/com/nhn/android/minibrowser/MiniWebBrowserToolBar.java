/*
 * Toolbar of four buttons inflated from a layout and wired to the public webView. Back and forward
 * step through its history when possible, goto opens the current URL in another app with an
 * ACTION_VIEW intent, and end posts message 0 to endHandler. Callers assign webView and endHandler
 * and call updateButtons after navigation to refresh the back and forward states.
 */
package com.nhn.android.minibrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nhn.android.webviewcore.R;
import com.nhn.webkit.NhnWebView;

public class MiniWebBrowserToolBar extends FrameLayout {

	View toolbarView = null;
	public NhnWebView webView = null;

	public Handler endHandler = null;

	public boolean gotoEnabled = true;

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A null webView makes back and forward no-ops, but the goto and end listeners and
			// updateButtons use webView and endHandler directly, so these must be assigned first.
			if (webView != null) {
				if(webView.canGoBack()) {
					webView.goBack();
				}
			}
		}
	};
	
	View.OnClickListener forwardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(webView != null) {
				if(webView.canGoForward()) {
					webView.goForward();
				}
			}
		}
	};

	public MiniWebBrowserToolBar(Context context) {
		super(context);
		initViews();
	}
	
	void initViews() {
		// Inflated with no parent, so the root's layout attributes are ignored and it gets the
		// FrameLayout's default parameters when added.
		addView(LayoutInflater.from(getContext()).inflate(R.layout.naver_notice_minibrowser_toolbar, null));
		
		findViewById(R.id.webview_backkey).setOnClickListener(backClickListener);
		findViewById(R.id.webview_forwordkey).setOnClickListener(forwardClickListener);
		findViewById(R.id.webview_gotoKey).setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When gotoEnabled is false the button stays clickable but does nothing.
				if(gotoEnabled) {
					openInExternalBrowser(webView.getUrl());
				}
			}
		});
		findViewById(R.id.webview_endkey).setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endHandler.obtainMessage(0).sendToTarget();
			}
		});
		
	}
	
	void openInExternalBrowser( String url ) {
		
		Uri uri = Uri.parse(url);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK allows starting the activity from the view's context even when it is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
			intent.setData(uri);
			getContext().startActivity(intent);
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure, such as no app handling the Uri, shows a toast. Uris whose scheme
			// starts with "file" get the cannot-show message; all others, including a null scheme,
			// get the no-other-browser message.
			if(uri.getScheme() != null && uri.getScheme().startsWith("file")) {
				Toast.makeText(getContext(),  R.string.minibrowser_toast_msg_cannot_show_on_other_browser, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(),  R.string.minibrowser_toast_msg_not_exist_other_browser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void updateButtons() {
		// Each button's selected state is the inverse of whether its direction can be navigated,
		// so on the first page the back button is selected.
		findViewById(R.id.webview_backkey).setSelected(!webView.canGoBack());
		findViewById(R.id.webview_forwordkey).setSelected(!webView.canGoForward());
	}

	public MiniWebBrowserToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
}
