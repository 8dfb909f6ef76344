/*
 * Hosts a MiniWebViewFragment in the web_holder container and loads the URL taken from the
 * launching intent's data. onCreate builds the views, and onPostCreate later hands the stored url
 * to the fragment. Back closes the activity with result code 1001, while a showing video custom
 * view is dismissed by the fragment instead.
 */
package com.nhn.android.minibrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nhn.android.baseapi.CommonBaseFragmentActivity;
import com.nhn.android.webviewcore.R;

public class MiniWebBrowser extends CommonBaseFragmentActivity implements View.OnClickListener {
	
	protected String url = "";
	protected MiniWebViewFragment webFragment = null;
	
	/**
	 * Protected so subclasses can swap the layout and fragment; they must still set url and
	 * webFragment, because onPostCreate and onKeyUp read both.
	 */
	protected void setupViews() {
		setContentView(R.layout.naver_notice_webview_layout);
		
		Intent intent = getIntent();
		// The intent must carry a data Uri; when it is null, toString throws here.
		url = intent.getData().toString();
		
		webFragment = new MiniWebViewFragment();		
		webFragment.applyIntent(intent);
		webFragment.progressBar = (ProgressBar) findViewById(R.id.progress_bar); 
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		ft.replace(R.id.web_holder, webFragment);
		ft.commit();
		
	}

	@Override
	public void onBackPressed() {
		setResult(1001);
		finish();
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, and setContentView
		// only runs later in setupViews.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// A showing video custom view consumes the back key-up so the fragment can close it
        	// without finishing; otherwise the default Activity handling applies.
        	if(webFragment != null && webFragment.isVideoCustomViewShowing()) {
        		webFragment.onBackKeyPressed();
                return true;
			}
		}
        result = super.onKeyUp(keyCode, event);
		return result;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Runs after onCreate, so the fragment committed in setupViews already exists when the URL
		// is loaded.
		webFragment.loadURL(url);
	}

}
