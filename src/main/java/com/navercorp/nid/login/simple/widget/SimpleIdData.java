/*
 * Holds one account's full id, its derived effective id and two flags for the simple-login widget,
 * and provides static hooks that run around a login request.
 * processBeforeLoginOnCallbackRequestStart sends a local "started" broadcast and records the id
 * being tried. processAfterLoginOnCallbackResult runs after the response: on success of a simple
 * login it stores the token and the confident-id flag, and on an OAuth fault it can invalidate the
 * stored token. It then sends a local "finished" broadcast. The lasting state lives in
 * NidAccountManager and NidLoginPreferenceManager, not in instances of this class.
 */
package com.navercorp.nid.login.simple.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.ApiCallback;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

@Keep
public class SimpleIdData {
	private static final String TAG = SimpleIdData.class.getSimpleName();

	private String mFullId;
	private String mEffectiveId;
	private boolean mIsConfidentId;
	private boolean mNowLoggedIn;

	public SimpleIdData(Context context, String id, boolean isConfidentId, boolean nowLoggedIn) {
		mIsConfidentId = isConfidentId;
		mFullId = id;
		// The effective id is derived once from the full id through NaverAccount, and both are
		// kept.
		mEffectiveId = NaverAccount.getEffectiveIdFromFullId(id);
		mNowLoggedIn = nowLoggedIn;
	}

	public String getEffectiveId() {
		return mEffectiveId;
	}

	public String getFullId() {
		return mFullId;
	}

	public boolean isConfidentId() {
		return mIsConfidentId;
	}

	public boolean isNowLoggedIn() {
		return mNowLoggedIn;
	}

	public static void processAfterLoginOnCallbackResult(
			Context context,
			LoginType loginType,
			String targetId,
			LoginResult loginResult
	) {
		// Delegates with isLoginStart set to false.
		processAfterLoginOnCallbackResult(context, false, loginType, targetId, loginResult);
	}

	public static void processAfterLoginOnCallbackResult(
			Context context,
			boolean isLoginStart,
			LoginType loginType,
			String targetId,
			LoginResult loginResult
	) {
		try {
			// Prefers the effective id reported by the server over the caller's targetId; if
			// reading it throws, for example on a null mAccountInfo, the exception is logged and
			// targetId is kept.
			targetId = !TextUtils.isEmpty(loginResult.mAccountInfo.mEffectiveId) ? loginResult.mAccountInfo.mEffectiveId : targetId;
		} catch (Exception e) {
			NidLog.w(TAG, e);
		}

		if (loginResult.isLoginSuccess()) {
			// 성공처리

			if (loginType.isSimpleLogin()) {
				// The token is saved only when isOtherSigningApp is false, but the confident flag
				// below is saved in either case.
				if (!NLoginConfigurator.isOtherSigningApp()) {
					NidLog.d(TAG, "isOtherSigningApp is false");
					SimpleIdData.saveSimpleLoginId(context, loginType, loginResult, targetId);
				} else {
					NidLog.d(TAG, "isOtherSigningApp is true");
				}

				SimpleIdData.saveIsConfident(context, loginType, loginResult);

				// Only GET_TOKEN and TOKEN logins update the last successful simple id.
				if (LoginType.GET_TOKEN.equals(loginType)
						|| LoginType.TOKEN.equals(loginType)
						) {
					NidLoginPreferenceManager.INSTANCE.setLastSuccessSimpleId(targetId);
				}
			}
		} else if (loginResult.isLoginFail()) {
			// 실패처리

			if (loginType.isMakeTokenInvalidWhenAuthFail() && loginResult.mLoginResultInfo.mResultCode.equals(LoginResult.LoginResultType.OAUTH_FAULT)) {
				// Runs only for login types flagged to invalidate on auth failure and only when
				// the result code is OAUTH_FAULT; it then drops the stored token for targetId.
				NidAccountManager.invalidateToken(targetId);
			}
		}

		// Sent after success and failure alike for types that save results, through
		// LocalBroadcastManager and limited to this app's package.
		if (loginType.isSaveResult()) {
			try {
				String action = "com.nhn.android.nid.login.finished";
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
			} catch (Exception e) {
				NidLog.w(TAG, e);
			}

		}
	}

	public static void processBeforeLoginOnCallbackRequestStart(
			Context context,
			LoginType loginType,
			String targetId
	) {
		if (loginType.isSaveResult()) {
			try {
				Intent intent = new Intent("com.nhn.android.nid.login.started");
				NidLoginManager loginManager = NidLoginManager.INSTANCE;
				// Ids and the cookie go into the intent only when a user is already logged in;
				// otherwise the broadcast carries no extras. try_id is the effective id of
				// targetId after getRidOfNaverEmail.
				if (loginManager.isLoggedIn()) {
					intent.putExtra("id", loginManager.getEffectiveId());
					intent.putExtra("fid", NaverAccount.getRidOfNaverEmail(loginManager.getNaverFullId()));
					intent.putExtra("try_id", NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(targetId)));

					intent.putExtra("cookie", loginManager.getCookie());
				}
				intent.setPackage(context.getPackageName());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} catch (Exception e) {
				NidLog.w(TAG, e);
			}

		}

		if (loginType.isSimpleLogin()) {
			// Records the id being tried before the request; a successful GET_TOKEN or TOKEN login
			// later stores the last success separately.
			NidLoginPreferenceManager.INSTANCE.setLastTrySimpleId(targetId);
		}
	}

	private static void saveIsConfident(Context context, LoginType loginType,
	                                    LoginResult loginResult) {
		try {
			// If the response carries a confident id, it is stored and the method returns;
			// otherwise, and only for SNS_LOGIN, the server is asked to check confident ids for
			// every stored account.
			String confidentId = loginResult.mAccountInfo.mConfidentId;
			// confident 처리

			if (!TextUtils.isEmpty(confidentId)) {
				SimpleIdData.processAfterLoginForConfidentId(
						context,
						loginResult.mAccountInfo.mEffectiveId,
						confidentId
				);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (LoginType.SNS_LOGIN.equals(loginType)) {
			new NaverNidConnection().requestCheckConfidentId(context, true, NidAccountManager.getAccountList(), false, new ApiCallback(context) {
				@Override
				public final void onResult(ResponseData responseData) {
					super.onResult(responseData);
				}
			});
		}
	}

	private static void saveSimpleLoginId(Context context, LoginType loginType,
	                                      LoginResult loginResult, String targetId) {
		// Login types that don't save a simple token stop here.
		if (!loginType.isSaveSimpleToken()) return;

		if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, targetId)) {
			// 간편아이디 자동추가

			String token = loginResult.mLoginResultInfo.mResultToken;
			String tokenSecret = loginResult.mLoginResultInfo.mResultTokenSecret;

			if (LoginDefine.DEVELOPER_VERSION)
				NidLog.d(TAG, "loginType:" + loginType + ", token empty:" + TextUtils.isEmpty(token)
						+ ", tokensecret empty:" + TextUtils.isEmpty(tokenSecret));

			try {
				// Token fallback order: the token from the result, then the token stored for
				// targetId, then a fixed string built from LoginDefine.SVC and VERSION, so
				// setAccountOnManager never gets an empty value. The token secret follows the same
				// order.
				if (TextUtils.isEmpty(token)) {
					token = NidAccountManager.getToken(targetId);
				}
				if (TextUtils.isEmpty(token)) {
					token = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION;
				}

				if (TextUtils.isEmpty(tokenSecret)) {
					tokenSecret = NidAccountManager.getTokenSecret(targetId);
				}
				if (TextUtils.isEmpty(tokenSecret)) {
					tokenSecret = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION;
				}

				NidAccountManager.setAccountOnManager(context, targetId, token, tokenSecret);
			} catch (SecurityException e) {
				// Only a SecurityException is caught here; it is logged and a long toast names the
				// authenticator app. Other exceptions propagate.
				NidLog.w(TAG, e);
				Toast.makeText(context, String.format(
						context.getString(R.string.nid_simple_id_security_exception),
						NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static void processAfterLoginForConfidentId(
			Context context,
			String targetId,
			String confidentId
	) {
		// An empty confidentId changes nothing. The last argument is true when the account manager
		// already holds at least one account.
		if (!TextUtils.isEmpty(confidentId)) {
			// 계정매니저에 confidentFlag, confident id저장
			NidAccountManager.setHasConfidentId(
					context,
					targetId,
					true,
					confidentId,
					NidAccountManager.getAccountCount() > 0
			);

		}
	}
}
