/*
 * Shows the accounts saved on the device as a list for one-tap sign-in and deletion, with an
 * optional description line and top margin. setConfig, setConfigForMyInfo and onResume store
 * display options and then call updateView. updateView picks the ids to show and rebuilds the
 * adapter through updateListView. Row taps come back as view tags of the form "code|position". A
 * login tap sends the id to mClickHandler, and a delete tap opens a confirmation dialog whose
 * ConfirmDeleteListener later notifies mDeleteHandler. Construction also starts a server check of
 * the saved ids that refreshes the view once it answers.
 */
package com.navercorp.nid.login.simple.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.NidConnectionCallback;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.utils.ListViewUtils;

import java.util.ArrayList;

import logging.Logger;

@Keep
public class NLoginTabletSimpleIdListView extends LinearLayout {
	protected static final String TAG = NLoginTabletSimpleIdListView.class.getSimpleName();

	Activity mActivity;
	// list
	private LinearLayout mSimpleIdListMainLayoutId;
	private ListView mSimpleIdListView;
	private TextView mTvDesc;
	private View mMarginTopView;
	private SimpleIdAdapter mAdpt;
	private String mDescriptionMsg;
	private CharSequence mDescriptionCharSequence;
	private boolean mIsShowLoggedIdElementChecker;
	private boolean mIsWorkingWhenShowingChecker = false;
	private boolean mIsShowOnlyMe = false;
	private boolean mIsShowMarginTopView = false;
	private String mInvisibleId;

	private NLoginTabletListViewClickHandler mClickHandler;
	/**
	 * Package-private so ConfirmDeleteListener can post the deleted id to it; it may be null, in
	 * which case nothing is posted.
	 */
	NLoginTabletListViewClickHandler mDeleteHandler;

	public NLoginTabletSimpleIdListView(Context context) {
		super(context);

		initData(context);
		initView(context);
	}

	public NLoginTabletSimpleIdListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initData(context);
		initView(context);
	}

	/**
	 * With no saved accounts no request is made; otherwise the view is redrawn with isFirst false
	 * when the confident-id check answers.
	 */
	private void initData(Context context) {
		int cntId = NidAccountManager.getAccountCount();
		if (cntId > 0) {
			NaverNidConnection request = new NaverNidConnection();
			request.requestCheckConfidentId(context, NidAccountManager.getAccountList(), false, new NidConnectionCallback(context) {
				@Override
				public void onResult(ResponseData data) {
					super.onResult(data);
					updateView(false);
				}
			});
		}
	}

	private void initView(Context context) {
		LayoutInflater infService = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View addFrame = infService.inflate(
				R.layout.nloginresource_commonlayout_simple_id_list, this, false);
		addView(addFrame);

		// list
		mSimpleIdListMainLayoutId = (LinearLayout) findViewById(R.id.nloginglobal_simple_id_managing_list_ok);
		mSimpleIdListView = (ListView) findViewById(R.id.nloginglobal_simple_id_managing_list);
		mSimpleIdListView.setScrollContainer(false);
		mMarginTopView = (View) findViewById(R.id.nloginresource_simple_signin_margin_view);
		mTvDesc = (TextView) findViewById(R.id.nloginglobal_simple_signin_tv_signin_desc);
	}

	/**
	 * 리스트뷰를 업데이트한다.
	 */
	private void updateListView(ArrayList<String> nidIdList, boolean isFirst) {
		// Rebuilds the whole adapter on every call, so row state is taken from the current account
		// and login status each time.
		ArrayList<SimpleIdData> listdata = new ArrayList<SimpleIdData>();

		boolean isNowLoggedIn;
		String idNode;
		for (String id : nidIdList) {
			idNode = id;
			// A row is marked as logged in only if a login exists and its id equals the effective
			// id; e.g. ids [a, b] with effective id b mark only b.
			isNowLoggedIn = NLoginManager.isLoggedIn() && NLoginManager.getEffectiveId().equals(idNode);
			listdata.add(new SimpleIdData(getContext(), idNode, NidAccountManager.hasConfidentId(idNode), isNowLoggedIn));
		}


		mAdpt = new SimpleIdAdapter(getContext(), listdata, mIsShowLoggedIdElementChecker, mIsWorkingWhenShowingChecker, isFirst, mSignInListener, mDeleteListener);
		mSimpleIdListView.setAdapter(mAdpt);

		try {
			// Sizes the list to fit all its rows; if that fails the list keeps its default height
			// and the error is only logged.
			ListViewUtils.setListViewHeightBasedOnChildren(mSimpleIdListView);
		} catch (Exception e) {
			Logger.debug(TAG, "changing height of Listview failed! " + e.getMessage());
		}
	}

	/**
	 * 계정 목록, 설명, 상단 여백의 표시 상태를 갱신한다.
	 */
	private void updateView(boolean isFirst) {
		ArrayList<String> idList = null;
		try {
			// On an exception idList stays null, which hides the list below unless only the
			// logged-in account is to be shown.
			idList = NidAccountManager.getAccountListWithoutTarget(mInvisibleId);
		} catch (Exception e) {
			// 아무것도 안한다
		}

		// 내 정보 화면이면 로그인된 계정만 보여준다.
		if (mIsShowOnlyMe) {

			// In my-info mode the list is replaced by the effective id alone, or by an empty list
			// when not logged in, which hides the list.
			String effectId = NLoginManager.getEffectiveId();

			idList = new ArrayList<String>();
			if (NLoginManager.isLoggedIn() && !TextUtils.isEmpty(effectId)) {
				idList.add(effectId);
			}
		}

		if (idList != null && idList.size() > 0) {
			mSimpleIdListMainLayoutId.setVisibility(View.VISIBLE);
			// 리스트
			updateListView(idList, isFirst);
		} else {
			mSimpleIdListMainLayoutId.setVisibility(View.GONE);
		}

		// A String description takes priority over the CharSequence one; the CharSequence is used
		// only when the String is empty or null.
		if (TextUtils.isEmpty(mDescriptionMsg)) {
			// 설명이 없으면 안보이게....
			if (TextUtils.isEmpty(mDescriptionCharSequence)) {
				mTvDesc.setVisibility(View.GONE);
			} else {
				mTvDesc.setText(mDescriptionCharSequence);
			}
		} else {
			mTvDesc.setVisibility(View.VISIBLE);
			mTvDesc.setText(mDescriptionMsg);

		}

		// The top margin view is shown only when the last setConfig call asked for it.
		if (mIsShowMarginTopView) {
			mMarginTopView.setVisibility(View.VISIBLE);

		} else {
			mMarginTopView.setVisibility(View.GONE);
		}
	}

	private OnClickListener mSignInListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			// Tags look like "login|3", which splits into ["login", "3"] and selects adapter item
			// 3; any other number of parts is logged and ignored.
			String[] data = tag.split("\\|");
			if (data == null || data.length != 2) {
				Logger.error(TAG, "listview error - length :" + ((data == null) ? "null" : data.length));
				return;
			}

			int pos = Integer.valueOf(data[1]);
			SimpleIdData vo = (SimpleIdData) mAdpt.getItem(pos);

			if ("login".equals(data[0])) {
				// 로그인 아이콘
				vo.isNowLoggedIn();

				NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_ACCOUNT_LIST : NClickCode.SSI_ACCOUNT_LIST);

				if (LoginDefine.DEVELOPER_VERSION) {
					Logger.debug(TAG, "SimpleIdAdapter log-in id:" + vo.getFullId());
				}

				// While the login manager is busy the tap is dropped, so a second login cannot
				// start over a running one.
				if (NLoginManager.isBusy()) {
					if (LoginDefine.DEVELOPER_VERSION) {
						Toast.makeText(getContext(), "이미 로그인 진행 중 (개발버젼만나오는메시지)", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (mClickHandler != null) {
						Message msg = new Message();
						// what 0 with the full id as obj is the message the click handler receives
						// for a sign-in request.
						msg.what = 0;
						msg.obj = vo.getFullId();

						mClickHandler.sendMessage(msg);
					}
				}
			} else {
				Logger.error(TAG, "non-valid code : " + data[0]);
			}

		}
	};

	private OnClickListener mDeleteListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			// Same "code|position" tag format as the sign-in listener, but only the "del" code is
			// acted on.
			String[] data = tag.split("\\|");
			if (data == null || data.length != 2) {
				Logger.error(TAG, "listview error - length :"
						+ ((data == null) ? "null" : data.length));
				return;
			}

			int pos = Integer.valueOf(data[1]);
			SimpleIdData vo = (SimpleIdData) mAdpt.getItem(pos);

			if ("del".equals(data[0])) {
				// 삭제 아이콘
				NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_ACCOUNT_DELETE : NClickCode.SSI_ACCOUNT_DELETE);
				// Passes whether this row is the logged-in account so ConfirmDeleteListener can
				// also request a server logout after deletion.
				showDiglogForListViewElement(vo.getFullId(), vo.isNowLoggedIn());
			} else {
				Logger.error(TAG, "non-valid code : " + data[0]);
			}

		}
	};

	/******************************************************************************************************************
	 * LIFE CYCLE
	 ****************************************************************************************************************/
	@Override
	protected void onFinishInflate() {
		setClickable(true);
	}

	public void onResume(String invisibleId) {
		onResume(invisibleId, false);
	}

	/**
	 * Sets the id to leave out before redrawing, so an id hidden by an earlier setConfig is
	 * replaced here.
	 */
	public void onResume(String invisibleId, boolean isFirst) {
		mInvisibleId = invisibleId;
		updateView(isFirst);
	}

	/******************************************************************************************************************
	 * Setters
	 ****************************************************************************************************************/
	public void setConfig(Activity ac, CharSequence msg, String hiddenId, boolean isShowLoggedInElementChecker, boolean isWorkingWhenShowingChecker) {
		setConfig(ac, msg, hiddenId, isShowLoggedInElementChecker, isWorkingWhenShowingChecker, false);
	}

	public void setConfig(Activity ac, CharSequence msg, String hiddenId, boolean isShowLoggedInElementChecker, boolean isWorkingWhenShowingChecker, boolean isShowMarginTopView) {

		mDescriptionCharSequence = msg;
		// Passing null for msg chooses the String overload, so mDescriptionMsg is cleared and the
		// stored CharSequence becomes the shown description.
		setConfig(ac, null, hiddenId, isShowLoggedInElementChecker, isWorkingWhenShowingChecker, isShowMarginTopView);
	}

	public void setConfig(Activity ac, String msg, String hiddenId, boolean isShowLoggedInElementChecker, boolean isWorkingWhenShowingChecker) {
		setConfig(ac, msg, hiddenId, isShowLoggedInElementChecker, isWorkingWhenShowingChecker, false);
	}

	/**
	 * 목록 표시 설정을 저장하고 화면을 갱신한다. hiddenId 계정은 목록에서 제외된다.
	 */
	public void setConfig(Activity ac, String msg, String hiddenId, boolean isShowLoggedInElementChecker, boolean isWorkingWhenShowingChecker, boolean isShowMarginTopView) {
		mActivity = ac;
		mInvisibleId = hiddenId;
		mIsShowLoggedIdElementChecker = isShowLoggedInElementChecker;
		mIsWorkingWhenShowingChecker = isWorkingWhenShowingChecker;
		mIsShowMarginTopView = isShowMarginTopView;

		mDescriptionMsg = msg;

		// Redraws at once with isFirst false, so the settings above must all be stored before this
		// call.
		updateView(false);

	}

	public void setConfigForMyInfo(Activity ac, String msg) {
		// This flag is set here and nowhere in this class is it cleared, so later setConfig calls
		// still show only the logged-in account.
		mIsShowOnlyMe = true;
		setConfig(ac, msg, null, true, false, false);
	}

	public void setListViewClickHandler(
			NLoginTabletListViewClickHandler logoutHandler,
			NLoginTabletListViewClickHandler deleteHandler) {
		// The first handler receives sign-in taps and the second receives deleted ids from
		// ConfirmDeleteListener.
		mClickHandler = logoutHandler;
		mDeleteHandler = deleteHandler;

	}

	protected void showDiglogForListViewElement(String id, boolean isLoggedIn) {
		// The confirm button starts the deletion through ConfirmDeleteListener; the cancel button
		// only sends a click statistic.
		NLoginTabletDialog.showConfirmDlgNoTitle2Btn(
				getContext(),
				R.string.nloginglobal_simple_delete_id_str_desc_logout,
				R.string.nloginglobal_common_delete, new ConfirmDeleteListener(
						this, id, isLoggedIn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_CANCEL : NClickCode.SSI_SIMPLE_ACCOUNT_DELETE_CANCEL);
					}
				}
		);
	}

	/**
	 * 리스트 설명 아래있는 안내 부분 표시를 변경한다.
	 */
	public void updateListDescription(Spanned msg) {

		// An empty msg keeps the earlier description, so this method cannot clear a description
		// once one is set.
		if (!TextUtils.isEmpty(msg)) {
			mDescriptionCharSequence = msg;
		}

		if (TextUtils.isEmpty(mDescriptionCharSequence)) {
			mTvDesc.setVisibility(View.GONE);
		} else {
			mTvDesc.setText(mDescriptionCharSequence);
		}
	}
}
