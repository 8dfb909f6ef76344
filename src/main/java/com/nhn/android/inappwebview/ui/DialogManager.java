/*
 * Builds and tracks the dialogs shown around the web view. One shared instance keeps at most one
 * of two loading indicators: a translucent dialog holding only a spinner, or a ProgressDialog with
 * a message. Both are tied to the activity stored in mActivity, and showing either one dismisses
 * and forgets the other. The static helpers return AlertDialog builders filled from fixed
 * DialogResource tables set up in the static block; the caller decides when to call show.
 */
package com.nhn.android.inappwebview.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nhn.android.webviewcore.R;

public class DialogManager {

	/**
	 * At most one of mSimpleDialog and mDialog is kept at a time. mActivity is the activity the
	 * kept one was created with, and it is cleared whenever that dialog is dropped.
	 */
	private Dialog mSimpleDialog;
	private ProgressDialog mDialog;
	private Activity mActivity;

	public static void showDownloadFailureToast(Context context) {
	}

	public static void showDownloadCompleteToast(Context context) {
	}

	/**
	 * Resource ids for one dialog. A field left at INVALID_RESOURCE_ID means that part is not set
	 * on the builder.
	 */
	static class DialogResource {
		public int mTitleResId = INVALID_RESOURCE_ID;
		public int mIcon = INVALID_RESOURCE_ID;
		public int mMessageTxtResId = INVALID_RESOURCE_ID;
		public int mPositiveBtnNameResId = INVALID_RESOURCE_ID;
		public int mNegativeBtnNameResId = INVALID_RESOURCE_ID;
	}

	/**
	 * Applies each set field of resource to a new builder and attaches the search-key listener. A
	 * button whose name id is -1 is left out even if a listener is passed. A button with a null
	 * listener still appears and simply closes the dialog.
	 */
	static AlertDialog.Builder createAlertDialog(final Context context,
			DialogResource resource,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (resource.mTitleResId != INVALID_RESOURCE_ID) {
			builder.setTitle(resource.mTitleResId);
		}

		if (resource.mIcon != INVALID_RESOURCE_ID) {
			builder.setIcon(resource.mIcon);
		}

		if (resource.mMessageTxtResId != INVALID_RESOURCE_ID) {
			builder.setMessage(resource.mMessageTxtResId);
		}

		if (resource.mPositiveBtnNameResId != INVALID_RESOURCE_ID) {
			builder.setPositiveButton(resource.mPositiveBtnNameResId,
					positiveListener);
		}

		if (resource.mNegativeBtnNameResId != INVALID_RESOURCE_ID) {
			builder.setNegativeButton(resource.mNegativeBtnNameResId,
					negativeListener);
		}

		builder.setOnKeyListener(SearchKeyIgnoreListener.getInstnace());

		return builder;
	}

	/**
	 * Shared key listener: returning true marks the search key as handled so the dialog does not
	 * act on it, and false lets every other key through.
	 */
	public static class SearchKeyIgnoreListener implements
			DialogInterface.OnKeyListener {

		protected SearchKeyIgnoreListener() {
		}

		protected static SearchKeyIgnoreListener mInstance = null;

		/**
		 * Creates the single instance on first use and returns the same one afterwards.
		 */
		public static SearchKeyIgnoreListener getInstnace() {
			if (mInstance == null)
				mInstance = new SearchKeyIgnoreListener();
			return mInstance;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_SEARCH) // 검색키 방지
				return true;
			return false;
		}
	}

	/**
	 * Creates the shared manager on the first call. The indicator fields track what is on screen
	 * only if all callers use this one instance.
	 */
	public static DialogManager getInstance() {
		if (mInstance == null) {
			mInstance = new DialogManager();
		}
		return mInstance;
	}

	/**
	 * Shows a dialog whose only content is a ProgressBar on a translucent, title-less theme, and
	 * returns it already showing. cancelListener runs when a cancelable dialog is backed out of,
	 * and it may be null.
	 */
	public static Dialog showProgressDialog(final Context context,
			final CharSequence title, final CharSequence message,
			boolean indeterminate, boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener) {
		ProgressBar progressBar = new ProgressBar(context);
		Dialog dlg = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dlg.setTitle(title);
		dlg.setCancelable(cancelable);
		dlg.setOnCancelListener(cancelListener);
		dlg.setContentView(progressBar);
		dlg.show();
		return dlg;
	}
	
	/**
	 * activity must not be null, because isFinishing is called on it directly. Any ProgressDialog
	 * is dropped first. An existing simple indicator is returned as is, and a finishing activity
	 * gets back whatever is stored, possibly null.
	 */
	public Dialog showSimpleIndicater(Activity activity) {
		if (mDialog != null) {
			// Dismisses only while the owning activity is alive and the dialog is up; the
			// references are dropped either way.
			if (mActivity != null && !mActivity.isFinishing() && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mActivity = null;
			mDialog = null;
		}		
		
		if (activity.isFinishing() == false) {
			
			if (mSimpleDialog == null) {
				mActivity = activity;
				mSimpleDialog = showProgressDialog(activity, null, null, true,
						true, null);
			}
		}
		
		return mSimpleDialog;
	}

	/**
	 * Drops both indicators, dismissing each one only while mActivity is set and not finishing.
	 */
	public void hideSimpleIndicator ()
	{
		if (mDialog != null) {
			if (mActivity != null && !mActivity.isFinishing() && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mActivity = null;
			mDialog = null;
		}		
		
		if(mSimpleDialog != null)
		{
			if (mActivity != null && mActivity.isFinishing() == false) {
				mSimpleDialog.dismiss();
			}

			mActivity = null;
			mSimpleDialog = null;	
		}
	}
	
	/**
	 * Mirror of showSimpleIndicater: it drops any simple indicator, then creates a cancelable
	 * indeterminate ProgressDialog with messageString if none exists. A null or finishing activity
	 * shows nothing new.
	 */
	public void showIndicater(Activity activity, int stringId, String messageString) {
		
		
		if(mSimpleDialog != null)
		{
			if (mActivity != null && !mActivity.isFinishing()) {
				mSimpleDialog.dismiss();
			}
			mActivity = null;
			mSimpleDialog = null;
		}

		if (activity != null && !activity.isFinishing()) {
			if (mDialog == null) {
				mActivity = activity;
				mDialog = new ProgressDialog(mActivity);
				mDialog.setMessage(messageString);
				mDialog.setIndeterminate(true);
				mDialog.setCancelable(true);
				mDialog.setOnKeyListener(SearchKeyIgnoreListener.getInstnace());
			}
			// show is called even when mDialog already existed, so a repeated call brings back the
			// same dialog.
			mDialog.show();
		}
	}
	
	/**
	 * Drops both indicators, the simple one first. The ProgressDialog is dismissed only if it is
	 * still showing and its activity is alive.
	 */
	public void hideIndecator() {
		if(mSimpleDialog != null)
		{
			if (mActivity != null
					&& mActivity.isFinishing() == false) {
				mSimpleDialog.dismiss();
			}

			mActivity = null;
			mSimpleDialog = null;	
		}
		
		if (mDialog != null) {
			if (mActivity != null
					&& mActivity.isFinishing() == false) {
				if(mDialog.isShowing())
					mDialog.dismiss();
			}

			mActivity = null;
			mDialog = null;
		}

	}

	/**
	 * Reports only the ProgressDialog from showIndicater; a simple indicator on screen still gives
	 * false.
	 */
	public boolean isIndecatorLoading() {
		
		if(mDialog != null)
		{
			return mDialog.isShowing();
		}
		
		return false;
	}

	/**
	 * Sentinel for an unset DialogResource field.
	 */
	private static final int INVALID_RESOURCE_ID = -1;
	static DialogResource mNetworkErrorDlgRes = null;
	static DialogResource mServerErrorDlgRes = null;
	static DialogResource mNoUrlErrorDlgRes = null;
	static DialogResource mAuthErrorDlgRes = null;
	static DialogResource mGenericErrorDlgRes = null;
	static DialogResource mNetworkErrorSimpleNotifyDlgRes = null;
	static DialogResource mLocAgreementDlgRes = null;
	static DialogResource mTelephoneyErrorDlgRes =null;
	
	/**
	 * Backing field for getInstance.
	 */
	static DialogManager mInstance = null;

	static {
		// The network table offers retry and cancel; the other error tables offer OK and cancel.
		mNetworkErrorDlgRes = new DialogResource();
		mNetworkErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_network;
		mNetworkErrorDlgRes.mIcon = INVALID_RESOURCE_ID;
		mNetworkErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_network;
		mNetworkErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_retry;
		mNetworkErrorDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mServerErrorDlgRes = null;
		mServerErrorDlgRes = new DialogResource();
		mServerErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_server_error;
		mServerErrorDlgRes.mIcon = INVALID_RESOURCE_ID;
		mServerErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_server_error;
		mServerErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;
		mServerErrorDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mNoUrlErrorDlgRes = null;
		mNoUrlErrorDlgRes = new DialogResource();
		mNoUrlErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_address_error;
		mNoUrlErrorDlgRes.mIcon = INVALID_RESOURCE_ID;
		mNoUrlErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_address_error;
		mNoUrlErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;
		mNoUrlErrorDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mAuthErrorDlgRes = null;
		mAuthErrorDlgRes = new DialogResource();
		mAuthErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_auth_error;
		mAuthErrorDlgRes.mIcon = INVALID_RESOURCE_ID;
		mAuthErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_auth_error;
		mAuthErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;
		mAuthErrorDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mGenericErrorDlgRes = null;
		mGenericErrorDlgRes = new DialogResource();
		mGenericErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_normal_error;
		mGenericErrorDlgRes.mIcon = INVALID_RESOURCE_ID;
		mGenericErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_normal_error;
		mGenericErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;
		mGenericErrorDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mNetworkErrorSimpleNotifyDlgRes = null;
		// Leaves the title and negative id unset, so this table yields only a message and an OK
		// button.
		mNetworkErrorSimpleNotifyDlgRes = new DialogResource();
		mNetworkErrorSimpleNotifyDlgRes.mIcon = INVALID_RESOURCE_ID;
		mNetworkErrorSimpleNotifyDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_temp_network_error;
		mNetworkErrorSimpleNotifyDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;

		mLocAgreementDlgRes = null;
		mLocAgreementDlgRes = new DialogResource();
		mLocAgreementDlgRes.mTitleResId = R.string.appcore_dialog_title_location_info_agree;
		mLocAgreementDlgRes.mIcon = android.R.drawable.ic_dialog_alert;
		mLocAgreementDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_location_info_agree;
		mLocAgreementDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_agree;
		mLocAgreementDlgRes.mNegativeBtnNameResId = R.string.appcore_dialog_btn_cancel;

		mTelephoneyErrorDlgRes = null;
		mTelephoneyErrorDlgRes = new DialogResource();
		// The info icon and an OK button only, because the negative id is explicitly -1.
		mTelephoneyErrorDlgRes.mTitleResId = R.string.appcore_dialog_title_3g_notsupport;
		mTelephoneyErrorDlgRes.mIcon = android.R.drawable.ic_dialog_info;
		mTelephoneyErrorDlgRes.mMessageTxtResId = R.string.appcore_dialog_msg_3g_notsupport;
		mTelephoneyErrorDlgRes.mPositiveBtnNameResId = R.string.appcore_dialog_btn_ok;
		mTelephoneyErrorDlgRes.mNegativeBtnNameResId = INVALID_RESOURCE_ID;
	}

	/**
	 * Passes null listeners, so both buttons only close the dialog.
	 */
	public static AlertDialog.Builder createLocationAgreeDialog(Context context,String systemName) {
	    return createLocationAgreeDialog(context, systemName,null,null);
	}
	
	/**
	 * System Name 이 들어있는 위치정보 사용 동의 다이얼로그 생성 
	 */
	public static AlertDialog.Builder createLocationAgreeDialog(Context context,
            String systemName,DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener) {
		
		// A null context yields null instead of a builder, so callers must check the result.
		if(context == null)
		{
			return null;
		}

		AlertDialog.Builder builder = createAlertDialog(context,
				mLocAgreementDlgRes, positiveListener, negativeListener);
		// Replaces the plain table message with the same string formatted with systemName.
		builder.setMessage(String.format(context.getResources().getString(
				R.string.appcore_dialog_msg_location_info_agree), systemName));

		return builder;
	}

	public static AlertDialog.Builder createNetworkErrorSimpleNotifyDialog(
            Activity activity) {
        // Builds the dialog directly instead of through createAlertDialog, so it has no title and
        // no search-key listener. A finishing activity returns null, and so does a null activity,
        // because the exception from isFinishing is caught and printed.
        try {
            if (activity.isFinishing()) {
                return null;
            }
            DialogResource resource = mNetworkErrorSimpleNotifyDlgRes;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(resource.mMessageTxtResId);
            builder.setPositiveButton(resource.mPositiveBtnNameResId, null);

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static AlertDialog.Builder createNetworkErrorDialog(
            Activity activity,
            DialogInterface.OnClickListener positiveListener, int errorCode, final String url, final String desc) {
        try {
            if (activity.isFinishing()) {
                return null;
            }

            // The generic table covers any code not grouped below. For example, ERROR_TIMEOUT
            // picks the network table: its title and message, a retry button running
            // positiveListener, and a cancel button.
            DialogResource checkResource = mGenericErrorDlgRes;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            if (errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                // 망이 끊어진 경우와 DNS 관련
                checkResource = mNetworkErrorDlgRes;
            } else if (errorCode == WebViewClient.ERROR_BAD_URL
                    || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
                    || errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME) {
                // 주소 관련해서 실패한 경우
                checkResource = mNoUrlErrorDlgRes;
            } else if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND
                    || errorCode == WebViewClient.ERROR_FILE
                    || errorCode == WebViewClient.ERROR_IO) {
                // 파일 및 I/O 관련해서 실패한 경우
                checkResource = mServerErrorDlgRes;
            } else if (errorCode == WebViewClient.ERROR_AUTHENTICATION
                    || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                // 인증 관련해서 실패한 경우
                checkResource = mAuthErrorDlgRes;
            }

            if (checkResource.mTitleResId != INVALID_RESOURCE_ID) {
                builder.setTitle(checkResource.mTitleResId);
            }

            // The alert icon is set for every error kind, regardless of the table's mIcon.
            builder.setIcon(android.R.drawable.ic_dialog_alert);

            if (checkResource.mMessageTxtResId != INVALID_RESOURCE_ID) {
                builder.setMessage(checkResource.mMessageTxtResId);
            }

            if (checkResource.mPositiveBtnNameResId != INVALID_RESOURCE_ID) {
                builder.setPositiveButton(checkResource.mPositiveBtnNameResId,
                        positiveListener);
            }

            if (checkResource.mNegativeBtnNameResId != INVALID_RESOURCE_ID) {
                // The negative button gets no listener, so it only closes the dialog.
                builder.setNegativeButton(checkResource.mNegativeBtnNameResId,
                        null);
            }

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * 전화가 불가능한 기기에서 텔레포니 실행을 요청할때
     */
    public static AlertDialog.Builder createTelephonyError(Context context) {
    	// Returns an unshown builder with the info icon and an OK button that only closes the
    	// dialog.
    	return createAlertDialog(context, mTelephoneyErrorDlgRes, null, null);
    }
}
