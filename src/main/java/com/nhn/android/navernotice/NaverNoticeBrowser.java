/*
 * A MiniWebBrowser that uses its own layout and a NoticeWebFragment, plus an event layout whose
 * visibility depends on fields of that fragment. Because it assigns the fragment to webFragment,
 * the inherited onPostCreate and back-key handling work on it.
 */
package com.nhn.android.navernotice;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nhn.android.minibrowser.MiniWebBrowser;

public class NaverNoticeBrowser extends MiniWebBrowser {

	@Override
	protected void setupViews() {
		setContentView(R.layout.naver_notice_webview_layout2);
		
		Intent intent = getIntent();
		url = intent.getData().toString();
		
		NoticeWebFragment noticewebFragment = new NoticeWebFragment();
		noticewebFragment.applyIntent(intent);
		noticewebFragment.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		
		// the event layout stays visible only for display type 2 that is exposed or carries event data
		noticewebFragment.eventLayout = (ViewGroup) findViewById(R.id.navernotice_webview_eventlayout);
		// displayType, isExposed and eventData are read right after applyIntent and before the
		// fragment is attached, so only values set there or field defaults count.
		if( noticewebFragment.displayType == 2){
			if(!noticewebFragment.isExposed && noticewebFragment.eventData == null){
				noticewebFragment.eventLayout.setVisibility(View.GONE);
			}
		}else{
			noticewebFragment.eventLayout.setVisibility(View.GONE);
		}
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.web_holder, noticewebFragment);
		ft.commit();
		
		// Assigned so the inherited onPostCreate loads url into this fragment and onKeyUp checks
		// its video custom view.
		webFragment = noticewebFragment;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only defers to the superclass.
		super.onConfigurationChanged(newConfig);
	}
}
