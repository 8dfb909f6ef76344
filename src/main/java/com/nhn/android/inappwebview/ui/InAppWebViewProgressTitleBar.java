/*
 * Shows a single thin horizontal progress bar that callers drive through setProgress. The bar
 * hides once the value reaches exactly 100, and it can be restyled with a drawable resource.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.util.GraphicUtil;

public class InAppWebViewProgressTitleBar  extends LinearLayout
{

	public InAppWebViewProgressTitleBar(Context context)
	{
		super(context, null);

		setOrientation(LinearLayout.VERTICAL);

		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		// The bar spans the full width and is 2 dp tall, with GraphicUtil.dpToPx turning 2.0 into
		// the pixel height.
		addView(mProgressBar, LayoutParams.MATCH_PARENT, GraphicUtil.dpToPx(2.0F));
	}

	private ProgressBar mProgressBar = null;

	public void setProgress(int progress)
	{
		mProgressBar.setProgress(progress);

		// Only exactly 100 hides the bar; 101 or more leaves it visible. INVISIBLE keeps the 2 dp
		// row in the layout, so content below does not shift when loading ends.
		if(progress == 100)
			mProgressBar.setVisibility(View.INVISIBLE);
		else
			mProgressBar.setVisibility(View.VISIBLE);
	}
	
	public void setProgressDrawable(Resources resources, int progressDrawable){
		// If the resource yields a null drawable, the current progress drawable stays in place.
		Drawable drawable = resources.getDrawable(progressDrawable);
		if(drawable != null){
			mProgressBar.setProgressDrawable(drawable);
		}
	}
}
