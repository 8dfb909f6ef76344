/*
 * Acts as the app-wide entry point for Naver ID login: getters read account and login-result
 * fields from NidLoginPreferenceManager and the nid cookie from NidCookieManager, and the action
 * methods log out, run SSO login, refresh the cookie or open login screens. Login state is never
 * cached here; isLoggedIn needs both a successful stored result and an existing nid cookie on
 * every call. ssoLogin reads the last login try from preferences, hands off to ssoLoginAtOnce or a
 * token relogin, falls back to a throttled cookie refresh, and reports to its callback. The
 * non-blocking variants wrap the blocking logout and ssoLogin in
 * AlbumShareRequester.AlbumResultInfo tasks. Callbacks run through runOnUiThread when the context
 * is an Activity and directly on the calling thread otherwise. Every Context or Activity
 * startLoginActivity overload ends in the ten-parameter startLoginActivityFullSpec, while the
 * Fragment overloads build their own intent.
 */
package com.navercorp.nid.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backup.AccountBackupService
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.AlbumShareRequester
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.info.NidLoginInfoActivity
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.NidSimpleLoginActivity
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.preference.LoginPreferenceManager
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.isStartSimpleLogin
import globalui.OnActivityStarted
import globalui.OnLoginSuccess
import app.popup.LogoutPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.Callable

@Keep
object NidLoginManager {
	/**
	 * Log tag passed to every NidLog call in this object.
	 */
	const val TAG = "NidLoginManager"
	private var accountBackupService: AccountBackupService? = null

	/**
	 * Cancels through AlbumShareRequester, the same class whose AlbumResultInfo tasks run
	 * nonBlockingLogout and nonBlockingSsoLogin and whose isBusy backs isBusy().
	 */
	fun cancelRequest() {
		AlbumShareRequester.cancel()
		AlbumShareRequester.cancel()
	}

	/**
	 * Reads the cookie named by LoginDefine.MANAGING_NNB on each access. startLogoutDialog puts
	 * this value in its logout-started broadcast before the logout request runs.
	 */
	val cookie: String?
		 /**
		 * get nid cookie
		 * @return nid cookie
		 */
		get() = NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB)

	/**
	 * get effective id<br></br>
	 * @return id
	 */
	fun getEffectiveId(): String? {
			// The empty-while-logged-in case is only logged to NidNelo, together with the stored
			// result id and result code. The empty value is still returned to the caller. Any
			// exception while reading preferences is logged and turns into null.
			try {
				val loginPreferenceManager = NidLoginPreferenceManager
				val effectiveId = loginPreferenceManager.accountInfoEffectiveId

				if (effectiveId.isNullOrEmpty() && isLoggedIn()) {
					NidNelo.log(
						"NidLoginManager::getEffectiveId() | effectiveId is empty when logged in | " +
							"effectiveId : $effectiveId, " +
							"resultId : ${loginPreferenceManager.accountInfoResultId}, " +
							"resultCode : ${loginPreferenceManager.loginResultInfoResultCode}"
					)
				}
				return loginPreferenceManager.accountInfoEffectiveId
			} catch (e: Exception) {
				NidLog.w(TAG, e)
			}
			return null
		}

	/**
	 * get idNo<br></br>
	 * @return idNo
	 */
	fun getIdNo(): String? {
			// Returns the stored value whether or not the user is logged in; a preference read
			// that throws yields null.
			try {
				return NidLoginPreferenceManager.accountInfoIdNo
			} catch (e: Exception) {
				NidLog.w(TAG, e)
			}
			return null
		}

	fun getIdNoWhenLoggedIn(): String? {
		// A stale idNo left in preferences is hidden once isLoggedIn fails, for example after the
		// nid cookie is gone.
		if (!isLoggedIn()) {
			return null
		}

		return getIdNo()
	}

	fun getIdType(): String? {
		try {
			return NidLoginPreferenceManager.accountInfoIdType
		} catch (e: Exception) {
			NidLog.w(TAG, e)
		}
		return null
	}

	val loginAccountInfo: LoginResult.AccountInfo
		/**
		 * get result of login/get token.
		 */
		get() {
			// A missing stored result is replaced by a default LoginResult, so callers get default
			// account info instead of null.
			val result =
				NidLoginPreferenceManager.loginResult ?: LoginResult()
			return result.mAccountInfo
		}

	val loginResultInfo: LoginResultInfo
		/**
		 * get result of login/get token.
		 */
		get() {
			// The !! throws when the stored or default result has a null mLoginResultInfo.
			// isLoggedIn catches that and answers false.
			val result =
				NidLoginPreferenceManager.loginResult ?: LoginResult()
			return result.mLoginResultInfo!!
		}

	/**
	 * get naver full id<br></br>
	 * @return id
	 */
	fun getNaverFullId(): String? {
			// Source of the full id used by isGroupId, logout, nonBlockingLogout and the logout
			// dialog broadcasts.
			try {
				return NidLoginPreferenceManager.accountInfoNaverFullId
			} catch (e: Exception) {
				NidLog.w(TAG, e)
			}
			return null
		}

	val svc: String
		/**
		 * get svc
		 * @return svc
		 */
		get() = LoginDefine.SVC

	val version: String
		/**
		 * get version
		 * @return version
		 */
		get() = LoginDefine.VERSION

	fun isBusy(): Boolean = AlbumShareRequester.isBusy()

	/**
	 * If reading the full id throws, getNaverFullId returns null and that null is what
	 * NaverAccount.isGroupId receives.
	 */
	val isGroupId: Boolean
		/**
		 * check group id
		 * @return true - group id false - single id
		 */
		get() = NaverAccount.isGroupId(getNaverFullId())

	/**
	 * Both conditions are required. A successful stored result with no nid cookie gives false, and
	 * so does a cookie with a failed result. Developer builds log the stored result and all nid
	 * cookies on the false path. Any exception, including the one loginResultInfo can throw, also
	 * gives false.
	 */
	fun isLoggedIn(): Boolean {
		try {
			if (loginResultInfo.isLoginSuccess && NidCookieManager.getInstance().isExistNidCookie()) {
				return true
			}
			if (LoginDefine.DEVELOPER_VERSION) {
				NidLog.d(TAG, "isLoggedIn() result : " + loginResultInfo)
				NidLog.d(TAG, "isLoggedIn() cookie : " + NidCookieManager.getInstance().getAllNidCookie())
			}
		} catch (e: Exception) {
				NidLog.w(TAG, e)
		}

		return false
	}


	/**
	 * this function supports blocking execution.
	 * @param context
	 */
	fun logout(context: Context?, logoutEventCallback: LogoutEventCallback?) {
		// Blocks on NaverLoginConnection.requestLogout, so it must not run on the UI thread;
		// nonBlockingLogout runs it in a background task. Off the UI thread, runOnUiThread only
		// posts the callback, so onLogoutStart may run after the request has begun.
		try {
			val naverFullId = getNaverFullId()
			// Without a callback, the request is sent with false as its fourth argument; the
			// callback branch below passes true. In both branches the full id is read before the
			// request.
			if (logoutEventCallback == null) {
				NaverLoginConnection.requestLogout(
					context,
					NidCookieManager.getInstance().getAllNidCookie(), naverFullId, false, true, null, null
				)
			} else {
				try {
					// Callback failures are caught on their own, so a throwing onLogoutStart does
					// not stop the logout request.
					if (context is Activity) {
						context.runOnUiThread(Runnable { logoutEventCallback.onLogoutStart() })
					} else {
						NidLog.d(TAG, "logout() context is not activity context")
						logoutEventCallback.onLogoutStart()
					}
				} catch (e: Exception) {
					NidLog.w(TAG, e)
				}

				NaverLoginConnection.requestLogout(
					context,
					NidCookieManager.getInstance().getAllNidCookie(), naverFullId, true,
					true, null, null
				)
				// Success is reported as soon as requestLogout returns. If the request throws,
				// control skips this block and the outer catch reports false instead.
				try {
					if (context is Activity) {
						context.runOnUiThread(Runnable {
							logoutEventCallback.onLogoutResult(true)
						})
					} else {
						NidLog.d(TAG, "logout() context is not activity context")
						logoutEventCallback.onLogoutResult(true)
					}
				} catch (e: Exception) {
					NidLog.w(TAG, e)
				}
			}
		} catch (e: Exception) {
			NidLog.w(TAG, e)
			// Only reached when something outside the inner callback guards threw, which is mainly
			// requestLogout itself.
			if (logoutEventCallback != null) {
				try {
					if (context is Activity) {
						context.runOnUiThread(Runnable {
							logoutEventCallback.onLogoutResult(false)
						})
					} else {
						NidLog.d(TAG, "logout() context is not activity context")
						logoutEventCallback.onLogoutResult(false)
					}
				} catch (e1: Exception) {
					NidLog.w(TAG, e1)
				}
			}
		}
	}

	/**
	 * The dialog path is taken only when all three hold: the last login type is a simple login,
	 * the dialog is enabled, and saved accounts exist. A non-null context without verified simple
	 * login forces the dialog off. Example: context given, isSimpleLoginVerified false,
	 * _bShowDialog true gives enableDialog false, so logout runs in the background with no dialog.
	 * A null context keeps _bShowDialog.
	 */
	fun nonBlockingLogout(context: Context?, _bShowDialog: Boolean, logoutCallback: LogoutEventCallback?) {
		val loginId = getNaverFullId()
		val effectiveId = getEffectiveId()
		var loginType = NidLoginPreferenceManager.lastTryLoginType
		val enableDialog = if (context != null && !NidAccountManager.isSimpleLoginVerified(context)) false else _bShowDialog
		val accountList: ArrayList<String?>? = NidAccountManager.getAccountList()
		val showAccountList = accountList != null && accountList.isNotEmpty()
		
		if (loginType.isSimpleLogin() && enableDialog && showAccountList) {
			if (NLoginGlobalUIManager.startLogoutDialog(
					context,
					loginId,
					effectiveId,
					loginType,
					logoutCallback
				)
			) {
				// A true answer from NLoginGlobalUIManager.startLogoutDialog means the dialog now
				// owns the logout and the callback, so no background logout is started.
				return
			}
		}

		// Always yields true, so the task result does not reflect the outcome. Success or failure
		// reaches the caller only through logoutCallback inside logout.
		val callable = Callable<Boolean?> {
			try {
				logout(context, logoutCallback)
			} catch (e: Exception) {
				NidLog.w(TAG, "Exception occurs at nonBlockingLogout(), e:" + e.message)
			}
			true
		}
		val task = AlbumShareRequester.AlbumResultInfo<Boolean?>().build(callable)
		// Uses the shared executor from NLoginGlobalStatus when one is set; otherwise falls back
		// to the task's own execute().
		val executor = NLoginGlobalStatus.getExecutor()
		if (executor != null) {
			task.executeOnExecutor(executor)
		} else {
			task.execute()
		}
	}

	/**
	 * Returns false without any request when no nid cookie exists. Otherwise it returns true right
	 * after the call, so true means a refresh was requested, not that it succeeded. It passes
	 * false where refreshCookie passes true, and uses LoginDefine.TIMEOUT instead of a caller
	 * timeout.
	 */
	fun nonBlockingRefreshCookie(context: Context): Boolean {
		if (NidCookieManager.getInstance().isExistNidCookie()) {
			NaverNidConnection.refreshCookie(context, null, false, "refresh_cookie", null, LoginDefine.TIMEOUT)
		} else {
			return false
		}
		return true
	}

	fun nonBlockingSsoLogin(context: Context, ssoLoginCallback: SSOLoginCallback) {
		// Extra monitoring log sent only for that one service code; it does not change the flow.
		if (NaverLoginSdk.serviceCode == "webtoonApp") {
			NidNelo.log("WebToonMonitoring::called nonBlockingSsoLogin()")
		}

		// The task result is ssoLogin's success flag, or false if it throws. ssoLogin already
		// reports to ssoLoginCallback itself, so that catch adds no extra callback.
		val callable = Callable<Boolean?> {
			try {
				val other = ssoLogin(context, ssoLoginCallback)
				other
			} catch (e: Exception) {
				NidLog.w(TAG, "Exception occurs at nonBlockingSsoLogin(), e:" + e.message)
				false
			}

		}
		val task = AlbumShareRequester.AlbumResultInfo<Boolean?>().build(callable)
		val executor = NLoginGlobalStatus.getExecutor()
		if (executor != null) {
			task.executeOnExecutor(executor)
		} else {
			task.execute()
		}
	}

	/**
	 * this function supports blocking execution.
	 *
	 * @param context
	 * @param timeout timeout
	 * @return true when a nid cookie exists and the refresh request was sent
	 */
	fun refreshCookie(context: Context, timeout: Int): Boolean {
		// Unlike nonBlockingRefreshCookie, this passes true and the caller's timeout. It returns
		// true once NaverNidConnection.refreshCookie returns, and false with no request when there
		// is no nid cookie.
		if (NidCookieManager.getInstance().isExistNidCookie()) {
			NaverNidConnection.refreshCookie(context, null, true, "refresh_cookie", null, timeout)

		} else {
			return false
		}
		return true
	}

	/**
	 * Perform SSO login.<br></br>
	 * When no login is tried and a nid cookie exists, the cookie is refreshed instead.<br></br>
	 *
	 * @param context if an activity is given, the callback runs on its UI thread
	 * @param callback ssoLogin result Callback
	 * @return true when the login succeeded
	 */
	fun ssoLogin(context: Context, callback: SSOLoginCallback?): Boolean {
		// Taken from NLoginGlobalStatus only to hand to ssoLoginAtOnce. All other state below
		// comes from NidLoginPreferenceManager.
		val loginPreferenceManager: LoginPreferenceManager = NLoginGlobalStatus.getLoginPreferenceManager()

		NidLog.i(TAG, "called ssoLogin(context, callback)")
		try {
			// Off the UI thread this start callback is only posted, so it may run after the login
			// work below has begun.
			if (callback != null) {
				if (context is Activity) {
					context.runOnUiThread(Runnable { callback.onSSOLoginStarted() })
				} else {
					try {
						NidLog.d(TAG, "ssoLogin() context is not activity context")
						callback.onSSOLoginStarted()
					} catch (e: Exception) {
						NidLog.w(TAG, e)
					}
				}
			}
			val nidLoginPreferenceManager = NidLoginPreferenceManager
			// The last try is snapshotted once before any login. A null last id becomes "", which
			// ssoLoginAtOnce treats as having no previous id.
			val last_try_login_type = nidLoginPreferenceManager.lastTryLoginType
			val last_tried_id = nidLoginPreferenceManager.lastTryLoginId ?: ""
			val last_login_failed = nidLoginPreferenceManager.lastLoginFailed
			var result = LoginResult()
			var isLogin = false
			// Decision order: a set needSSOLogin flag always goes to ssoLoginAtOnce. Otherwise, a
			// token relogin is tried only when the user is not logged in. With USE_SSO_LOGIN off,
			// no login is tried at all.
			if (LoginDefine.USE_SSO_LOGIN) {
				if (nidLoginPreferenceManager.needSSOLogin) {
					val needSSO = ssoLoginAtOnce(
						context, loginPreferenceManager, last_try_login_type,
						last_tried_id, last_login_failed
					)
					// Null means ssoLoginAtOnce tried nothing. The default result and
					// isLogin=false are then kept, which lets the cookie refresh below run.
					if (needSSO != null) {
						result = needSSO
						isLogin = true
					}
				} else if (!isLoggedIn()) {
					// Requires a last try of TOKEN or GET_TOKEN with no recorded failure (=== on
					// an enum compares identity, the same as ==). It uses the last successful id,
					// not the last tried id. Example: last type GET_TOKEN, fail NONE, not logged
					// in, and a valid token for the success id gives a token login reported as
					// sso_nocookie.
					if ((last_try_login_type == LoginType.TOKEN || last_try_login_type == LoginType.GET_TOKEN) && last_login_failed === LoginFailType.NONE) {
						val lastid: String? = nidLoginPreferenceManager.lastLoginSuccessId
						val id = lastid ?: ""
						if (NidAccountManager.isValidToken(id)) {
							NidLoginProcess.notifyLoginStarted(context, LoginType.TOKEN, id)
							result =
								NaverLoginConnection.requestLoginByToken(
									context, id,
									NidAccountManager.getToken(id),
									NidAccountManager.getTokenSecret(id),
									true, NidLoginEntryPoint("single_sign_on"), null,
									LoginRequestReasonForStatistics.sso_nocookie
								)
							NidLoginProcess.handleLogin(
								context,
								LoginType.TOKEN,
								id,
								result
							)
							isLogin = true
						}
					}
				}
			} else {
				isLogin = false
				NidLog.i(TAG, "no sso login, ${LoginDefine.USE_SSO_LOGIN}")
			}
			// Refreshes only when no login was tried and a nid cookie exists. The stored time is
			// compared with the current time in seconds. Example: if COOKIE_REFRESH_TIME were 600
			// and the last request was at 1000, nothing is sent until the clock passes 1600. A
			// stored value of 0 or less always refreshes.
			if (!isLogin && NidCookieManager.getInstance().hasNidCookie()) {
				NidLog.i(TAG, "no login try, has nid cookie")
				val last_req_refresh_time =
					nidLoginPreferenceManager.lastReqRefreshTime
				val current_time = System.currentTimeMillis() / 1000
				if (last_req_refresh_time <= 0 || current_time > last_req_refresh_time + LoginDefine.COOKIE_REFRESH_TIME) {
					NidLog.i(
						TAG,
						"start to refresh cookie, $last_req_refresh_time, $current_time"
					)
					NaverNidConnection.refreshCookie(
						context,
						null,
						true,
						"sso",
						null,
						LoginDefine.TIMEOUT
					)
				}
			}
			// When no login ran, the untouched default LoginResult is what the callback receives,
			// and its isLoginSuccess() decides the return value.
			val sso_result = result
			if (callback != null) {
				if (context is Activity) {
					context.runOnUiThread(Runnable {
						callback.onSSOLoginFinished(
							sso_result.isLoginSuccess(),
							sso_result
						)
					})
				} else {
					try {
						NidLog.d(
							TAG,
							"requestAutoLogin() context is not activity context"
						)
						callback.onSSOLoginFinished(sso_result.isLoginSuccess(), sso_result)
					} catch (e: Exception) {
						NidLog.w(TAG, e)
					}
				}
			}
			return sso_result.isLoginSuccess()
		} catch (e: Exception) {
			// Any exception reports (false, null) to the callback and makes the method return
			// false.
			NidLog.w(TAG, e)
			if (callback != null) {
				if (context is Activity) {
					context.runOnUiThread(Runnable { callback.onSSOLoginFinished(false, null) })
				} else {
					try {
						NidLog.d(
							TAG,
							"requestAutoLogin() context is not activity context"
						)
						callback.onSSOLoginFinished(false, null)
					} catch (e1: Exception) {
						NidLog.w(TAG, e1)
					}
				}
			}
		}
		return false
	}

	/**
	 * Run sso login immediately<br></br>
	 * return null when no login was tried
	 */
	fun ssoLoginAtOnce(
		context: Context,
		pref: LoginPreferenceManager, type: LoginType, lastLoggedInId: String,
		lastFailType: LoginFailType
	): LoginResult? {
		// needSSOLogin is cleared first, so each call uses up the flag. Only the failure paths
		// below set it again, which keeps ssoLogin from retrying forever. triedLogin separates
		// "tried and failed" from "nothing to try", which returns null.
		var loginResult = LoginResult()
		var triedLogin = false

		val nidLoginPreferenceManager = NidLoginPreferenceManager
		nidLoginPreferenceManager.needSSOLogin = false

		// Runs only when no last id is known; a NONE type with a non-empty id returns null. On
		// failure, the reset below restores the flag and clears the last try so the next ssoLogin
		// tries the shared SSO account again.
		if (type == LoginType.NONE) {
			if (lastLoggedInId.isEmpty()) {
				val id: String? = NidAccountManager.getSSOAccountId()
				NidLog.i(TAG, "ssoLogin() id:$id")
				if (id != null) {
					NidLoginProcess.notifyLoginStarted(context, LoginType.TOKEN, id)
					loginResult =
						NaverLoginConnection.requestLoginByToken(
							context, id, NidAccountManager.getToken(id),
							NidAccountManager.getTokenSecret(id), true,
							NidLoginEntryPoint("single_sign_on"), null,
							LoginRequestReasonForStatistics.sso
						)
					NidLoginProcess.handleLogin(
						context,
						LoginType.TOKEN,
						id,
						loginResult
					)
					triedLogin = true
				}
				// With a null id the check stops at the first condition, so the default
				// loginResult is never examined.
				if (id == null || !loginResult.mLoginResultInfo.isLoginSuccess()) {
					nidLoginPreferenceManager.needSSOLogin = true
					nidLoginPreferenceManager.lastTryLoginType = LoginType.NONE
					nidLoginPreferenceManager.lastTryLoginId = ""
				}
			}
		} else if (type == LoginType.AUTO) {
			if (lastFailType.isAutoLoginAbled()) {
				if (!NaverAccount.isGroupId(lastLoggedInId) && NidAccountManager.isValidToken(lastLoggedInId)) {
					NidLoginProcess.notifyLoginStarted(
						context,
						LoginType.TOKEN,
						lastLoggedInId
					)
					loginResult =
						NaverLoginConnection.requestLoginByToken(
							context,
							lastLoggedInId,
							NidAccountManager.getToken(lastLoggedInId),
							NidAccountManager.getTokenSecret(
								lastLoggedInId
							),
							true,
							NidLoginEntryPoint("single_sign_on"),
							null,
							LoginRequestReasonForStatistics.tokenRelogin
						)
					NidLoginProcess.handleLogin(
						context,
						LoginType.TOKEN,
						lastLoggedInId,
						loginResult
					)
					triedLogin = true
				}
				// The fallback works on the id as returned by NaverAccount.getRidOfNaverEmail.
				// Group ids retry with the original type, ids that can become simple-login
				// accounts get a GET_TOKEN login, and all others are logged out with the
				// limitedAccount reason.
				val email = NaverAccount.getRidOfNaverEmail(lastLoggedInId)
				if (!loginResult.isLoginSuccess) {
					if (NaverAccount.isGroupId(email)) {
						NidLoginProcess.notifyLoginStarted(
							context,
							type,
							lastLoggedInId
						)
						loginResult =
							NaverLoginConnection.requestLogin(
								context, null, lastLoggedInId, true,
								NidLoginEntryPoint("single_sign_on"), null
							)
						NidLoginProcess.handleLogin(
							context,
							type,
							lastLoggedInId,
							loginResult
						)
					} else if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, email)) {
						NidLoginProcess.notifyLoginStarted(
							context,
							LoginType.GET_TOKEN,
							email
						)
						loginResult =
							NaverLoginConnection.requestGetTokenLogin(
								context, email, "", null, null,
								false, true, true,
								NidLoginEntryPoint("single_sign_on"), null,
								LoginRequestReasonForStatistics.tokenIssuedLogin
							)
						NidLoginProcess.handleLogin(
							context,
							LoginType.GET_TOKEN,
							email,
							loginResult
						)
					} else {
						NaverLoginConnection.requestLogout(
							context,
							NidCookieManager.getInstance().getAllNidCookie(), email, true, true,
							null,
							LoginRequestReasonForStatistics.limitedAccount
						)
					}
					// Set for all three fallbacks. After the logout branch, the returned
					// loginResult is still the earlier token result or the default one.
					triedLogin = true
				}
				// An internal error re-arms the flag and records AUTO as the last type, so the
				// next ssoLogin repeats this branch.
				if (loginResult.mLoginResultInfo.isInternalErrorOccured) {
					nidLoginPreferenceManager.needSSOLogin = true
					nidLoginPreferenceManager.lastTryLoginType = LoginType.AUTO
				}
			}
		} else if (type.isSimpleLogin()) {
			// Also skipped when the user is already logged in. An internal error re-arms
			// needSSOLogin here but leaves lastTryLoginType unchanged.
			if (lastFailType.isAutoLoginAbled() && !isLoggedIn() && NidAccountManager.isValidToken(lastLoggedInId)) {
				NidLoginProcess.notifyLoginStarted(context, LoginType.TOKEN, lastLoggedInId)
				loginResult =
					NaverLoginConnection.requestLoginByToken(
						context,
						lastLoggedInId,
						NidAccountManager.getToken(lastLoggedInId),
						NidAccountManager.getTokenSecret(
							lastLoggedInId
						),
						true,
						NidLoginEntryPoint("single_sign_on"),
						null,
						LoginRequestReasonForStatistics.tokenAutoLogin
					)
				NidLoginProcess.handleLogin(
					context,
					LoginType.TOKEN,
					lastLoggedInId,
					loginResult
				)
				if (loginResult.mLoginResultInfo.isInternalErrorOccured) {
					nidLoginPreferenceManager.needSSOLogin = true
				}
				triedLogin = true
			}
		}
		if (triedLogin) {
			return loginResult
		}
		return null
	}

	/**
	 * Chain: this calls the three-argument form, which calls the four-argument form with flag -1.
	 * That reaches startLoginActivityFullSpec without a result request, with the back button shown
	 * and check_userstatus on.
	 */
	fun startLoginActivity(context: Context): Boolean {
		return startLoginActivity(context, null, null)
	}

	/**
	 * Show login activity. If the login page has been previously displayed or there is
	 * already an existing instance, that page is bring to front.
	 * else, create a new login page.
	 *
	 * @param activity The activity making login request
	 * @param requestCode Request code for check login request
	 * @return true - success to show login page
	 */
	fun startLoginActivityForResult(activity: Activity, requestCode: Int): Boolean {
		// Resolves to the nine-parameter overload with default flags, a result request, the back
		// button shown and check_userstatus on. The null referrer becomes "undefined" in the
		// intent.
		return startLoginActivityFullSpec(
			activity, requestCode, -1, false,
			true, true, true, null, null
		)
	}

	fun startLoginActivity(context: Context, referrer: String?, fullUrl: String?): Boolean {
		return startLoginActivity(context, -1, referrer, fullUrl)
	}

	/**
	 * Show login activity. If the login page has been previously displayed or there is
	 * already an existing instance, that page is bring to front.
	 * else, create a new login page.
	 *
	 * @param activity The activity making login request
	 * @param requestCode Request code for check login request
	 * @return true - success to show login page
	 */
	fun startLoginActivityForResult(
		activity: Activity, requestCode: Int, referrer: String?,
		fullUrl: String?
	): Boolean {
		return startLoginActivityFullSpec(
			activity, requestCode, -1, false,
			true, true, true, referrer, fullUrl
		)
	}

	/**
	 * The only Activity overload that lets the caller hide the title back button.
	 */
	fun startLoginActivityForResult(
		activity: Activity,
		bShowBackBtn: Boolean, requestCode: Int,
		referrer: String?, fullUrl: String?
	): Boolean {
		return startLoginActivityFullSpec(
			activity, requestCode, -1, false,
			true, bShowBackBtn, true, referrer, fullUrl
		)
	}

	/**
	 * A flag of -1 picks the default flags in the full-spec method. Any other value replaces all
	 * of them, so a non-Activity caller must include FLAG_ACTIVITY_NEW_TASK itself.
	 */
	fun startLoginActivity(
		context: Context, flag: Int, referrer: String?,
		fullUrl: String?
	): Boolean {
		return startLoginActivityFullSpec(
			context, -1, flag, false, false, true,
			true, referrer, fullUrl
		)
	}








	private fun startLoginActivityFullSpec(
		activity: Context, requestCode: Int, flag: Int,
		flagIgnoreAlreadyRunning: Boolean, bRunForResult: Boolean, bShowBackBtn: Boolean,
		referrer: String?, fullUrl: String?
	): Boolean {

		// Forwards with bCheckUserStatus fixed to false.
		return startLoginActivityFullSpec(
			activity,
			requestCode,
			flag,
			flagIgnoreAlreadyRunning,
			bRunForResult,
			bShowBackBtn,
			false,
			referrer,
			fullUrl
		)
	}

	fun startLoginActivityFullSpec(
		activity: Context, requestCode: Int, flag: Int,
		flagIgnoreAlreadyRunning: Boolean,
		bRunForResult: Boolean, bShowBackBtn: Boolean, bCheckUserStatus: Boolean,
		referrer: String?, fullUrl: String?
	): Boolean {
		// Forwards with landingUrl null, so no landing_url extra is added.
		return startLoginActivityFullSpec(
			activity,
			requestCode,
			flag,
			flagIgnoreAlreadyRunning,
			bRunForResult,
			bShowBackBtn,
			bCheckUserStatus,
			referrer,
			null,
			fullUrl
		)
	}

	/**
	 * Show login activity with full specification. If the login page has been previously displayed
	 * or there is already an existing instance,
	 * that page is bring to front. else, create a new login page.
	 *
	 * @param activity The activity making login request
	 * @param requestCode Request code for check login request
	 * @param flag : Intent flag
	 * @param bRunForResult Run for result(run startActivityForResult() ? true : false)
	 * @return true - success to show login page
	 */
	fun startLoginActivityFullSpec(
		activity: Context, requestCode: Int, flag: Int,
		flagIgnoreAlreadyRunning: Boolean,
		bRunForResult: Boolean, bShowBackBtn: Boolean, bCheckUserStatus: Boolean,
		referrer: String?, landingUrl: String? = null, fullUrl: String?
	): Boolean {
		// The already-running check only warns, and only in developer builds; the launch always
		// goes ahead. For a non-Activity context the cast throws and is swallowed, so no message
		// appears.
		if (!flagIgnoreAlreadyRunning && NLoginGlobalUIManager.isAlreadyRunLoginActivity(activity)) {
			if (LoginDefine.DEVELOPER_VERSION) {
				try {
					NidLog.e(
						TAG,
						"DEV MSG : login activity may already be run. check your code. caller : " + (activity as Activity).componentName
					)
					NidAppContext.toast("DEV MSG : login activity may already be run. check your code.")
				} catch (ignored: Exception) {
				}
			}
		}
		// This is a global setting, not part of the intent. The most recent call decides the
		// back-button state for whatever screen reads it next.
		LoginDefine.SHOW_TITLE_BACKBTN = bShowBackBtn
		val intent: Intent
		if (activity.isStartSimpleLogin()) {
			intent = NidSimpleLoginActivity.getIntent(activity)
		} else {
			intent = NidLoginActivity.getDefaultIntent(activity)
		}

		if (bCheckUserStatus) {
			intent.putExtra("check_userstatus", true)
		}

		// landing url
		if (landingUrl != null) {
			intent.putExtra("landing_url", landingUrl)
		}

		if (flag == -1) {
			intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP or
					Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
			)
			// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
			// context, so it is added only with the default flags.
			if (activity !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
		} else {
			intent.setFlags(flag)
		}
		intent.putExtra("login_referrer", referrer ?: "undefined")
		intent.putExtra("full_url", fullUrl)
		// A result request needs an Activity; with any other context the cast throws, and that
		// exception is not caught here.
		if (bRunForResult) {
			(activity as Activity).startActivityForResult(intent, requestCode)
		} else {
			activity.startActivity(intent)
		}

		if (LoginDefine.TURN_ON_TRANSITION) {
			// Inside a try so a non-Activity context only prints a stack trace instead of failing
			// the launch.
			try {
				(activity as Activity).overridePendingTransition(
					LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
					LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
				)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		// Always true once startActivity returns; launch failures surface as exceptions, not as
		// false.
		return true
	}

	/**
	 * Requests a result with check_userstatus on and passes landingUrl through. The full_url extra
	 * is null.
	 */
	fun startLoginInduceActivity(
		activity: Activity, requestCode: Int, referrer: String,
		landingUrl: String
	): Boolean {
		return startLoginActivityFullSpec(
			activity,
			requestCode,
			-1,
			false,
			true,
			true,
			true,
			referrer,
			landingUrl,
			null
		)
	}

	/**
	 * Every login-info launcher sets run_login_activity to true. Only the Activity variants apply
	 * the forward transition.
	 */
	fun startLoginInfoActivity(activity: Activity) {
		NidLog.d(TAG, "called startLoginInfoActivity(activity)")
		val loginInfoActivityIntent =
			Intent(activity, NidLoginInfoActivity::class.java)
		loginInfoActivityIntent.putExtra("run_login_activity", true)
		activity.startActivity(loginInfoActivityIntent)
		if (LoginDefine.TURN_ON_TRANSITION) {
			activity.overridePendingTransition(
				LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
				LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
			)
		}
	}

	fun startLoginInfoActivityForResult(activity: Activity, requestCode: Int) {
		NidLog.d(TAG, "called startLoginInfoActivityForResult(activity, requestCode)")
		val loginInfoActivityIntent =
			Intent(activity, NidLoginInfoActivity::class.java)
		loginInfoActivityIntent.putExtra("run_login_activity", true)
		activity.startActivityForResult(loginInfoActivityIntent, requestCode)
		if (LoginDefine.TURN_ON_TRANSITION) {
			activity.overridePendingTransition(
				LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
				LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
			)
		}
	}

	/**
	 * The intent is built from the app context, but the fragment starts it, so the host activity's
	 * task is used and no NEW_TASK flag is needed.
	 */
	fun startLoginInfoActivity(fragment: Fragment) {
		NidLog.d(TAG, "called startLoginInfoActivity(fragment)")
		val loginInfoActivityIntent =
			Intent(NLoginGlobalStatus.getAppContext(), NidLoginInfoActivity::class.java)
		loginInfoActivityIntent.putExtra("run_login_activity", true)
		fragment.startActivity(loginInfoActivityIntent)
	}

	fun startLoginInfoActivityForResult(fragment: Fragment, requestCode: Int) {
		NidLog.d(TAG, "called startLoginInfoActivityForResult(fragment, requestCode)")
		val loginInfoActivityIntent =
			Intent(NLoginGlobalStatus.getAppContext(), NidLoginInfoActivity::class.java)
		loginInfoActivityIntent.putExtra("run_login_activity", true)
		fragment.startActivityForResult(loginInfoActivityIntent, requestCode)
	}

	/**
	 * runCatching is inline, so the return false inside it leaves startLogoutDialog directly when
	 * the activity is finishing. Exceptions from that check are only logged.
	 */
	fun startLogoutDialog(
		context: Context,
		naverFullId: String?,
		lastLoginType: LoginType?,
		callback: LogoutEventCallback?
	): Boolean {
		runCatching {
			if ((context is Activity) && context.isFinishing) {
				NidLog.i(
					TAG,
					"startLogoutDialog() fail, cause activity is already finished."
				)
				return false
			}
		}.onFailure { if (it is Exception) NidLog.w(TAG, it) }

		// The popup is offered only when simple login is verified and the last login was a simple
		// login. Otherwise the method returns false so the caller can log out another way.
		if (NidAccountManager.isSimpleLoginVerified(context) && lastLoginType != null && lastLoginType.isSimpleLogin()) {
			runCatching {
				// The coroutine is launched on Main and the method returns true right away, before
				// the popup is shown. If launch itself throws, runCatching swallows it and the
				// method returns false.
				CoroutineScope(Dispatchers.Main).launch {
					val logoutPopup = LogoutPopup(
						context,
						object : LogoutPopup.Listener {
							// Logs out and then removes every saved account. The started broadcast
							// is sent before requestLogout, so its cookie extra still holds the
							// cookie being logged out. The removeAccount calls cast context to
							// Activity.
							override fun onDeleteAll() {
								CoroutineScope(Dispatchers.Main).launch {
									callback?.onLogoutStart()
									try {
										var broadcast = Intent("com.nhn.android.nid.logout.started")
										broadcast.putExtra(
											"id",
											NaverAccount.getEffectiveIdFromFullId(naverFullId)
										)
										broadcast.putExtra(
											"fid",
											NaverAccount.getRidOfNaverEmail(naverFullId)
										)
										broadcast.putExtra("cookie", cookie)
										broadcast.setPackage(context.packageName)
										LocalBroadcastManager.getInstance(context)
											.sendBroadcast(broadcast)
									} catch (e: Exception) {
										NidLog.w(TAG, e)
									}

									withContext(Dispatchers.IO) {
										NaverLoginConnection.requestLogout(
											context,
											NidCookieManager.getInstance().getAllNidCookie(),
											naverFullId,
											true,
											false,
											null,
											null
										)

										// remove every saved account after logging out
										NidAccountManager.getAccountList()
											?.forEach { NidAccountManager.removeAccount(context as Activity, it, true) }

									}

									try {
										val broadcast = Intent("com.nhn.android.nid.logout.finished")
										broadcast.setPackage(context.packageName)
										LocalBroadcastManager.getInstance(context)
											.sendBroadcast(broadcast)
									} catch (e: Exception) {
										NidLog.w(TAG, e)
									}
									// The toast and the result callback both depend on a callback
									// being present; without one, only the broadcasts mark the end
									// of logout.
									callback?.let {
										NidAppContext.toast(R.string.nid_logout_message)
										it.onLogoutResult(true)
									}
								}
							}

							// Plain logout: no broadcasts, and no saved account is removed.
							// requestLogout gets true as its fifth argument here, where the two
							// account-removing actions pass false.
							override fun onClickLogout() {
								CoroutineScope(Dispatchers.Main).launch {
									callback?.onLogoutStart()
									withContext(Dispatchers.IO) {
										NaverLoginConnection.requestLogout(
											context,
											NidCookieManager.getInstance().getAllNidCookie(),
											naverFullId,
											true,
											true,
											null,
											null
										)
									}
									callback?.let {
										NidAppContext.toast(R.string.nid_logout_message)
										it.onLogoutResult(true)
									}
								}
							}

							// Same as onDeleteAll except that only the account for naverFullId is
							// removed, not every saved account.
							override fun onConfirm() {
								CoroutineScope(Dispatchers.Main).launch {
									callback?.onLogoutStart()
									try {
										var broadcast = Intent("com.nhn.android.nid.logout.started")
										broadcast.putExtra(
											"id",
											NaverAccount.getEffectiveIdFromFullId(naverFullId)
										)
										broadcast.putExtra(
											"fid",
											NaverAccount.getRidOfNaverEmail(naverFullId)
										)
										broadcast.putExtra("cookie", cookie)
										broadcast.setPackage(context.packageName)
										LocalBroadcastManager.getInstance(context)
											.sendBroadcast(broadcast)
									} catch (e: Exception) {
										NidLog.w(TAG, e)
									}

									withContext(Dispatchers.IO) {
										NaverLoginConnection.requestLogout(
											context,
											NidCookieManager.getInstance().getAllNidCookie(),
											naverFullId,
											true,
											false,
											null,
											null
										)
										NidAccountManager.removeAccount(context as Activity, naverFullId, true)
									}

									try {
										val broadcast = Intent("com.nhn.android.nid.logout.finished")
										broadcast.setPackage(context.packageName)
										LocalBroadcastManager.getInstance(context)
											.sendBroadcast(broadcast)
									} catch (e: Exception) {
										NidLog.w(TAG, e)
									}
									callback?.let {
										NidAppContext.toast(R.string.nid_logout_message)
										it.onLogoutResult(true)
									}
								}
							}

							// Dismissing the popup sends no callback, so the caller gets neither
							// onLogoutStart nor onLogoutResult.
							override fun onCancel() {}

						}
					)
					logoutPopup.show()
				}
				return true
			}
		}

		return false
	}

	fun backup() {
	}

	fun setAccountBackupService(service: AccountBackupService?) {
	}

	fun getAccountBackupService(): AccountBackupService? {
		return null
	}

	fun setGlobalLoginUIHandler(onActivityStarted: OnActivityStarted?, onLoginSuccess: OnLoginSuccess?) {
	}

	/**
	 * Requests a result; a null or omitted referrer ends up as "undefined" in the intent.
	 */
	fun startLoginActivityForResult(
		fragment: Fragment,
		requestCode: Int,
		referrer: String? = "undefined",
		fullUrl: String? = null
	) {
		startLoginActivityForResult(fragment, requestCode, true, referrer, fullUrl)
	}

	fun startLoginActivity(
		fragment: Fragment,
		referrer: String? = "undefined",
		fullUrl: String? = null
	) {
		// With bReq false the request code 0 is never used, because startActivity is called.
		startLoginActivityForResult(fragment, 0, false, referrer, fullUrl)
	}

	fun startLoginActivity(fragment: Fragment) {
		startLoginActivity(fragment, null, null)
	}

	fun startLoginActivityForResult(
		fragment: Fragment, requestCode: Int, bReq: Boolean,
		referrer: String?, fullUrl: String?
	) {
		NidLog.d(TAG, "called startLoginActivityForResult(fragment, requestCode, bReq)")
		// A fragment without a host activity cannot start anything. When a result was requested,
		// RESULT_CANCELED is delivered straight to the fragment so the caller still gets an
		// answer.
		if (fragment.getActivity() == null) {
			NidLog.d(TAG, "fragment.activity is null")
			if (bReq) {
				fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
			}
		} else {
			val context = NLoginGlobalStatus.getAppContext()
			var intent: Intent = NidLoginActivity.getDefaultIntent(context)
			try {
				// Picks the simple-login screen only when saved accounts exist and
				// NLoginGlobalUIManager.isShowSimpleLogin agrees. This is a different test from
				// the isStartSimpleLogin check used by startLoginActivityFullSpec.
				val accountList = NidAccountManager.getAccountList()
				if (accountList != null && accountList.size > 0 && NLoginGlobalUIManager.isShowSimpleLogin(
						context
					)
				) {
					intent = NidSimpleLoginActivity.getIntent(context)
				}
			} catch (e: Exception) {
				// On failure the default login intent is kept, and a toast naming the
				// authenticator app is posted to the main looper, since this method may run on any
				// thread.
				val handler: Handler = Handler(Looper.getMainLooper())

				handler.post(Runnable {
					val message: String?

					val packageName = NidAccountManager.getAuthenticatorAppName(context)
					message = String.format(
						NidAppContext.getString(R.string.nid_simple_id_security_exception),
						packageName
					)
					NidAppContext.toast(message)
				})
			}

			// The flags are fixed here with no NEW_TASK, because the fragment starts the activity
			// from its host activity.
			intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP or
					Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
			)
			intent.putExtra("login_referrer", referrer ?: "undefined")
			intent.putExtra("full_url", fullUrl)

			if (bReq) {
				fragment.startActivityForResult(intent, requestCode)
			} else {
				fragment.startActivity(intent)
			}
		}
	}
}
