/*
 * Drives LINE login. onCreate shows a progress dialog and asks the LINE auth manager for a login
 * future, which is stored in LineLoginHolder so later lifecycle callbacks can read it. Listeners
 * on that future feed handleLoginProgress, which reports success or cancel through
 * SnsLoginNotifier but only logs a failure. The failure UI comes from onResume, which reads the
 * stored future's state and either shows the progress dialog again or calls showLoginFailure.
 * showLoginFailure offers a retry, or reports the error once the LoginStateHolder trial count
 * passes 2.
 */
package com.nhn.android.login.ui.activity.sns;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.LoginStateHolder;
import com.nhn.android.login.proguard.LineLoginHolder;
import com.nhn.android.login.proguard.SnsLoginNotifier;
import com.nhn.android.login.proguard.SnsProvider;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

import jp.line.android.sdk.exception.LineSdkLoginError;
import jp.line.android.sdk.exception.LineSdkLoginException;
import jp.line.android.sdk.login.LineLoginFuture;
import jp.line.android.sdk.login.LineLoginFutureListener;
import jp.line.android.sdk.login.LineLoginFutureProgressListener;

/**
 * 라인 로그인을 구현해주는 클래스
 *
 * @see NLoginWithFacebook
 * @see NLoginWithWeibo
 */
public class NLoginWithLine extends Activity {

    private Context activityContext;
	/**
	 * Set from the future on SUCCESS. It keeps its previous value, empty at first, if reading the
	 * token throws, and that value is still passed on.
	 */
	private String accessToken = "";

	/**
	 * Builds a short code from the stored future's LINE exception. For example, FAILED_A2A_LOGIN
	 * with code 3 becomes "A2A:3", and FAILED_WEB_LOGIN with code 500 or 445 becomes a password
	 * hint. Any exception while reading the cause is only printed, which leaves the code empty.
	 */
	private void showLoginFailure() {
		int trialCount = LoginStateHolder.getInstance().getLineTrialCount();
		
		String errorMsg = "";
		try {
			Throwable ex = LineLoginHolder.getLoginFuture().getCause();
			
			if(ex != null && ex instanceof LineSdkLoginException) {
				LineSdkLoginException lserror = (LineSdkLoginException)ex;
				LineSdkLoginError errorType = lserror.error;
				
				switch(errorType) {
				case FAILED_A2A_LOGIN :
					errorMsg = "A2A:" + lserror.errorCode;
					break;
				case FAILED_START_LOGIN_ACTIVITY :
					errorMsg = "StartLoginActivity:" + lserror.errorCode;
					break;
				case FAILED_WEB_LOGIN :
					// 웹 로그인에서 패스워드가 잘못되었을 때 자체 메시지가 내려오는 경우
					if(500 == lserror.errorCode || 445 == lserror.errorCode)
						errorMsg = "Check your password.";
					else
						errorMsg = "Web:" + lserror.errorCode;	
					break;
				case UNKNOWN:
					errorMsg = "Unknown:" + lserror.errorCode;
					break;
				default:
					errorMsg = "Exceptional:" + lserror.errorCode;
					break;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// With a count of 3 or more the error is final and is reported. Otherwise a confirm dialog
		// offers to retry with a new progress dialog or to close the activity. A non-empty code is
		// added in parentheses, for example "<retry text> (Web:401)".
		if(trialCount > 2) {
			String strMsg;
			if(TextUtils.isEmpty(errorMsg))
				strMsg = String.format("%s", activityContext.getResources().getString(R.string.nloginresource_string_snslogin_error));
			else
				strMsg = String.format("%s (%s)", activityContext.getResources().getString(R.string.nloginresource_string_snslogin_error), errorMsg);
			
			SnsLoginNotifier.notifyError((Activity)activityContext, strMsg);
		}
		else {
			String strMsg;
			if(TextUtils.isEmpty(errorMsg))
				strMsg = String.format("%s", activityContext.getResources().getString(R.string.nloginresource_string_snslogin_retry));
			else
				strMsg = String.format("%s (%s)", activityContext.getResources().getString(R.string.nloginresource_string_snslogin_retry), errorMsg);
			
			NLoginTabletDialog.showConfirmDlg(activityContext, -1, strMsg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NLoginTabletDialog.showProgressDlg(activityContext, null, null, true);
					requestLogin();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((Activity)activityContext).finish();
				}
			});
		}
	}
	
	/**
	 * Both the progress listener and the completion listener route here; final states are handled
	 * only through the completion listener.
	 */
	private void handleLoginProgress(LineLoginFuture future) {
		// REQUESTED_ACCESS_TOKEN needs no action here.
		switch (future.getProgress()) {
		case SUCCESS:
			try {
				accessToken = future.getAccessToken().accessToken;
			}
			catch(Exception e) {
				Logger.d("NLoginWithLine", "exception"+e);
				e.printStackTrace();
			}
			
			// Hiding the dialog and sending the notification are posted with runOnUiThread, after
			// accessToken has been assigned above.
			runOnUiThread( 
				new Runnable() {
					@Override
					public void run() {
						// Dialog Hide: progress가 지정한 작업을 완료한 후 수행
						NLoginTabletDialog.hideProgressDlg();
												
						SnsLoginNotifier.notifySuccess((Activity)activityContext, SnsProvider.LINE, accessToken, null);	
					}
				}						
			); 
			
			break;
			
		case REQUESTED_ACCESS_TOKEN:
			break;
			
		case CANCELED:
			SnsLoginNotifier.notifyCancel((Activity)activityContext);
			break;

		case FAILED:
			Throwable ex = future.getCause();
	      
			// 실패 내용을 로그로 남긴다.
			int trialCount = LoginStateHolder.getInstance().getLineFailureCount();
			Logger.d("NLoginWithLine", "snslogin - line, cnt: "+trialCount+",error:"+(ex!=null?ex.getMessage():"null"));
			break;

		}
	}	

	/**
	* 진행화면을 보여주고 라인 로그인을 요청한다.
	*/
	private void beginLogin() {
		NLoginTabletDialog.showProgressDlg(activityContext, null, null, true);
		requestLogin();
	}
	
	private void requestLogin() {
			// Each call replaces the stored future with a new one, including retries from the
			// failure dialog, so onResume always checks the latest attempt.
			LineLoginFuture future = LineLoginHolder.getAuthManager().login((Activity)activityContext);
			LineLoginHolder.setLoginFuture(future);
			
			future.addProgressListener(
				new LineLoginFutureProgressListener() {				
					@Override
					public void onUpdateProgress(LineLoginFuture future) {
						if (LoginDefine.DEVELOPER_VERSION) {
							Logger.logDevMessage("NLoginWithLine", "progress - ing:"+future.isProcessing()+", step:"+future.getProgress().toString());
						}
						
						LineLoginFuture.ProgressOfLogin progress = future.getProgress();
						// Final states are left to the completion listener, so SUCCESS and
						// CANCELED are not reported twice.
						if (progress != LineLoginFuture.ProgressOfLogin.SUCCESS
								&& progress != LineLoginFuture.ProgressOfLogin.CANCELED
								&& progress != LineLoginFuture.ProgressOfLogin.FAILED) {
							handleLoginProgress(future);
						}
					}
		      });
			
			future.addFutureListener(new LineLoginFutureListener() {				
				@Override
				public void loginComplete(LineLoginFuture future) {
					if (LoginDefine.DEVELOPER_VERSION) {
						Logger.logDevMessage("NLoginWithLine", "complete - ing:"+future.isProcessing()+", step:"+future.getProgress().toString());
					}
					
					handleLoginProgress(future);
				}   
			});
	}

	/**
	* onResume에서 이 함수를 호출하여 webview.resumeTimers() 호출
	*/
	private void resumeWebView() {
		WebView webview = new WebView(activityContext);
		if (webview != null) {
			webview.resumeTimers();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				webview.onResume();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		beginLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The progress dialog is hidden on every pause, so onResume shows it again while the token
		// request is still pending.
		NLoginTabletDialog.hideProgressDlg();
	}

	@Override
	protected void onResume() {
		super.onResume();

		resumeWebView();
				
		// Stays null until requestLogin has run. SUCCESS and CANCELED need nothing here because
		// the listeners have already reported them.
		if(LineLoginHolder.getLoginFuture() != null) {
			LineLoginFuture.ProgressOfLogin loginProgress = LineLoginHolder.getLoginFuture().getProgress();
			
			switch(loginProgress) {
			case REQUESTED_ACCESS_TOKEN:
				NLoginTabletDialog.showProgressDlg(activityContext, null, null, true);
				break;
			case SUCCESS:
				break;
			case FAILED:
				showLoginFailure();
				break;
			case CANCELED:
				break;
			}
		}
	}
}
