/*
 * Runs Facebook login as an activity step. onCreate registers the result callbacks, the first
 * onResume starts the login, and onActivityResult passes the returned intent to the callback
 * manager so those callbacks fire. On success the token and user id go to SnsLoginNotifier, and a
 * cancel is reported as a cancel. On error the activity either retries or reports failure,
 * depending on the trial count held by LoginStateHolder. A loginStarted flag, saved in instance
 * state, stops a resumed or recreated activity from starting a second login.
 */
package com.nhn.android.login.ui.activity.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.LoginStateHolder;
import com.nhn.android.login.proguard.SnsLoginNotifier;
import com.nhn.android.login.proguard.SnsProvider;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

import java.util.Arrays;

/**
 * 페이스북 로그인을 구현해주는 클래스
 *
 * @see NLoginWithLine
 * @see NLoginWithWeibo
 */
public class NLoginWithFacebook extends FragmentActivity {

    private static final String logTag = "NLoginWithFacebook";

	private CallbackManager callbackManager;	
	private Context activityContext;
	/**
	 * Survives recreation through onSaveInstanceState and onRestoreInstanceState under the key
	 * IsLoginActivityStarted; nothing in this class sets it back to false.
	 */
	private boolean loginStarted = false; // 중복로그인 체크

	/**
	 * Called from every onResume, so without the flag each return to this activity would launch a
	 * new login.
	 */
	private void loginOnce() {
		// loginStarted: 다른 로그인창을 띄웠다 UI강제로 복귀한 경우 중복로그인시도를 막기 위함
		if (loginStarted == false) {
			loginStarted = true;

			startFacebookLogin();
		}
	}
	
	/**
	* 서비스에서 사용하고 있는 페이스북과의 연동을 시도한다. 공개된 정보와 친구목록을 가져오기 위한 권한을 얻기 위해<br>
	* 다이얼로그를 호출하고, 페이스북 어플리케이션을 호출한다.
	*/
	private void startFacebookLogin() {
		// Logging out first clears any cached session, so the login asks again for the two read
		// permissions.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the FacebookCallback registered in onCreate never receives the
		// login result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		callbackManager = CallbackManager.Factory.create();
		
		// Registered in onCreate, before onResume calls loginOnce, so the callback is in place
		// before any result can arrive.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
            	AccessToken accessToken = loginResult.getAccessToken();
            	if(LoginDefine.DEVELOPER_VERSION) {
            	    Logger.logDevMessage(logTag, "(facebook) uid:"+accessToken.getUserId());
            	}           

                SnsLoginNotifier.notifySuccess((Activity)activityContext, SnsProvider.FACEBOOK, accessToken.getToken(), accessToken.getUserId());
            }

            @Override
            public void onCancel() {
            	SnsLoginNotifier.notifyCancel((Activity)activityContext);
            }

            @Override
            public void onError(FacebookException exception) {
            	Logger.d(logTag, "snslogin - facebook error, e:"+exception.getMessage());
            	
            	LoginManager.getInstance().logOut();
            	// A count above 1 shows the error toast and reports the error. A count of 1 or
            	// less shows the retry toast and starts login again directly, without going
            	// through the loginOnce check.
            	int trialCount = LoginStateHolder.getInstance().getFacebookTrialCount();

				// 재시도가 아닌 로그인창을 닫는 경우 오류 발생
            	if(trialCount > 1) {
            		Toast.makeText(activityContext, R.string.nloginresource_string_snslogin_error, Toast.LENGTH_SHORT).show();
            		
                    SnsLoginNotifier.notifyError((Activity)activityContext, exception.getMessage());            		
            	}
				// 1회차라면 오류를 알리지 않고 로그인을 다시 시도한다.
            	else {
            		Toast.makeText(activityContext, R.string.nloginresource_string_snslogin_retry, Toast.LENGTH_SHORT).show();
            		
                	startFacebookLogin();
            	}
            }
        });
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the shared NLoginTabletDialog progress dialog whenever this activity leaves the
		// foreground.
		NLoginTabletDialog.hideProgressDlg();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// If the restored flag is true, the next onResume does not start login.
			loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		loginOnce();
		
		resumeWebView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("IsLoginActivityStarted", loginStarted);
	}
}
