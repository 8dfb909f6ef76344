/*
 * Provides a sign-in error box that stays hidden until showError is called. The constructor first
 * reads top and bottom padding from XML as dp strings, then inflates the box with that padding in
 * pixels, so reading must come before initView. showError fills an optional title and the message
 * and shows the box; hideError hides it again.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;
import com.navercorp.nid.utils.DimensionUtil;

/**
 * ErrorView
 */
public class NLoginGlobalSignInErrorView extends LinearLayout {

    private View errorView = null;

    private TextView titleView = null;

    private TextView messageView = null;
    
    /**
     * Padding in dp, applied to the inflated box rather than to this layout.
     */
    private float paddingTop = 0; 
    private float paddingBottom = 0; 

    public NLoginGlobalSignInErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readPaddingAttributes(context, attrs);
        initView(context);
    }

    private void readPaddingAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginResourceSignInErrorView);
		String paddingTopText = a.getString(R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_top);
		String paddingBottomText = a.getString(R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_bottom);
		
		try {
			// The unit suffix is removed before parsing, so "12dp" or "12dip" gives 12; a missing
			// attribute or a non-number gives 0.
			paddingTop = Float.parseFloat(paddingTopText.replace("dip", "").replace("dp", ""));
		} catch (Exception e) {
			paddingTop = 0f; 
		}
		try {
			paddingBottom = Float.parseFloat(paddingBottomText.replace("dip", "").replace("dp", ""));
		} catch (Exception e) {
			paddingBottom = 0f; 
		}
		
		a.recycle();
	}

	private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.nloginresource_view_sign_in_error, this, false);
        // Padding is set only top and bottom; left and right are always 0.
        v.setPadding(0, DimensionUtil.dpToPx(paddingTop), 0, DimensionUtil.dpToPx(paddingBottom));
        addView(v);
        errorView = v;

        titleView = (TextView) findViewById(R.id.nloginresource_view_sign_in_error_title);
        messageView = (TextView) findViewById(R.id.nloginresource_view_sign_in_error_msg);

        // Starts hidden so no empty error box is shown before showError.
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        setClickable(true);
    }

    public void showError(String title, String message) {
        // A null or empty title hides the title row, so only the message shows.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        errorView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void hideError() {
        // Only the visibility changes; the title and message keep their text until the next
        // showError.
        errorView.setVisibility(View.GONE);
    }
}
