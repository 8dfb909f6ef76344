/*
 * Builds the page layout around a web view: a RelativeLayout with a head strip at the top, a tail
 * strip at the bottom, a body between them, optional corner buttons and optional overlay views. A
 * caller-supplied ViewAdapter provides every piece. createView asks it for each one and places
 * what it returns. When the adapter gives no body, it falls back to a white frame holding the web
 * view. The head, tail and body frames are kept in public fields so callers can reach them after
 * createView returns.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.util.GraphicUtil;

import com.nhn.webkit.NhnWebView;

public class DefaultLayoutCreater 
{

	/**
	 * The body's BELOW and ABOVE rules find the head and tail frames through these ids.
	 */
	public static final int ID_HEAD_VIEW = 0x8FFF0001;
	public static final int ID_TAIL_VIEW = 0x8FFF0002;
	public static final int ID_BODY_VIEW = 0x8FFF0003;
	
	/**
	 * Replaced with new frames on every createView call.
	 */
	public FrameLayout headView = null;
	public FrameLayout tailView = null;
	public FrameLayout bodyView = null;
	
	int topMargin = 0;
	/**
	 * Body height in pixels, used only by the fallback body and only when above zero.
	 */
	public int bodyHeight = 0;
	
	/**
	 * Any getter may return null to leave that piece out. The result of getBodyView is cast to
	 * FrameLayout, so it must be a FrameLayout or null. The button and overlay getters are called
	 * with a null parent.
	 */
	public static interface ViewAdapter
	{
		public View getHeadView(View parent);
		public View getTailView(View parent);
		public View getBodyView(View parent, NhnWebView webView);
		public View getLeftButton(View parent);
		public View getRightButton(View parent);
		public View getOverayHeadView(View parent);
		public View getOverayTailView(View parent);
	}
	
	public DefaultLayoutCreater()
	{
		
	}
	/**
	 * Children are added in the order body, buttons, head, tail, overlays. RelativeLayout draws
	 * later children above earlier ones, so the overlays sit on top and the buttons draw over the
	 * body.
	 */
	public View createView(Context context, NhnWebView webView, ViewAdapter adapter)
	{
		RelativeLayout baseView = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = null;
		
		headView = new FrameLayout(context);
		tailView = new FrameLayout(context);
		
		
		// Head and tail get their own frame as parent. A null result hides that frame with GONE,
		// but the frame is still added to the layout.
		View head = adapter.getHeadView(headView);
		View tail = adapter.getTailView(tailView);
		View overayHead = adapter.getOverayHeadView(null);
		View overayTail = adapter.getOverayTailView(null);
		
		if(head != null)
		{
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the content takes the full width and
			// its own height.
			headView.addView(head, -1, -2);
			headView.setVisibility(View.VISIBLE);
		}
		else
			headView.setVisibility(View.GONE);
		
		if(tail != null)
		{
			tailView.addView(tail, -1, -2);
			tailView.setVisibility(View.VISIBLE);
		}
		else
			tailView.setVisibility(View.GONE);
		
		// the body fills the space between the head and the tail
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, ID_HEAD_VIEW);
		params.addRule(RelativeLayout.ABOVE, ID_TAIL_VIEW);
		
		// The ids are set after the rules that name them, which works because RelativeLayout
		// resolves rules by id at layout time, once both frames are added.
		headView.setId(ID_HEAD_VIEW);
		tailView.setId(ID_TAIL_VIEW);
		
		
		// A body from the adapter is added as is: bodyHeight is not applied and the web view is
		// not inserted, so the adapter must place the web view itself.
		bodyView =(FrameLayout)adapter.getBodyView(baseView, webView);
		if(bodyView != null){
			bodyView.setId( ID_BODY_VIEW );
			bodyView.setBackgroundColor( Color.WHITE );
			baseView.addView( bodyView, params );
		}else
		{
			bodyView = new FrameLayout( context );
			bodyView.setId( ID_BODY_VIEW );
			bodyView.setBackgroundColor( Color.WHITE );
			// The height is applied only when positive; zero or a negative value keeps
			// FILL_PARENT.
			if(bodyHeight>0)
			{
				params.height = bodyHeight;
			}
			baseView.addView( bodyView, params );
			
			// The fallback body hosts the view returned by webView.getThis(), added with the
			// frame's default layout params.
			bodyView.addView(webView.getThis());
		}
		
		// A button that already carries layout params is added with them unchanged. Otherwise it
		// is pinned to the bottom-left corner at wrap-content size, with no margins.
		View leftButton = adapter.getLeftButton(null);
		if(leftButton !=null){
			if(leftButton.getLayoutParams()==null)
			{
				params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);				
				baseView.addView( leftButton, params );
			}else
			{
				baseView.addView( leftButton);
			}
		}
		
		// The same variable now holds the right button. Without its own params, it goes to the
		// bottom-right corner with 10 dp margins converted by GraphicUtil.dpToPx.
		leftButton = adapter.getRightButton(null);
		if(leftButton !=null){
			if(leftButton.getLayoutParams()==null)
			{
				params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = GraphicUtil.dpToPx(10.0F);
				params.rightMargin = GraphicUtil.dpToPx(10.0F);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);				
				baseView.addView( leftButton, params );		
				
			}else
			{
				baseView.addView( leftButton);
			}
		}
		
		
		params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
		// A hidden head or tail frame is still added here and takes no space.
		baseView.addView(headView, params);
		
		params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		
		baseView.addView(tailView, params);
		
		// Overlays go last so they draw over everything else, aligned to the top and bottom edges.
		// Any layout params they came with are replaced.
		if(overayHead!=null)
		{
			params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			overayHead.setLayoutParams(params);
			baseView.addView(overayHead);
		}
		if(overayTail!=null)
		{
			params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			overayTail.setLayoutParams(params);
			baseView.addView(overayTail);
		}
		
		
        return baseView;
	}
	
}
