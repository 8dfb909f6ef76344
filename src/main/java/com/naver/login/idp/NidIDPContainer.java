/*
 * Shows up to four identity-provider login buttons plus a toggle that reveals a second row. Both
 * constructors inflate the views first and then style slots from the shared static
 * NidIDPDefine.idpCount and idpTypes. Those values must be set before the view is built, because
 * later changes are not picked up. A tap on a slot checks the simple-login account limit, then
 * starts the token activity for that slot's type. The more button appears only when there are more
 * than two providers, and it shows or hides the second row.
 */
package com.naver.login.idp;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.login.core.account.NidAccountManager;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

public class NidIDPContainer extends LinearLayout implements View.OnClickListener{
	private static final String logTag = "NidIDPContainer";

	/**
	 * Set in initViews and cast to Activity in startIdpLogin, so the view must be built with an
	 * Activity context for a login to start.
	 */
	private Context context;

	private LinearLayout moreButton;
	private ImageView arrowImage;
	private LinearLayout secondContainer;

	/**
	 * Slot i shows the provider in NidIDPDefine.idpTypes[i]. There are four slots to match the
	 * four button layouts in the inflated resource, so idpCount must not exceed 4.
	 */
	private RelativeLayout[] layouts = new RelativeLayout[4];
	private TextView[] titles = new TextView[4];
	private ImageView[] images = new ImageView[4];

	/**
	 * True while the second row is shown; flipped on each tap of the more button.
	 */
	private boolean expanded = false;
	
	public NidIDPContainer(Context context) {
		super(context);
		initViews(context);
		// With idpCount 3 or 4 the toggle is shown and wired. With 2 or fewer it keeps its
		// inflated state and gets no listener.
		if (NidIDPDefine.idpCount > 2) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setClickable(true);
			moreButton.setOnClickListener(this);
		}
		updateIdpButtons();
	}
	
	public NidIDPContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

		if (NidIDPDefine.idpCount > 2) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setClickable(true);
			moreButton.setOnClickListener(this);
		}
		updateIdpButtons();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// A clickable container consumes taps that land outside its buttons instead of passing
		// them to views behind it.
		setClickable(true);
	}

	@Override
	public void onClick(View view) {			
		// Matches by identity against the stored slot views, and the slot index selects the
		// matching type code.
		if (view == layouts[0]) {
			startIdpLogin(NidIDPDefine.idpTypes[0]);
		} else if (view == layouts[1]) {
			startIdpLogin(NidIDPDefine.idpTypes[1]);
		} else if (view == layouts[2]) {
			startIdpLogin(NidIDPDefine.idpTypes[2]);
		} else if (view == layouts[3]) {
			startIdpLogin(NidIDPDefine.idpTypes[3]);
		} else if (view == moreButton) {
			// INVISIBLE, unlike GONE, keeps the row's space reserved, so the layout height does
			// not change when toggling.
			if (!expanded) {
	    		expanded = true;
	    		secondContainer.setVisibility(View.VISIBLE);
	    		arrowImage.setSelected(true);
	    	}
	    	else {
	    		expanded = false;
	    		secondContainer.setVisibility(View.INVISIBLE);
	    		arrowImage.setSelected(false);
	    	}
		}
	}

	private void updateIdpButtons() {
		// Only the first idpCount slots are shown and wired. A type code other than 1 or 2 leaves
		// its slot visible and clickable but unstyled.
		for( int i = 0; i < NidIDPDefine.idpCount; ++i) {
			layouts[i].setVisibility(View.VISIBLE);
			layouts[i].setClickable(true);
			layouts[i].setOnClickListener(this);

			// 1: Facebook, 2: LINE
			switch(NidIDPDefine.idpTypes[i]) {
			case 1:
				layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_facebook_bg);
				images[i].setImageResource(R.drawable.nloginresource_img_facebook_2x);
				titles[i].setText(R.string.nid_idp_name_facebook);
				break;
			case 2:
				layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_line_bg);
				images[i].setImageResource(R.drawable.nloginresource_img_line_2x);
				titles[i].setText(R.string.nid_idp_name_line);
				break;
			default:
				break;
			}
		}
	}

	private void startIdpLogin(int type) {
		// When no further simple-login account may be added, shows a one-button dialog stating the
		// limit and returns without starting a login.
		if (!NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
			final int MAX_SIMPLE_LOGIN_NUM = 3;
			int ALLOW_ADD_NUM = MAX_SIMPLE_LOGIN_NUM;
			// The format string receives the fixed maximum of 3.
			String msg = String.format(context.getString(R.string.nloginglobal_simple_add_id_limited_max_num), ALLOW_ADD_NUM);

			NLoginTabletDialog.showConfirmDlgNoTitleOneBtn(context, msg);
			return;
		}

		// 600 is passed as the request code; type codes other than 1 and 2 start nothing.
		switch(type) {
			case 1:
				NLoginGlobalUIManager.startGetTokenActivityForResult((Activity)context, IDPType.FACEBOOK, 600);
				break;
			case 2:
				NLoginGlobalUIManager.startGetTokenActivityForResult((Activity)context, IDPType.LINE, 600);
				break;
			default:
				break;
		}
	}
	
	private void initViews(Context context) {
		this.context = context;
		// Because attachToRoot is true, inflate returns this container itself, and the lookups
		// below search the children just added.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View idpContainer = inflater.inflate(R.layout.nid_view_idp_container, this, true);

		moreButton = (LinearLayout)idpContainer.findViewById(R.id.nloginresource_bt_snslogin_more);
		arrowImage = (ImageView)idpContainer.findViewById(R.id.nloginresource_bt_snslogin_arrow);
		secondContainer = (LinearLayout)idpContainer.findViewById(R.id.nloginresource_idp_second_container);

		layouts[0] = (RelativeLayout)idpContainer.findViewById(R.id.nloginresource_idp_first_layout);
		layouts[1] = (RelativeLayout)idpContainer.findViewById(R.id.nloginresource_idp_second_layout);
		layouts[2] = (RelativeLayout)idpContainer.findViewById(R.id.nloginresource_idp_third_layout);
		layouts[3] = (RelativeLayout)idpContainer.findViewById(R.id.nloginresource_idp_fourth_layout);

		titles[0] = (TextView)idpContainer.findViewById(R.id.nloginresource_idp_first_title);
		titles[1] = (TextView)idpContainer.findViewById(R.id.nloginresource_idp_second_title);
		titles[2] = (TextView)idpContainer.findViewById(R.id.nloginresource_idp_third_title);
		titles[3] = (TextView)idpContainer.findViewById(R.id.nloginresource_idp_fourth_title);

		images[0] = (ImageView)idpContainer.findViewById(R.id.nloginresource_idp_first_image);
		images[1] = (ImageView)idpContainer.findViewById(R.id.nloginresource_idp_second_image);
		images[2] = (ImageView)idpContainer.findViewById(R.id.nloginresource_idp_third_image);
		images[3] = (ImageView)idpContainer.findViewById(R.id.nloginresource_idp_fourth_image);
	}
}
