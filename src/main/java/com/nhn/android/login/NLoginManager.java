package com.nhn.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.connection.NaverNidConnection;
import com.nhn.android.login.data.LoginFailType;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginRequestReasonForStatistics;
import com.nhn.android.login.data.LoginResult;
import com.nhn.android.login.data.LoginType;
import com.nhn.android.login.data.NaverAccount;
import com.nhn.android.login.data.SimpleIdData;
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity;
import com.nhn.android.login.ui.NLoginGlobalSignInInfoActivity;
import com.nhn.android.login.ui.NLoginGlobalSimpleSignInActivity;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess;
import com.nhn.android.login.util.CookieUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class NLoginManager {
	private static final String TAG = NLoginManager.class.getSimpleName();

	/**
	 * 현재 버전 문자열을 리턴합니다. <br>
	 * 
	 * @return 현재 버전 문자열
	 */
	public static String getVersion() {
		return "6.9.2";
	}

	/**
	 * 현재 사용 중인 service code 를 리턴합니다.
	 */
	public static String getSvc() {
		return LoginDefine.serviceCode;
	}

	/**
	 * 로그인 관련 작업 중인지 리턴합니다.
	 * 
	 * @return 로그인 관련 작업 중이면 true, 아니면 false
	 */
	public static boolean isBusy() {
		return NaverLoginConnection.isBusy();
	}

	/**
	 * 진행 중인 로그인 관련 요청을 취소합니다.
	 */
	public static void cancelRequest() {
		// Both connection types are cancelled, since requests can run on either.
		CommonConnection.cancel();
		NaverLoginConnection.cancel();
	}

	/**
	 * nid 쿠키 문자열을 리턴합니다.
	 * 
	 * @return nid 쿠키 문자열
	 */
	@Deprecated
	public static String getCookie() {
		return CookieUtil.getNidCookie(LoginDefine.useBCookie);
	}

	/**
	 * 현재 로그인 성공 상태 여부를 받습니다. 저장된 로그인 결과가 성공이고 로그인 쿠키가 있을 때 로그인 상태입니다.
	 * 
	 * @return 현재 로그인 성공 상태이면 true, 아니면 false
	 */
	public static boolean isLoggedIn() {
		// The user counts as logged in only when the stored result is a success and a login cookie
		// exists. Any exception returns false.
		try {
			if (getLoginResultInfo().isLoginSuccess() == true && CookieUtil.isExistLoginCookie()) {
				return true;
			} else if (LoginDefine.loggingEnabled) {
				new StringBuilder("isLoggedIn() result : ").append(getLoginResultInfo());
				new StringBuilder("isLoggedIn() cookie : ").append(CookieUtil.getAllNidCookie());
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 현재 그룹 계정인지 여부를 리턴합니다.
	 * 
	 * @return 그룹 계정이면 true, 아니면 false
	 * @see #getNaverFullId()
	 */
	@Deprecated
	public static boolean isGroupId() {
		return NaverAccount.isGroupId(getNaverFullId());
	}

	/**
	 * 계정 ID입니다.<br>
	 * 
	 * @return 네이버 계정 ID
	 * 
	 * @see #getEffectiveId()
	 */
	public static String getNaverFullId() {
		// getLoginResult is outside the try, so an exception from it reaches the caller. A null
		// mAccountInfo returns null.
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		try {
			if (loginResult.mAccountInfo != null) {
				return loginResult.mAccountInfo.mNaverFullId;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 현재 계정의 effective id 입니다.<br>
	 * 
	 * @return effective id
	 * 
	 * @see #getNaverFullId()
	 */
	public static String getEffectiveId() {
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		try {
			if (loginResult.mAccountInfo != null) {
				return loginResult.mAccountInfo.mEffectiveId;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getIdNo() {
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		try {
			if (loginResult.mAccountInfo != null) {
				return loginResult.mAccountInfo.mIdNo;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getIdType() {
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		try {
			if (loginResult.mAccountInfo != null) {
				return loginResult.mAccountInfo.mIdType;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * This may return null. There is no exception guard here, unlike getNaverFullId.
	 */
	public static LoginResult.AccountInfo getLoginAccountInfo() {
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		return loginResult.mAccountInfo;
	}

	public static LoginResult.LoginResultInfo getLoginResultInfo() {
		LoginResult loginResult = NLoginGlobalStatus.getPreferenceManager().getLoginResult();
		return loginResult.mLoginResultInfo;
	}

	/**
	 * SSO(Single Sign-On) 방식으로 저장된 로그인 정보를 확인하여 자동 로그인을 수행합니다. <br>
	 * 로그인을 시도하지 않았고 nid 쿠키가 있으면, 쿠키 갱신 시각에 따라 쿠키를 갱신합니다. <br>
	 * 
	 * @param context
	 *            현재 Android Context 객체
	 * @param callback
	 *            SSO 로그인 시도시 이벤트를 전달받기 위한 콜백함수 (optional)
	 * @return SSO 로그인 성공 여부
	 */
	@SuppressWarnings("deprecation")
	public static boolean ssoLogin(Context context, final SSOLoginCallBack callback) {
		// This method blocks while network requests run, so call it off the UI thread or use
		// nonBlockingSsoLogin. Callbacks are posted to the UI thread when context is an Activity.
		// Otherwise they run inline, and anything they throw is swallowed.
		final LoginPreferenceManager manager = NLoginGlobalStatus.getPreferenceManager();
		LoginType lastLoginType = LoginType.NONE;
		String lastFullId = "";
		LoginFailType lastFailType = LoginFailType.NONE;
		LoginResult nidLoginResult = null;
		boolean result = true;
		try {
			if (callback != null) {
				if (context instanceof Activity) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onSSOLoginStarted();
						}
					});
				} else {
					try {
						callback.onSSOLoginStarted();
					} catch (Exception e) {
					}
				}
			}

			lastLoginType = LoginPreferenceManager.getLastLoginType();
			lastFullId = LoginPreferenceManager.getLastLoginId();
			lastFailType = LoginPreferenceManager.getLastLoginFailType();
			nidLoginResult = new LoginResult();
			if (LoginDefine.ssoLoginEnabled) {
				if (LoginPreferenceManager.isAutoReloginPending() == true) {
					// The first empty LoginResult is kept as the fallback. It is what the callback
					// and the return value see when no login attempt is counted.
					LoginResult defaultLoginResult = nidLoginResult;
					nidLoginResult = new LoginResult();

					// The pending flag is cleared before any request is made. If an exception is
					// thrown after this point, the flag stays cleared. Only the failure branches
					// below set it again, so a retry happens only when this method reaches them.
					LoginPreferenceManager.setAutoReloginPending(false);
					if (lastLoginType.equals(LoginType.NONE)) {
						// 저장된 로그인 정보가 없으면 SSO 계정으로 토큰 로그인 시도
						if (TextUtils.isEmpty(lastFullId)) {
							String id = NidAccountManager.getSSOAccountId();
							new StringBuilder("ssoLogin() id:").append(id);

							if (id != null) {
								SimpleIdData.onLoginStarted(context, LoginType.TOKEN, id);
								nidLoginResult = NaverLoginConnection.requestTokenLogin(context, id,
										NidAccountManager.getToken(id), NidAccountManager.getTokenSecret(id), true,
										null, LoginRequestReasonForStatistics.sso);
								SimpleIdData.onLoginFinished(context, LoginType.TOKEN, id, nidLoginResult);

								result = true;
							} else {
								result = false;
							}

							// This runs when there is no SSO account or the token login failed. It
							// restores the pending flag and clears the last type and id, so the
							// next call takes this same NONE branch again.
							if (id == null || nidLoginResult.mLoginResultInfo.isLoginSuccess() == false) {
								// 실패하면 다음 번에 다시 시도하도록 상태를 되돌림
								LoginPreferenceManager.setAutoReloginPending(true);
								LoginPreferenceManager.setLastLoginType(LoginType.NONE);
								LoginPreferenceManager.setLastLoginId("");
							}
						} else {
							result = false;
						}
					} else if (lastLoginType.equals(LoginType.AUTO)) {
						if (lastFailType.isReloginAvailable()) {
							boolean isTokenLoginTry = false;
							if (!NaverAccount.isGroupId(lastFullId) && NidAccountManager.isValidToken(lastFullId)) {
								// 유효한 토큰이 있으면 토큰 로그인을 먼저 시도
								isTokenLoginTry = true;
								SimpleIdData.onLoginStarted(context, LoginType.TOKEN, lastFullId);
								nidLoginResult = NaverLoginConnection.requestTokenLogin(context, lastFullId,
										NidAccountManager.getToken(lastFullId),
										NidAccountManager.getTokenSecret(lastFullId), true, null,
										LoginRequestReasonForStatistics.tokenRelogin);
								SimpleIdData.onLoginFinished(context, LoginType.TOKEN, lastFullId, nidLoginResult);
							}

							String groupId = NaverAccount.getNormalizedId(lastFullId);
							String token = manager.getSavedCredential();
							// When no token login was tried above, this checks the empty result
							// created at the start of the branch.
							if (nidLoginResult.isLoginSuccess() == false) {
								if (NaverAccount.isGroupId(groupId)) {
									SimpleIdData.onLoginStarted(context, lastLoginType, lastFullId);
									nidLoginResult = NaverLoginConnection.requestAutoLogin(context, null, lastFullId,
											true, null);
									SimpleIdData.onLoginFinished(context, lastLoginType, lastFullId, nidLoginResult);
								} else {
									if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, groupId)) {
										SimpleIdData.onLoginStarted(context, LoginType.GET_TOKEN, groupId);
										nidLoginResult = NaverLoginConnection.requestGetTokenLogin(context, groupId,
												token, null, null, false, true, true, null,
												LoginRequestReasonForStatistics.tokenIssuedLogin);
										SimpleIdData.onLoginFinished(context, LoginType.GET_TOKEN, groupId,
												nidLoginResult);
									} else {
										// 간편로그인 계정을 더 추가할 수 없으면 로그아웃
										NaverLoginConnection.requestLogout(context, CookieUtil.getAllNidCookie(),
												groupId, true, true, null,
												LoginRequestReasonForStatistics.limitedAccount);
									}
									// This is also set after the logout branch. In that case
									// nidLoginResult still holds the token attempt or the empty
									// result.
									result = true;
								}
							} else {
								// The result counts as true only when the success came from the
								// token login tried above.
								result = isTokenLoginTry;
							}

							// On an internal error the relogin stays pending as AUTO, so the next
							// call retries. Any other outcome, success or a user-side failure,
							// wipes the saved credential, so it is used at most once.
							if (nidLoginResult.mLoginResultInfo.isInternalErrorOccured() == true) {
								// 내부 오류면 다음 번에 다시 시도
								LoginPreferenceManager.setAutoReloginPending(true);
								LoginPreferenceManager.setLastLoginType(LoginType.AUTO);
							} else {
								// 로그인 성공 또는 유저로직 실패시
								manager.setSavedCredential("");
							}
						} else {
							result = false;
						}
					} else if (lastLoginType.isSimpleLogin()) {
						if (!lastFailType.isReloginAvailable()) {
							result = false;
						} else if (isLoggedIn() == false && NidAccountManager.isValidToken(lastFullId)) {
							SimpleIdData.onLoginStarted(context, LoginType.TOKEN, lastFullId);
							nidLoginResult = NaverLoginConnection.requestTokenLogin(context, lastFullId,
									NidAccountManager.getToken(lastFullId),
									NidAccountManager.getTokenSecret(lastFullId), true, null,
									LoginRequestReasonForStatistics.tokenAutoLogin);
							SimpleIdData.onLoginFinished(context, LoginType.TOKEN, lastFullId, nidLoginResult);
							if (nidLoginResult.mLoginResultInfo.isInternalErrorOccured() == true) {
								// 내부 오류면 다음 번에 다시 시도
								LoginPreferenceManager.setAutoReloginPending(true);
							}
						} else {
							result = false;
						}
					} else {
						result = false;
					}
					// Once result is false, any request's result is discarded. The callback and
					// the return value then use the fallback created at the start.
					if (result == false) {
						nidLoginResult = null;
					}
					if (nidLoginResult == null) {
						// 로그인을 시도하지 않았으면 처음 만든 결과를 사용
						result = false;
						nidLoginResult = defaultLoginResult;
					}
				} else if (!isLoggedIn() && (lastLoginType.equals(LoginType.TOKEN) || lastLoginType
						.equals(LoginType.GET_TOKEN)) && lastFailType.equals(LoginFailType.NONE)) {
					String lastCkCheckId = LoginPreferenceManager.getLastTokenLoginId();
					if (NidAccountManager.isValidToken(lastCkCheckId)) {
						SimpleIdData.onLoginStarted(context, LoginType.TOKEN, lastCkCheckId);
						nidLoginResult = NaverLoginConnection.requestTokenLogin(context, lastCkCheckId,
								NidAccountManager.getToken(lastCkCheckId),
								NidAccountManager.getTokenSecret(lastCkCheckId), true, null,
								LoginRequestReasonForStatistics.sso_nocookie);
						SimpleIdData.onLoginFinished(context, LoginType.TOKEN, lastCkCheckId, nidLoginResult);
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
				new StringBuilder("no sso login, ").append(LoginDefine.ssoLoginEnabled);
			}

			// The refresh runs only when no login was counted and some nid cookie exists. Both
			// times are in epoch seconds. For example, with cookieCreated 1000 and sessionMaxAge
			// 3600, a refresh starts once now passes 4600. A stored time of zero or less always
			// refreshes.
			if (result == false && CookieUtil.hasAnyNidCookie()) {
				long cookieCreated = LoginPreferenceManager.getLastCookieRefreshTime();
				long now = System.currentTimeMillis() / 1000;
				if (cookieCreated <= 0 || now > cookieCreated + LoginDefine.sessionMaxAge) {
					// 갱신 시각이 없거나 유지 시간이 지났으면 쿠키를 갱신
					new StringBuilder("start to refresh cookie, ").append(cookieCreated).append(", ").append(now);
					NaverNidConnection.requestRefreshCookie(context, null, true, "sso", null, LoginDefine.timeout);
				}
			}

			if (callback != null) {
				if (context instanceof Activity) {
					final LoginResult finalNidLoginResult = nidLoginResult;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onSSOLoginFinished(finalNidLoginResult.isLoginSuccess(), finalNidLoginResult);
						}
					});
				} else {
					try {
						callback.onSSOLoginFinished(nidLoginResult.isLoginSuccess(), nidLoginResult);
					} catch (Exception e) {
					}
				}
			}
			return nidLoginResult.isLoginSuccess();

		} catch (Exception e) {
			if (callback != null) {
				if (context instanceof Activity) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onSSOLoginFinished(false, null);
						}
					});
				} else {
					try {
						callback.onSSOLoginFinished(false, null);
					} catch (Exception ex) {
					}
				}
			}
		}
		// This line is reached only after an exception.
		return false;
	}

	/**
	 * 로그인 쿠키가 있으면 nid 쿠키 갱신을 요청합니다. <br>
	 * 
	 * 이 메소드의 동작은 요청에 대한 응답이 돌아오지 않습니다.
	 * 
	 * @param context
	 *            Context
	 * @return 요청 여부
	 */
	public static boolean nonBlockingRefreshCookie(Context context) {
		// Without a login cookie no request is sent and false is returned. A true result means
		// only that a request was made, not that it succeeded.
		if (CookieUtil.isExistLoginCookie()) { // 내부쿠키가 있는 경우에만 갱신시도
			NaverNidConnection.requestRefreshCookie(context, null, false, "refresh_cookie", null, LoginDefine.timeout);
			return true;
		}
		return false;
	}

	/**
	 * 로그인 쿠키가 있으면 nid 쿠키 갱신을 요청합니다. <br>
	 * 
	 * @param context
	 *            Context
	 * @param timeOutMS
	 *            서버 요청시 타임 아웃
	 * @return 요청 여부
	 */
	public static boolean refreshCookie(Context context, int timeOutMS) {
		// This is the same as nonBlockingRefreshCookie, but with the caller's timeout in
		// milliseconds.
		if (CookieUtil.isExistLoginCookie()) { // 내부쿠키가 있는 경우에만 갱신시도
			NaverNidConnection.requestRefreshCookie(context, null, true, "refresh_cookie", null, timeOutMS);
			return true;
		}
		return false;
	}

	/**
	 * {@link #ssoLogin(Context, SSOLoginCallBack)} 를 백그라운드로 수행합니다. <br>
	 * 
	 * @param context
	 *            현재 Android Context 객체
	 * @param callback
	 *            SSO 로그인 시도시 이벤트를 전달받기 위한 콜백함수 (optional)
	 */
	public static void nonBlockingSsoLogin(final Context context, final SSOLoginCallBack callback) {
		// Exceptions from ssoLogin are turned into false, so the background task never fails with
		// an exception.
		Callable<Boolean> backgroundCallable = new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				try {
					return ssoLogin(context, callback);
				} catch (Exception e) {
					new StringBuilder("Exception occurs at nonBlockingSsoLogin(), e:").append(e.getMessage());
				}

				return Boolean.valueOf(false);
			}
		};

		CommonConnection.AsyncExecutor<Boolean> executor = new CommonConnection.AsyncExecutor<Boolean>();
		executor.callable = backgroundCallable;
		// executeOnExecutor is used only on HONEYCOMB and later. Otherwise, and when no executor
		// is configured, execute() is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 설정된 Executor가 있으면 그 위에서 실행합니다.
			Executor queue = NLoginGlobalStatus.getExecutor();
			if (queue == null) {
				executor.execute();
			} else {
				executor.executeOnExecutor(queue);
			}
		} else {
			executor.execute();
		}
	}

	/**
	 * 네이버 계정 로그인을 수행하기 위한 Activity를 실행합니다. <br>
	 * 간편로그인 계정이 있고 간편로그인 화면을 보여줄 수 있으면 간편로그인 Activity를 실행합니다.
	 * 
	 * @param context
	 *            로그인을 수행할 Context
	 * @return 항상 true
	 */
	public static boolean startLoginActivity(Context context) {
		// This always returns true.
		return startLoginActivity(context, -1);
	}

	public static boolean startLoginActivity(Context context, int requestCode) {
		return startLoginActivityFullSpec(context, -1, -1, false, false, true, true);
	}

	public static boolean startLoginActivityForResult(Activity activity, int requestCode) {
		return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true);
	}

	public static boolean startLoginActivityForResult(Activity activity, boolean isLogoutActivity, int requestCode) {
		return startLoginActivityFullSpec(activity, requestCode, -1, isLogoutActivity, true, true, true);
	}

	public static void startLoginActivity(Fragment fragment) {
		startLoginActivityInternal(fragment, 0, false);
	}

	public static void startLoginActivityForResult(Fragment fragment, int requestCode) {
		startLoginActivityInternal(fragment, requestCode, true);
	}

	private static void startLoginActivityInternal(Fragment fragment, int requestCode, boolean isForStartActivityForResult) {
		// The intent is built from the global context, not the fragment's.
		final Context context = NLoginGlobalStatus.getContext();
		Class<? extends Activity> clzNativeLogin = (LoginDefine.loginActivity == null) ? NLoginGlobalNormalSignInActivity.class
				: LoginDefine.loginActivity;
		Intent intent = new Intent(context, clzNativeLogin);
		try {
			if (NidAccountManager.getAccountList().size() > 0 && NLoginGlobalUIManager.isShowSimpleLogin(context)) {
				Class<? extends Activity> clzWebLogin = (LoginDefine.webLoginActivity == null) ? NLoginGlobalSimpleSignInActivity.class
						: LoginDefine.webLoginActivity;
				intent = new Intent(context, clzWebLogin);
			}
		} catch (Exception e) {
			try {
				Toast.makeText(context,
						String.format(context.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
			}
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (isForStartActivityForResult) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			fragment.startActivity(intent);
		}
	}

	/**
	 * 세부 옵션을 지정하여 네이버 계정 로그인 Activity를 실행합니다.
	 * 
	 * @param context
	 *            로그인을 수행할 Context
	 * @param requestCode
	 *            결과를 반환받을 {@link Activity#onActivityResult(int, int, Intent)} 요청 코드
	 * @param flags
	 *            Intent flags 값. -1 이면 기본 flags 를 사용
	 * @param isLogoutActivity
	 *            true 이면 로그인 Activity 중복 실행 검사를 하지 않음
	 * @param isForStartActivityForResult
	 *            true 이면 startActivityForResult 로 실행
	 * @param useDefaultIdp
	 *            LoginDefine.useDefaultIdp 에 설정될 값
	 * @return 항상 true
	 */
	@Deprecated
	public static boolean startLoginActivityFullSpec(Context context, int requestCode, int flags,
			boolean isLogoutActivity, boolean isForStartActivityForResult, boolean useDefaultIdp) {
		return startLoginActivityFullSpec(context, requestCode, flags, isLogoutActivity, isForStartActivityForResult,
				useDefaultIdp, false);
	}

	/*
	 * checkUserIdStatus : true 이면 check_userstatus 값을 인텐트에 담아서 전달.
	 */
	@Deprecated
	public static boolean startLoginActivityFullSpec(Context context, int requestCode, int flags,
			boolean isLogoutActivity, boolean isForStartActivityForResult, boolean useDefaultIdp,
			boolean checkUserIdStatus) {
		// run login activity 두 번 이상 호출되는 게 아닌 지 체크한다.
		if (!isLogoutActivity && NLoginGlobalUIManager.isAlreadyRunLoginActivity(context) && LoginDefine.loggingEnabled) {
			try {
				new StringBuilder("DEV MSG : login activity may already be run. check your code. caller:").append(
						((Activity) context).getComponentName().toString());
				Toast.makeText(context, "DEV MSG : login activity may already be run. check your code.",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}

		Class<? extends Activity> clzNativeLogin = (LoginDefine.loginActivity == null) ? NLoginGlobalNormalSignInActivity.class
				: LoginDefine.loginActivity;
		Class<? extends Activity> clzWebLogin = (LoginDefine.webLoginActivity == null) ? NLoginGlobalSimpleSignInActivity.class
				: LoginDefine.webLoginActivity;

		Intent nPintent = new Intent(context, clzNativeLogin);
		// This sets a global value that stays in effect for later logins.
		LoginDefine.useDefaultIdp = useDefaultIdp;

		try {
			try {
				if (NidAccountManager.getAccountList().size() > 0 && NLoginGlobalUIManager.isShowSimpleLogin(context)) {
					// If the caller already is the simple sign-in activity, the native login
					// intent is kept instead of starting that activity again.
					if (!clzWebLogin.isInstance(context)) {
						nPintent = new Intent(context, clzWebLogin);
					}

				}
			} catch (SecurityException e) {
				Toast.makeText(context,
						String.format(context.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}

		if(checkUserIdStatus) {
			nPintent.putExtra("check_userstatus", true);
		}

		// A value of -1 selects the default flags. NEW_TASK is added for non-Activity contexts
		// because Android requires it when starting an activity from such a context.
		if (flags == -1) {
			nPintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (!(context instanceof Activity)) {
				nPintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if (flags != -1) {
			nPintent.setFlags(flags);
		}
		// With isForStartActivityForResult set, context must be an Activity, or the cast throws.
		if (isForStartActivityForResult) {
			((Activity) context).startActivityForResult(nPintent, requestCode);
		} else {
			context.startActivity(nPintent);
		}

		// The transition applies only to an Activity context. A failed cast is caught and printed.
		if (LoginDefine.useTransitionAnimation) {
			try {
				((Activity) context).overridePendingTransition(LoginDefine.enterAnimation, LoginDefine.exitAnimation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * <p>
	 * NLoginGlobalSignInInfoActivity 호출 api 입니다. <br>
	 * 글로벌 로그인 API 에 대한 설명 화면을 띄웁니다.
	 * </p>
	 * @param activity
	 *            Activity
	 */
	public static void startLoginInfoActivity(Activity activity) {
		Intent intent = new Intent(activity, NLoginGlobalSignInInfoActivity.class);
		intent.putExtra("run_login_activity", true);
		activity.startActivity(intent);

		if (LoginDefine.useTransitionAnimation) {
			activity.overridePendingTransition(LoginDefine.enterAnimation, LoginDefine.exitAnimation);
		}
	}

	public static void startLoginInfoActivity(Fragment fragment) {
		final Context context = NLoginGlobalStatus.getContext();
		Intent intent = new Intent(context, NLoginGlobalSignInInfoActivity.class);
		intent.putExtra("run_login_activity", true);
		fragment.startActivity(intent);
	}

	/**
	 * <p>
	 * NLoginGlobalSignInInfoActivity 호출 api 입니다. <br>
	 * 글로벌 로그인 API 에 대한 설명 화면을 띄우고, 결과값을 받을 수 있습니다.
	 * </p>
	 * 
	 * @param activity
	 *            Activity
	 * @param requestCode
	 *            int RequestCode
	 */
	public static void startLoginInfoActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, NLoginGlobalSignInInfoActivity.class);
		intent.putExtra("run_login_activity", true);
		activity.startActivityForResult(intent, requestCode);

		if (LoginDefine.useTransitionAnimation) {
			activity.overridePendingTransition(LoginDefine.enterAnimation, LoginDefine.exitAnimation);
		}
	}

	public static void startLoginInfoActivityForResult(Fragment fragment, int requestCode) {
		final Context context = NLoginGlobalStatus.getContext();
		Intent intent = new Intent(context, NLoginGlobalSignInInfoActivity.class);
		intent.putExtra("run_login_activity", true);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * <p>
	 * 현재 계정의 로그아웃을 수행합니다. <br>
	 * 콜백이 주어지면 로그아웃 시작과 결과를 콜백으로 알려줍니다.
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param callback
	 *            로그아웃 이벤트 콜백함수 (optional)
	 */
	public static void logout(Context context, final LogoutEventCallBack callback) {
		// Without a callback, the logout request is made and nothing is reported. With a callback,
		// the order is onLogoutStart, then the request, then onLogoutResult.
		try {
			String id = getNaverFullId();
			if (callback == null) {
				NaverLoginConnection.requestLogout(context, CookieUtil.getAllNidCookie(), id, false, true, null, null);
				return;
			}
			try {
				if (context instanceof Activity) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onLogoutStart();
						}
					});
				} else {
					callback.onLogoutStart();
				}
			} catch (Exception ex) {
			}
			NaverLoginConnection.requestLogout(context, CookieUtil.getAllNidCookie(), id, true, true, null, null);
		} catch (Exception e) {
			// If the lookup or the request throws, the callback gets false and the method returns
			// before the success report.
			if (callback != null) {
				try {
					if (context instanceof Activity) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onLogoutResult(false);
							}
						});
					} else {
						callback.onLogoutResult(false);
					}
				} catch (Exception ex) {
				}
			}
			return;
		}
		// callback cannot be null here, because the null case returned early. Success is reported
		// whenever requestLogout returned without throwing. Its return value is not checked.
		try {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onLogoutResult(true);
					}
				});
			} else {
				callback.onLogoutResult(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * <p>
	 * 로그아웃을 수행합니다. <br>
	 * - 간편로그인 상태이면 logout dialog를 띄울 수 있으며, 이 경우 dialog가 로그아웃을 처리합니다. <br>
	 * - 그 외에는 별도의 쓰레드에서 {@link #logout(Context, LogoutEventCallBack)} 을 실행합니다.
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param useBottomSheet
	 *            logout dialog 사용 여부
	 * @param callback
	 *            로그아웃 이벤트 콜백함수
	 */
	public static void nonBlockingLogout(final Context context, final boolean useBottomSheet,
			final LogoutEventCallBack callback) {
		final String naverFullId = getNaverFullId();
		final String effectiveId = getEffectiveId();
		LoginPreferenceManager manager = NLoginGlobalStatus.getPreferenceManager();
		final LoginType loginType = manager.getLastLoginType();
		// A null context keeps useBottomSheet as given. If simple login is not verified, the
		// logout dialog is never used.
		boolean isSimpleLoginChecked = context != null && !NidAccountManager.isSimpleLoginVerified(context) ? false
				: useBottomSheet;
		// When the dialog starts, it handles the logout and this method returns. If it does not
		// start, the method falls back to the background logout below.
		if (loginType.isSimpleLogin() && isSimpleLoginChecked && NidAccountManager.getAccountList().size() > 0
				&& NLoginGlobalUIManager.startLogoutDialog(context, naverFullId, effectiveId, loginType, callback)) {
			return;
		}

		Callable<Boolean> backgroundCallable = new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				try {
					logout(context, callback);
				} catch (Exception e) {
					new StringBuilder("Exception occurs at nonBlockingLogout(), e:").append(e.getMessage());
				}

				// This always returns true, even when logout threw.
				return Boolean.valueOf(true);
			}
		};

		CommonConnection.AsyncExecutor<Boolean> executor = new CommonConnection.AsyncExecutor<Boolean>();
		executor.callable = backgroundCallable;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Executor queue = NLoginGlobalStatus.getExecutor();
			if (queue == null) {
				executor.execute();
			} else {
				executor.executeOnExecutor(queue);
			}
		} else {
			executor.execute();
		}
	}

	/**
	 * <p>
	 * 전달 받은 UI Handler 를 NLoginGlobalStatus 에 저장합니다.
	 * 
	 * @param activityStartedHandler
	 *            activity 시작 시 호출될 handler
	 * @param loginSuccessHandler
	 *            로그인 성공 시 호출될 handler
	 */
	public static void setGlobalLoginUIHandler(NLoginGlobalUIHandlerOnActivityStarted activityStartedHandler,
			NLoginGlobalUIHandlerOnLoginSuccess loginSuccessHandler) {
		// Both handlers are overwritten. Passing null stores null.
		NLoginGlobalStatus.activityStartedHandler = activityStartedHandler;
		NLoginGlobalStatus.loginSuccessHandler = loginSuccessHandler;
	}
}
