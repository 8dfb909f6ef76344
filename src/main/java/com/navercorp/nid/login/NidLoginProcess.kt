/*
 * Runs the bookkeeping around a Naver login. notifyLoginStarted broadcasts a start event and
 * records the simple-login id being tried. handleLoginResult then picks the effective id, and on
 * success stores simple-login tokens and the confident id; on an OAuth fault it invalidates the
 * token. It then broadcasts the finish event and backs up the login. The object holds no state of
 * its own; every effect goes to NidAccountManager, NidLoginPreferenceManager or local broadcasts.
 * processLoginResult runs the same success and failure branches with a fixed login type, but sends
 * no finish broadcast and does no backup.
 */
package com.navercorp.nid.login

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.preference.NidLoginPreferenceManager

/**
 * login process
 *
 */
internal object NidLoginProcess {

    /**
     * simple login 정보를 AccountManager에 저장한다.
     * @param context	Context
     * @param loginType 로그인 타입
     * @param loginResult 로그인 결과값
     * @param id 저장하려는 id
     */
    private fun saveSimpleLoginAccount(
        context: Context,
        loginType: LoginType,
        loginResult: LoginResult,
        id: String
    ) {
        // Nothing is stored unless the login type keeps simple tokens and the account manager
        // accepts this id; when either check fails, the method returns without any notice.
        if (loginType.isSaveSimpleToken()) {
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, id)) {
                val info = loginResult.mLoginResultInfo

                // These are vars because an empty token or secret from the result is replaced,
                // first by the value already stored for this id and then by a placeholder. For
                // example, with a null mResultToken and no stored token, accessToken becomes
                // "EmptyBy", then SVC, "_" and VERSION, so setAccountOnManager never receives an
                // empty string.
                var accessToken = info.mResultToken
                var secret = info.mResultTokenSecret

                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d(
                        "NidLoginProcess",
                        "loginType:" + loginType
                    )
                }

                try {
                    if (accessToken.isNullOrEmpty()) {
                        accessToken = NidAccountManager.getToken(id)
                    }
                    if (accessToken.isNullOrEmpty()) {
                        accessToken = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION
                    }

                    if (secret.isNullOrEmpty()) {
                        secret = NidAccountManager.getTokenSecret(id)
                    }
                    if (secret.isNullOrEmpty()) {
                        secret = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION
                    }

                    NidAccountManager.setAccountOnManager(context, id, accessToken, secret)

                    // A BS token login also marks this id's BST as restored, after the account has
                    // been written.
                    if (LoginType.BS_TOKEN_LOGIN == loginType) {
                        NidAccountManager.setRestoredBST(id)
                    }

                } catch (e: SecurityException) {
                    NidLog.w("NidLoginProcess", e)
                    // A SecurityException is not rethrown. The user instead sees a toast naming
                    // the authenticator app, and the rest of the login handling carries on.
                    val msg = context.getString(R.string.nid_simple_id_security_exception)
                    val notice = String.format(msg, NidAccountManager.getAuthenticatorAppName(context))
                    NidAppContext.toast(notice)
                }
            }
        }
    }

    /**
     * 로그인 처리를 한다.
     */
    fun processLoginResult(loginResult: LoginResult) {
        val context: Context = NidAppContext.ctx
        // The type is fixed here, so every isSimpleLogin and related check below depends only on
        // how FIND_ID_LOGIN answers them.
        val loginType: LoginType = LoginType.FIND_ID_LOGIN
        if (loginType.isSimpleLogin()) {
            NidLoginPreferenceManager.lastTrySimpleId = null    //로그인을 시작할때 이전 정보를 삭제한다.
        }
        // processAfterLogin runs before the id is chosen and before isLoginSuccess is checked, so
        // any update it makes to the result is visible to the reads below.
        loginResult.processAfterLogin(NidAppContext.ctx, true, false, "", loginType)

        // Starts from resultId and switches to mEffectiveId only when that is non-empty; if
        // reading it throws, resultId is kept.
        var id = loginResult.mAccountInfo.resultId
        try {
            if (loginResult.mAccountInfo.mEffectiveId?.isNotEmpty() == true) {
                id = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w("NidLoginProcess", e)
        }
        if (loginResult.isLoginSuccess()) {
            if (loginType.isSimpleLogin()) {
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d("NidLoginProcess", "isOtherSigningApp is true")
                } else {
                    NidLog.d("NidLoginProcess", "isOtherSigningApp is false")
                    saveSimpleLoginAccount(context, loginType, loginResult, id)
                }

                // Labelled run block. A non-empty confident id is stored, and
                // return@checkConfidentId then skips the SNS fallback. Otherwise, including when
                // reading the id throws, an SNS login asks the server to check the confident id
                // for every stored account.
                run checkConfidentId@{
                    try {
                        val confidentId = loginResult.mAccountInfo.mConfidentId
                        if (confidentId?.isNotEmpty() == true) {
                            setConfidentId(
                                context,
                                loginResult.mAccountInfo.mEffectiveId,
                                confidentId
                            )
                            return@checkConfidentId
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (LoginType.SNS_LOGIN == loginType) {
                        // sns login 에서 confidentId 가 돌아오지 않을경우에는 confidentId 체크하는 API를 추가로 호출한다.
                        NaverNidConnection().requestCheckConfidentId(
                            context,
                            true,
                            NidAccountManager.getAccountList(),
                            false, NidLoginResultCallback(context)
                        )
                    }
                }

                // Only GET_TOKEN and TOKEN logins record the id as the last successful
                // simple-login id.
                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    NidLoginPreferenceManager.lastSuccessSimpleId = id
                }
            }
        } else if (loginResult.isLoginFail() && loginType.isMakeTokenInvalidWhenAuthFail()) {
            // The token is invalidated only when the type allows it and the result code is exactly
            // OAUTH_FAULT; any other failure code leaves it untouched.
            if (LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode) {
                NidAccountManager.invalidateToken(id)
            }
        }
    }

    /**
     * 단말에 id 와 confidentId 를 저장한다.
     *
     * @param confidentId
     */
    fun setConfidentId(context: Context, id: String?, confidentId: String?) {
        // A null or empty confidentId does nothing. The last argument tells the account manager
        // whether any account is already registered; for example, it is false when
        // getAccountCount() is 0.
        if (confidentId != null && confidentId.isNotEmpty()) {
            NidAccountManager.setHasConfidentId(
                context,
                id,
                true,
                confidentId,
                NidAccountManager.getAccountCount() > 0
            )
        }
    }

    /**
     * 로그인 종료후에 결과를 정리하고 행동을 결정한다.
     *
     */
    fun handleLogin(
        context: Context,
        loginType: LoginType, tryId: String,
        loginResult: LoginResult
    ) {
        // Same as handleLoginResult with isSSO set to false.
        handleLoginResult(context, false, loginType, tryId, loginResult)
    }

    fun handleLoginResult(
        context: Context,
        isSSO: Boolean,
        loginType: LoginType,
        tryId: String, loginResult: LoginResult
    ) {
        // Starts from the id the user tried, and prefers the server's effective id when it is
        // non-empty, so stored tokens, the last-success id and invalidation are all keyed by that
        // id.
        var id = tryId
        try {
            if (loginResult.mAccountInfo.mEffectiveId?.isNotEmpty() == true) {
                id = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w("NidLoginProcess", e)
        }
        if (loginResult.isLoginSuccess()) {
            if (loginType.isSimpleLogin()) {
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d("NidLoginProcess", "isOtherSigningApp is true")
                } else {
                    NidLog.d("NidLoginProcess", "isOtherSigningApp is false")
                    saveSimpleLoginAccount(
                        context,
                        loginType,
                        loginResult,
                        id
                    )
                }

                run checkConfidentId@{
                    try {
                        val confidentId = loginResult.mAccountInfo.mConfidentId
                        if (!confidentId.isNullOrEmpty()) {
                            setConfidentId(
                                context,
                                loginResult.mAccountInfo.mEffectiveId,
                                confidentId
                            )
                            return@checkConfidentId
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (LoginType.SNS_LOGIN == loginType) {
                        // sns login 에서 confidentId 가 돌아오지 않을경우에는 confidentId 체크하는 API를 추가로 호출한다.
                        NaverNidConnection().requestCheckConfidentId(
                            context,
                            true,
                            NidAccountManager.getAccountList(),
                            false, NidLoginResultCallback(context)
                        )
                    }
                }

                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    NidLoginPreferenceManager.lastSuccessSimpleId = id
                }
            }
        } else if (loginResult.isLoginFail() && loginType.isMakeTokenInvalidWhenAuthFail()) {
            if (LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode) {
                NidAccountManager.invalidateToken(id)
            }
        }
        // 로그인 종료를 로컬 브로드캐스트로 알린다.
        if (loginType.isSaveResult()) {
            // The finish broadcast goes out for success and failure alike, but only for types that
            // save results. setPackage limits it to this app's package, and a failure to send is
            // only logged.
            try {
                val intent = Intent("com.nhn.android.nid.login.finished")
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)
            } catch (e: Exception) {
                NidLog.w("NidLoginProcess", e)
            }
        }
        // BS_TOKEN 은 백업하지 않도록 한다.
        if (loginResult.isLoginSuccess()) {
            // Runs last, after the token, confident id and preference updates above have been
            // made.
            if (LoginType.BS_TOKEN_LOGIN != loginType) {
                NidLoginManager.backup()
            }
        }
    }

    /**
     * 로그인을 시작하기전에 로그인 시작 브로드캐스트를 보낸다.
     *
     * @param context	Context 객체
     * @param loginType 로그인 방식
     * @param tryId		로그인 시도 ID
     */
    fun notifyLoginStarted(context: Context, loginType: LoginType, tryId: String?) {
        // The start broadcast always carries its action, but the id, fid, try_id and cookie extras
        // are added only when a user is already logged in, so a receiver must handle their
        // absence.
        if (loginType.isSaveResult()) {
            try {
                val intent = Intent("com.nhn.android.nid.login.started")
                val loginManager = NidLoginManager
                if (loginManager.isLoggedIn()) {
                    intent.putExtra("id", loginManager.getEffectiveId())
                    intent.putExtra(
                        "fid",
                        NaverAccount.getRidOfNaverEmail(loginManager.getNaverFullId())
                    )
                    // tryId passes through the same getRidOfNaverEmail step as fid, then through
                    // getEffectiveIdFromFullId.
                    intent.putExtra(
                        "try_id",
                        NaverAccount.getEffectiveIdFromFullId(
                            NaverAccount.getRidOfNaverEmail(
                                tryId
                            )
                        )
                    )
                    intent.putExtra("cookie", loginManager.cookie)
                }
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                NidLog.w("NidLoginProcess", e)
            }
        }
        // Records the tried id for simple logins whether or not isSaveResult holds; a null tryId
        // clears it, and processLoginResult also clears it.
        if (loginType.isSimpleLogin()) {
            NidLoginPreferenceManager.lastTrySimpleId = tryId
        }
    }

    @Keep
    fun getLoginSuccessMessage(context: Context): String {
        // An id longer than six characters is cut to its first six plus "...", so "abcdefgh"
        // becomes "abcdef..."; shorter ids, or "" when none is logged in, are formatted as they
        // are.
        var id: String = NidLoginManager.getEffectiveId() ?: ""

        if (id.length > 6) {
            id = id.substring(0, 6)
            id += "..."
        }

        val msg = context.getString(R.string.nid_simple_toast_login_success)
        return String.format(msg, id)
    }
}
