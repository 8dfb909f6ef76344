/*
 * Handles full-screen video requests for a web view: showing adds a black frame filling the given
 * view group, and hiding removes it. The frame reference doubles as the showing flag, so
 * isShowing, onHideCustomView and onShowCustomView all rely on it being set on show and cleared on
 * hide.
 */
package com.nhn.android.inappwebview.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.webviewcore.R;
import com.nhn.webkit.WebChromeHost;

public class DefaultWebVideoView implements OnVideoCustomViewListener{
	ViewGroup mViewGroup;
	
	FrameLayout overlayView = null;
	int mVideoPosterId = 0;
	public DefaultWebVideoView(ViewGroup webviewGroup){
		mViewGroup = webviewGroup;
	}

    @Override
    public Bitmap getDefaultVideoPoster() {
            return null;
    }

    /**
     * Stacks an indeterminate spinner above the progress message text, using the group's context.
     */
    @Override
    public View getVideoLoadingProgressView() {
    	LinearLayout layout = new LinearLayout(mViewGroup.getContext());
    	layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(mViewGroup.getContext());
        progressBar.setIndeterminate(true);
        TextView textView = new TextView(mViewGroup.getContext());
        textView.setText(R.string.appcore_msg_progress);
        layout.addView(progressBar);
        layout.addView(textView);

        return layout;
    }

	@Override
	public boolean isShowing() {
		return overlayView != null;
	}

	@Override
	public boolean onHideCustomView() {
		if(overlayView != null){
			mViewGroup.removeView(overlayView);
			overlayView = null;
			
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onShowCustomView(View v, WebChromeHost.CustomViewCallback callback) {
		// The frame uses the context of v. In addView, -1 and -1 make it match the group's width
		// and height.
		overlayView = new FrameLayout(v.getContext());
		overlayView.setBackgroundColor( Color.BLACK );
		mViewGroup.addView(overlayView, -1, -1);

		return true;
	}

	@Override
	public boolean onShowCustomView(View v, WebChromeHost.CustomViewCallback callback,int requestedOrientation) {
		onShowCustomView(v, callback);
		
		return true;
	}	
}
