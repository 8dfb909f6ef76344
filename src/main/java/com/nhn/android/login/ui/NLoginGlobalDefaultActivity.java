/*
 * Base activity for the login screens that handles dialogs, error display and sending login
 * requests. onCreate builds a connection callback that shows a progress dialog when a login starts
 * and hides it on a result or an exception. Results then go to
 * onLoginEventDefaultHandlerForSignInActivity, which opens a web view, moves to the normal sign-in
 * screen or shows an inline error. Each kind of dialog is held in one field guarded by its own
 * lock object, so showing a new one dismisses the one before it. The try* helpers check
 * connectivity first, and their retry listener calls them again once the network is connected.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.idp.IDPType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.connection.NaverLoginConnectionDefaultCallBack;
import com.nhn.android.login.connection.NaverNidConnection;
import com.nhn.android.login.connection.NetworkState;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.LoginResult;
import com.nhn.android.login.data.LoginType;
import com.nhn.android.login.data.NaverAccount;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;
import com.nhn.android.login.ui.view.NLoginGlobalSignInErrorView;
import com.nhn.android.login.util.CookieUtil;

/**
 * Base activity with shared dialog, error display and login helpers.
 */
public class NLoginGlobalDefaultActivity extends NLoginGlobalAppActiveCheckActivity {

	private static final String TAG = "NLoginGlobalDefaultActivity";

	/**
	 * Created in onCreate and null before it, so subclasses may use it only after super.onCreate
	 * has run.
	 */
	protected NaverLoginConnectionDefaultCallBack mNaverLoginConnectionCallBack;

	/**
	 * Lock for the progress dialog
	 */
	public Object mProgressDialogSync = new Object();
	
	/**
	 * Lock for the alert dialog
	 */
	public Object mAlertDialogSync = new Object();

	/**
	 * Progress dialog currently shown
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Alert dialog currently shown
	 */
	private AlertDialog alertDialog = null;

	/**
	 * Context of this activity
	 */
	public Context mContext = null;

	/**
	 * Whether an OK activity result is passed on to the caller
	 */
	protected boolean mPassActivityResultCode = true;
	
	/**
	 * View that shows error messages
	 */
	protected NLoginGlobalSignInErrorView mErrorTextView = null;
	
	/**
	 * View that shows missing-ID error messages
	 */
	protected NLoginGlobalSignInErrorView mNoIdErrorTextView = null;
	
	/**
	 * When a login cookie exists, asks for login info as the activity starts and shows the shared
	 * tablet progress dialog while the request runs; with no cookie nothing is sent.
	 */
	protected void checkExistLoginCookieOnActivityStarted(final Activity activity) {
		boolean isExistLoginCookie = CookieUtil.isExistLoginCookie();
		if (isExistLoginCookie) {
			NaverNidConnection.requestLoginInfo(activity, null, false, "start_actvity", new CommonConnectionCallBack() {
				
				@Override
				public final void onRequestStart() {
					super.onRequestStart();
					NLoginTabletDialog.showProgressDlg(activity, null, null, false);
				}

				@Override
				public final void onResponse(ResponseData responseData) {
					super.onResponse(responseData);
					NLoginTabletDialog.hideProgressDlg();

					LoginResult result = new LoginResult();
					result.setResponseData(responseData);
					// Opens the web view only when the response yields result info carrying a
					// non-empty in-app view URL; otherwise the response is dropped once the
					// progress dialog is hidden.
					if (result.mLoginResultInfo != null) {
						String url = result.mLoginResultInfo.mInAppViewUrl;
						if (!TextUtils.isEmpty(url)) {
							NLoginGlobalUIManager.startWebviewActivity(activity, url, false);
						}
					}
				}
			}, LoginDefine.timeout);
		}
	}
	
	/**
	 * Dismisses the alert dialog
	 */
	protected void hideConfirmDlg() {
		// Uses the same lock as showConfirmDlg, so a dismiss cannot interleave with a dialog being
		// built; any exception from dismiss is ignored and the field keeps its reference.
		synchronized (mAlertDialogSync) {
			try {
				if (alertDialog != null) alertDialog.dismiss();
			} catch(Exception e) {}
		}
	}
	
	/**
	 * Dismisses the progress dialog
	 * @return true if a dialog was dismissed
	 */
	public synchronized boolean hideProgressDlg() {
		// Holds both the instance monitor and the progress lock; returns false when nothing is
		// shown, or when dismissal throws, in which case the field keeps its reference.
		synchronized (mProgressDialogSync) {
			if (progressDialog == null) return false;
			try {
				progressDialog.hide();
				progressDialog.dismiss();
				// The dismiss listener set in showProgressDlg also clears this field, so either
				// path leaves it null.
				progressDialog = null;
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// An OK result with pass-through on is forwarded to this activity's caller, and then the
		// global success handler runs or the activity finishes; the request-code switch below is
		// skipped.
		if (mPassActivityResultCode && _resultCode == Activity.RESULT_OK) {
			try {
				// Cuts the caller's class name down to its simple name, e.g.
				// "a.b.OAuthLoginSelectSimpleIdActivity" becomes
				// "OAuthLoginSelectSimpleIdActivity"; if this activity was not started for a
				// result, getCallingActivity returns null and the catch forwards the plain result
				// code.
				String value = ((Activity)mContext).getCallingActivity().getClassName();
				value = value.substring(value.lastIndexOf('.') + 1);
			
				if ("OAuthLoginAddSimpleIdActivity".equalsIgnoreCase(value)
					|| "OAuthLoginSelectSimpleIdActivity".equalsIgnoreCase(value)) {
			    	// For the two simple-ID callers, only a non-empty selected_id is passed back
			    	// as OK; an empty one becomes RESULT_CANCELED, and null data throws into the
			    	// catch.
			    	String selectId = _data.getStringExtra("selected_id");
			        if (!TextUtils.isEmpty(selectId)) {
			        	Intent intent = new Intent();
			        	intent.putExtra("selected_id", selectId);
			        	setResult(Activity.RESULT_OK, intent);
					} else {
						setResult(Activity.RESULT_CANCELED);
					}
				} else {
					setResult(_resultCode);
				}
			} catch (Exception e) {
				setResult(_resultCode);
			}

			// The handler must exist and report ready; otherwise this activity closes and returns
			// the result just set.
			if (NLoginGlobalStatus.loginSuccessHandler != null && NLoginGlobalStatus.loginSuccessHandler.getReadyStatus()) {
				NLoginGlobalStatus.loginSuccessHandler.run(mContext);
			} else {
				finish();
			}
			return;
		} else {
			if (LoginDefine.loggingEnabled) new StringBuilder("requestCode:").append(_requestCode).append(",resultCode:").append(_resultCode);
		}

		// Only request code 2 is handled: result 720 closes the activity and 500 shows the title
		// and text carried in the data extras.
		switch (_requestCode) {
		case 2:
			if (_resultCode == 720) {
				finish();
			} else if (_resultCode == 500) {
				// sign-in failed
				String loginResCode = _data
						.getStringExtra("RESULT_CODE");
				String title = _data.getStringExtra("RESULT_TITLE");
				String desc = _data.getStringExtra("RESULT_TEXT");

				if (LoginDefine.loggingEnabled) new StringBuilder("loginResCode:").append(loginResCode).append(", resultText:").append(desc);

				showErrorMsg(title, desc);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Every helper below reads mContext, so none may run before this assignment.
		mContext = this;

		mNaverLoginConnectionCallBack = new NaverLoginConnectionDefaultCallBack(
				this) {
			@Override
			public final void onLoginStart(LoginType _loginType,
					String _loginProgressMessage) {
				super.onLoginStart(_loginType, _loginProgressMessage);

				// GET_TOKEN_NOCOOKIE shows the adding-token message; every other type shows the
				// signing-in message.
				NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext,
						LoginType.GET_TOKEN_NOCOOKIE.equals(_loginType) ? R.string.nloginglobal_adding_token
								: R.string.nloginglobal_signin_signing_in, null);
			}

			@Override
			public final void onLoginResult(LoginType _loginType, String _id,
					LoginResult _loginResult) {
				// A result with no full ID has its type rewritten to XID before the parent
				// callback, the toast check and the default handler see it; mAccountInfo must be
				// non-null here.
				String nId = _loginResult.mAccountInfo.mNaverFullId;
				if(nId == null) {
					_loginType = LoginType.XID;
				}
				super.onLoginResult(_loginType, _id, _loginResult);
				NLoginGlobalDefaultActivity.this.hideProgressDlg();

				if (LoginType.GET_TOKEN_NOCOOKIE.equals(_loginType)
						&& _loginResult.isLoginSuccess()) {
					// Shown only for a successful GET_TOKEN_NOCOOKIE login, so not when the type
					// was rewritten to XID above.
					Toast.makeText(NLoginGlobalDefaultActivity.this.mContext,
							R.string.nloginglobal_token_added,
							Toast.LENGTH_SHORT).show();
				}

				// Always passes true, so the default handling below runs for every login result
				// from this callback.
				NLoginGlobalDefaultActivity.this.onLoginEventDefaultHandlerForSignInActivity(true, _loginType,
						_id, _loginResult);
			}

			@Override
			public final void onLoginException(Exception _exception) {
				super.onLoginException(_exception);
				// An exception only hides the progress dialog; no error message is shown from
				// here.
				NLoginGlobalDefaultActivity.this.hideProgressDlg();
			}
		};
	}

	/**
	 * Default handling of a login result for sign-in activities
	 */
	protected void onLoginEventDefaultHandlerForSignInActivity(
			boolean _defaultOperation, LoginType _loginType, String _id,
			LoginResult _loginResult) {

		// With false nothing happens, so callers can skip the default flow.
		if (_defaultOperation) {

			Class<?> cls = null;
			Class<?> joinCls = null;

			// Set before any navigation, so a later finish still returns OK to the caller.
			if (_loginResult.isLoginSuccess()) {
				setResult(Activity.RESULT_OK);
			}

			// The configured login and join classes, or the built-in defaults, are tested with
			// isInstance below to tell which screen this activity is.
			if (LoginDefine.loginActivity == null) {
				cls = NLoginGlobalNormalSignInActivity.class;
			} else {
				cls = LoginDefine.loginActivity;
			}

			if (LoginDefine.joinActivity == null) {
				joinCls = NLoginGlobalSignInInfoActivity.class;
			} else {
				joinCls = LoginDefine.joinActivity;
			}

			// Branches in priority order: a web view when the result asks for one (even on
			// success), then a failed TOKEN login, then a failure on the join screen, then generic
			// error display.
			if (_loginResult.mLoginResultInfo.mInAppViewUrl != null
					&& _loginResult.mLoginResultInfo.isNeedShowWebView()) {
				NLoginGlobalUIManager.startWebviewActivity(mContext,
						_loginResult.mLoginResultInfo.mInAppViewUrl, true,
						true, _id, _loginType);
			} else if (!_loginResult.isLoginSuccess()
					&& LoginType.TOKEN.equals(_loginType)) {
				// saveId is the inverse of the type's isSaveResult flag and is passed on to the
				// sign-in screen.
				boolean saveId = !_loginType.isSaveResult();
				String _title = _loginResult.mLoginResultInfo.mResultTitle;
				String _message = _loginResult.mLoginResultInfo.mResultText;
				// The server's message is preferred; when it is empty, the localized text of the
				// error code is used instead.
				String _errorMessage = TextUtils.isEmpty(_message) ? _loginResult.mLoginResultInfo.mErrorMsgCode.getValue(mContext) : _message;

				// On the sign-in screen only a user-cancel error is shown and other TOKEN failures
				// show nothing; elsewhere a user cancel is shown here and any other failure opens
				// the normal sign-in screen with the ID and message.
				if (cls.isInstance(mContext)) {
					// already on the sign-in screen: only report a user cancel
					if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(_loginResult.mLoginResultInfo.mErrorMsgCode)) {
						showErrorMsg(_title, _errorMessage);
					}
				} else {
					if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(_loginResult.mLoginResultInfo.mErrorMsgCode)) {
						showErrorMsg(_title, _errorMessage);
					} else {
						NLoginGlobalUIManager.startNormalSignInActivity(mContext,
							true, _id, _title, _errorMessage, true, saveId);
					}
				}

			} else if (!_loginResult.isLoginSuccess()
					&& joinCls.isInstance(mContext)) {
				// On the join screen a failed simple login goes to normal sign-in with the
				// server's title and text; any other type shows the fixed upgrade-failed message.
				if (_loginType.isSimpleLogin()) {
					boolean saveId = !_loginType.isSaveResult();

					NLoginGlobalUIManager.startNormalSignInActivity(
							mContext, true, _id,
							_loginResult.mLoginResultInfo.mResultTitle,
							_loginResult.mLoginResultInfo.mResultText, true,
							saveId);
				} else {
					if (LoginDefine.loggingEnabled) {
						new StringBuilder("result:").append(_loginResult);
						new StringBuilder("err:").append(_loginResult.mLoginResultInfo.mErrorMsgCode);
					}

					showErrorMsg(R.string.nloginglobal_signin_upgrade_to_simple_id_failed);
				}
			} else {
				// An explicit failure shows the server title and text; a result that is neither
				// success nor failure shows the error code's text; a plain success shows nothing.
				if (_loginResult.isLoginFail()) {
					showErrorMsg(_loginResult.mLoginResultInfo.mResultTitle,
									_loginResult.mLoginResultInfo.mResultText);
				} else if (!_loginResult.isLoginSuccess()
						&& !_loginResult.isLoginFail()) {
					new StringBuilder("result:").append(_loginResult);
					new StringBuilder("err:").append(_loginResult.mLoginResultInfo.mErrorMsgCode);

					showErrorMsg(_loginResult.mLoginResultInfo.mErrorMsgCode);
				}
			}

		}
	}

	@Override
	protected void onPause() {
		// Dismisses any progress dialog when the activity leaves the foreground.
		hideProgressDlg();
		super.onPause();
	}

	/**
	 * Clears the shown error messages
	 */
	protected void removeErrorMsg() {
		// Both views are optional; clearing both keeps only the newest message on screen.
		if(mNoIdErrorTextView != null) {
			mNoIdErrorTextView.removeErrorMsg();
		}
		if (mErrorTextView != null) {
			mErrorTextView.removeErrorMsg();
		}
	}
	
	/**
	 * Shows the popup telling that no more simple IDs can be added
	 */
	protected void showCannotAddSimpleIdPopup(boolean _forLogin) {
		// Formats the limit of 3 into the string and shows it in a one-button dialog with no
		// title.
		String _message = String.format(mContext.getString(R.string.nloginglobal_simple_add_id_limited_max_num), 3);
		showConfirmDlgNoTitleOneBtn(mContext, _message);
	}
	
	protected void showConfirmDlg(Context _context,
			int _titleRestId,
			String _message,
			DialogInterface.OnClickListener _okListener,
			DialogInterface.OnClickListener _noListener) {
		// Resolves the title from its resource and uses the shared OK and Cancel labels.
		showConfirmDlg(_context,
				_context.getString(_titleRestId),
				_message,
				R.string.nloginglobal_common_ok,
				_okListener,
				R.string.nloginglobal_common_cancel,
				_noListener);
	}
	
    protected void showConfirmDlg(Context _context,
                                  String _title,
                                  String _message,
                                  int _okResId,
                                  DialogInterface.OnClickListener _okListener,
                                  int _noResId,
                                  DialogInterface.OnClickListener _noListener) {
        // Passes -1 with a null listener, so no neutral button is added.
        showConfirmDlg(_context,
                       _title,
                       _message,
                       _okResId,
                       _okListener,
                       _noResId,
                       _noListener,
                       -1,
                       null);
    }
	
	/**
	 * Shows an alert dialog; a button id of -1 leaves that button out
	 */
	protected synchronized void showConfirmDlg(Context _context,
											String _title,
											String _message,
											int _okResId,
											android.content.DialogInterface.OnClickListener _okListener,
											int _noResId,
											android.content.DialogInterface.OnClickListener _noListener,
											int _gadResId,
											android.content.DialogInterface.OnClickListener _gadListener) {
		// Only one alert dialog exists at a time: the old one is dismissed before the new one is
		// built and stored. The title is set only when non-empty, and the positive button is
		// always added. An id of -1 omits the negative or neutral button, and any exception leaves
		// nothing shown.
		synchronized(mAlertDialogSync) {
			try {
				if (alertDialog != null) alertDialog.dismiss();
				
				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(_context);
				if (_title != null && _title.length() > 0) {
					dlgBuilder.setTitle(_title);
				}
	
				dlgBuilder.setMessage(_message);
				dlgBuilder.setPositiveButton(_okResId, _okListener);
				if (_noResId != -1) {
					dlgBuilder.setNegativeButton(_noResId, _noListener);
				}
				if (_gadResId != -1) {
					dlgBuilder.setNeutralButton(_gadResId, _gadListener);
				}
				
				// Stored so hideConfirmDlg and the next call can dismiss it.
				alertDialog = dlgBuilder.create();
				alertDialog.show();
			} catch(Exception e) {}
		}
	}
	
	/**
	 * Two-button variants without a title; this one takes a custom OK label and closes on Cancel
	 * with no listener.
	 */
	protected void showConfirmDlgNoTitle2Btn(Context _context,
			int _messageId,
			int _okResId,
			DialogInterface.OnClickListener _okListener) {
		showConfirmDlg(_context,
				null,
				_context.getString(_messageId),
				_okResId,
				_okListener,
				R.string.nloginglobal_common_cancel,
				null);
	}
	
	protected void showConfirmDlgNoTitle2Btn(Context _context,
			int _messageId,
			DialogInterface.OnClickListener _okListener,
			DialogInterface.OnClickListener _noListener) {
	showConfirmDlg(_context,
			null,
			_context.getString(_messageId),
			R.string.nloginglobal_common_ok,
			_okListener,
			R.string.nloginglobal_common_cancel,
			_noListener);
	}
	
	protected void showConfirmDlgNoTitle2Btn(Context _context,
			String _message,
			DialogInterface.OnClickListener _okListener,
			DialogInterface.OnClickListener _noListener) {
	showConfirmDlg(_context,
			null,
			_message,
			R.string.nloginglobal_common_ok,
			_okListener,
			R.string.nloginglobal_common_cancel,
			_noListener);
	}
	
	/**
	 * One-button variants pass -1 as the negative id, so only the positive button appears; a null
	 * listener lets that button just close the dialog.
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context _context,
			int _messageId) {
		showConfirmDlg(_context,
				null,
				_context.getString(_messageId),
				R.string.nloginglobal_common_ok,
				null,
				-1,
				null);
	}
	
	protected void showConfirmDlgNoTitleOneBtn(Context _context,
			int _messageId, int _okResId, DialogInterface.OnClickListener _okListener) {
		showConfirmDlg(_context,
				null,
				_context.getString(_messageId),
				_okResId,
				_okListener,
				-1,
				null);
	}
	
	protected void showConfirmDlgNoTitleOneBtn(Context _context,
			String _message,
			DialogInterface.OnClickListener _okListener) {
		showConfirmDlg(_context,
				null,
				_message,
				R.string.nloginglobal_common_ok,
				_okListener,
				-1,
				null);
	}
	
	protected void showConfirmDlgNoTitleOneBtn(Context _context,
			String _message, int  _okResId, DialogInterface.OnClickListener _okListener) {
		showConfirmDlg(_context,
				null,
				_message,
				_okResId,
				_okListener,
				-1,
				null);
	}
	
	protected void showConfirmDlgNoTitleOneBtn(Context _context,
			String _message) {
		showConfirmDlg(_context,
				null,
				_message,
				R.string.nloginglobal_common_ok,
				null,
				-1,
				null);
	}

	/**
	 * Titled one-button variants use the shared OK label and no listener.
	 */
	protected void showConfirmDlgTitleOneBtn(Context _context,
			int _titleResId,
			String _message) {
		showConfirmDlg(_context,
				_context.getString(_titleResId),
				_message,
				R.string.nloginglobal_common_ok,
				null,
				-1,
				null);
	}
	
	protected void showConfirmDlgTitleOneBtn(Context _context,
			String _title,
			String _message) {
		showConfirmDlg(_context,
				_title,
				_message,
				R.string.nloginglobal_common_ok,
				null,
				-1,
				null);
	}

	/**
	 * Title and message both come from resources of the given context.
	 */
	protected void showConfirmDlgOneBtn(Context _context,
			int _titleResId,
			int _messageResId) {
		showConfirmDlg(_context,
				_context.getString(_titleResId),
				_context.getString(_messageResId),
				R.string.nloginglobal_common_ok,
				null,
				-1,
				null);
	}

	/**
	 * The message is resolved through mContext, so this needs onCreate to have run; no title is
	 * shown.
	 */
	protected void showErrorMsg(int _messageResId) {
		showErrorMsg(null, mContext.getResources().getString(_messageResId));
	}
	
	/**
	 * _errorCode must be non-null, since its localized text is read at once.
	 */
	protected void showErrorMsg(LoginErrorCode _errorCode) {
		showErrorMsg(null, _errorCode.getValue(mContext));
	}
	
	/**
	 * Null info falls back to the exceptional-error code; server text wins over the code's text,
	 * and the title is dropped when the text is null.
	 */
	protected void showErrorMsg(LoginResult.LoginResultInfo _lri) {
		if (_lri == null) {
			showErrorMsg(LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR);
			return;
		}
		
		if (_lri.mResultText != null) {		
			showErrorMsg(_lri.mResultTitle, _lri.mResultText);
		} else {
			showErrorMsg(_lri.mErrorMsgCode);
		}
	}

	/**
	 * Clears both views first; with an error view set, title and text go to it, otherwise only a
	 * non-empty text appears, as a short toast without the title.
	 */
	protected void showErrorMsg(String _title, String _desc) {
		removeErrorMsg();
		if (mErrorTextView != null) {
			mErrorTextView.setErrorCode(_title, _desc);
		} else {
			if (_desc != null && _desc.length() > 0) {
				Toast.makeText(mContext, _desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Writes to the no-ID view with no title; without that view, a non-empty text falls back to a
	 * short toast.
	 */
	protected void showErrorNoIdMsg(LoginErrorCode _errorCode) {
		String desc = _errorCode.getValue(mContext);

		removeErrorMsg();

		if (mNoIdErrorTextView != null) {
			mNoIdErrorTextView.setErrorCode(null, desc);
		} else {
			if (_errorCode != null && desc.length() > 0) {
				Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public boolean showProgressDlg(Context _context, int _messageId, DialogInterface.OnCancelListener _cancelListener) {
		// The message id is resolved through the given context, not mContext.
		return showProgressDlg(_context, _context.getString(_messageId), _cancelListener);
	}

	protected boolean showProgressDlg(Context _context, String _msg,
			DialogInterface.OnCancelListener _cancelListener) {
		// Under the progress lock, any current dialog is hidden and dismissed and then replaced by
		// a new indeterminate spinner.
		synchronized (mProgressDialogSync) {
			try {
				if (this.progressDialog != null) {
					this.progressDialog.hide();
					this.progressDialog.dismiss();
				}
	
				this.progressDialog = new ProgressDialog(_context);
				this.progressDialog.setIndeterminate(true);
				this.progressDialog.setMessage(_msg);
				this.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	
				// A given cancel listener replaces the default one completely.
				if (_cancelListener != null) {
					this.progressDialog.setOnCancelListener(_cancelListener);
				} else {
					// by default, cancelling the dialog cancels the running connections
					this.progressDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
	
								@Override
								public void onCancel(DialogInterface arg0) {
									// The default listener cancels the running connection and
									// login on a new thread, off the UI thread that delivers the
									// cancel event.
									new Thread(new Runnable() {
	
										@Override
										public void run() {
											try {
												if (LoginDefine.loggingEnabled) {
													String tag = TAG;
												}
	
												CommonConnection.cancelConnection();
												NaverLoginConnection.cancelLogin();
	
											} catch (Exception e) {
												e.printStackTrace();
											}
	
										}
									}).start();
								}
							});
				}
	
				// Touches outside do not cancel the dialog; canceling is left to the cancel path
				// above.
				this.progressDialog.setCanceledOnTouchOutside(false);
				this.progressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
	
							@Override
							public void onDismiss(DialogInterface arg0) {
								// Clears the field only if the dismissed dialog is still the
								// current one, so a late dismiss of a replaced dialog does not
								// drop the new one.
								if (progressDialog == arg0) {
									progressDialog = null;
								}
							}
						});
				
				// isDestroyed exists only from API 17, so older devices check just isFinishing.
				boolean bUseDestroyed = false;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
					bUseDestroyed = true;
				}
				
				// _context must be an Activity; any other context throws here, and the catch
				// returns false.
				boolean bFinishing = ((Activity)_context).isFinishing();
				boolean bDestroyed = false;
				if(bUseDestroyed) {
					bDestroyed = ((Activity)_context).isDestroyed();
				}
				
				// A finishing or destroyed activity gets the dialog created but not shown, and the
				// method still returns true.
				if(!bFinishing && !bDestroyed) {
					this.progressDialog.show();
				}
			} catch(Exception e) {
				return false;
			}
		}

		return true;
	}

	/**
	 * When connectivity is present the token login is sent at once with the stored token and
	 * secret for _id; otherwise the retry listener calls this method again once connected.
	 */
	protected void tryAddSharedAccount(final String _id, final boolean _isSavedId, final NaverLoginConnectionDefaultCallBack _callback) {
		if (NetworkState.checkConnectivity(mContext,true, new NetworkState.RetryListener() {
			
			@Override
			public void onResult(boolean isConnected) {
				if (isConnected) tryAddSharedAccount(_id,_isSavedId,_callback);
			}
		})) 
		{
			try {
				NaverLoginConnection.requestTokenLogin(mContext, _id,
						NidAccountManager.getToken(_id), 
						NidAccountManager.getTokenSecret(_id), 
						false, _callback, null);
			} catch (SecurityException se) {
				// A SecurityException from reading the stored account ends in a long toast naming
				// the authenticator app, posted on the UI thread and only when mContext is an
				// Activity.
				if (mContext instanceof Activity) {
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String msg = String.format(mContext.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(mContext));
							Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}
	}
		
	protected void tryDoNormalLogin(final String _id, final String _password, final String _token, final String _tokenSecret, final boolean _isSavedId, final boolean _isSimpleLogin, final boolean _showSimpleLoginPopupIfError, final NaverLoginConnectionDefaultCallBack _callback) {
		if (NetworkState.checkConnectivity(mContext,true, new NetworkState.RetryListener() {
			
			@Override
			public void onResult(boolean isConnected) {
				if (isConnected) 
					tryDoNormalLogin(_id, _password, _token, _tokenSecret, _isSavedId, _isSimpleLogin, _showSimpleLoginPopupIfError, _callback);
			}
		})) 
		{
			// A group ID logs in normally only when group IDs are enabled and no simple-login
			// popup is asked for; otherwise a dialog explains whether group IDs are off entirely
			// or just barred from simple IDs.
			if(NaverAccount.isGroupId(_id)) { // group IDs may only log in normally
				if(_showSimpleLoginPopupIfError == false && LoginDefine.useGroupId) {
					NaverLoginConnection.requestNormalLogin(mContext, _id, _password, _token, _tokenSecret, _isSavedId, false, _callback);
				} else {
					if(!LoginDefine.useGroupId) {
						showConfirmDlgNoTitleOneBtn(mContext, R.string.nloginglobal_signin_group_id_not_available_msg);
					} else {
						showConfirmDlgNoTitleOneBtn(mContext, R.string.nid_group_id_not_available_simple_id);
					}
				}
			}
			else {
				// A simple login is sent only when it is requested, by either flag, and the
				// account manager allows adding this account; e.g. with simple login requested but
				// adding refused, a normal login is sent.
				if (_isSimpleLogin || _showSimpleLoginPopupIfError) {
					if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, _id)) {
						NaverLoginConnection.requestSimpleIdLogin(mContext, _id, _password, _token, _tokenSecret, _showSimpleLoginPopupIfError, _isSavedId, false, _callback, null);
					} else {
						NaverLoginConnection.requestNormalLogin(mContext, _id, _password, _token, _tokenSecret, _isSavedId, false, _callback);
					}
				} else {
					NaverLoginConnection.requestNormalLogin(mContext, _id, _password, _token, _tokenSecret, _isSavedId, false, _callback);
				}
			}
		}
	}

	protected void trySnsLogin(final IDPType idpType, final String clientId, final String accessToken, final boolean _isSavedId, final NaverLoginConnectionDefaultCallBack _callback) {
		if (NetworkState.checkConnectivity(mContext,true,new NetworkState.RetryListener() {
			@Override
			public void onResult(boolean isConnected) {
				if (isConnected) 
					trySnsLogin(idpType, clientId, accessToken, _isSavedId, _callback);
			}
		}))
		{
			// An empty access token shows a toast and sends no request.
			if (TextUtils.isEmpty(accessToken)) {
				Toast.makeText(mContext, R.string.nid_idp_token_empty, Toast.LENGTH_SHORT).show();
			} else {
				NaverLoginConnection.requestSnsLogin(mContext, idpType, clientId, accessToken, _isSavedId, false, _callback);
			}
		}
	}
}
