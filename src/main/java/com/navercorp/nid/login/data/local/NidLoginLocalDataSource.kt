/*
 * Keeps login state on the device by passing reads and writes through to the login preference
 * store, the IDP preference store and the system account manager. Most methods are one-line
 * getters and setters of the last tried or last successful id, token and provider. Account removal
 * and saving go through AccountManager, and only removeAccount suspends. The class holds no state
 * of its own, so every instance reads and writes the same shared stores.
 */
package com.navercorp.nid.login.data.local

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.NidTimestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import naver.login.model.NidLoginInfo
import naver.login.model.NidRSAKey
import naver.login.model.NidUserInfo
import java.util.HashMap

@SuppressLint("MissingPermission")
internal class NidLoginLocalDataSource {
    companion object {
        private const val TAG = "NidLoginLocalDataSource"
    }

    fun getLastTryAccessToken(): String? {
        return IDPPreferenceManager.lastTryAccessToken
    }

    fun getLastTryIdProvider(): String? {
        return IDPPreferenceManager.lastTryIdProvider
    }

    fun getLastTryUserId(): String? {
        return IDPPreferenceManager.lastTryUserId
    }

    /**
     * The stored key's public key, version and name are copied into a new NidRSAKey.
     */
    fun getRsaKeyInfo(): NidRSAKey {
        val rsaKey = NidLoginPreferenceManager.RSAKey
        return NidRSAKey(rsaKey.publicKey, rsaKey.keyVersion, rsaKey.keyName)
    }

    fun getRsaKeyIssueTime(): Long = NidLoginPreferenceManager.rsaKeyIssueTime


    suspend fun removeAccount(id: String) {
        val applicationContext = NidAppContext.ctx
        val currentAppPackageName = AppUtil.getApplicationName(applicationContext)
        val accountManagerAppPackageName =
            NidAccountManager.getAuthenticatorPackageName(applicationContext)

        val isCurrentAppAuthenticator =
            currentAppPackageName == accountManagerAppPackageName
        val accountManager = AccountManager.get(applicationContext)
        val account = Account(id, NidAccountManager.ACCOUNT_TYPE)

        // Under battery optimization, when this app is not the authenticator, the account is
        // removed at once with removeAccountExplicitly and nothing waits for a result.
        if (NidSystemInfo.isBatteryOptimization() && !isCurrentAppAuthenticator) {
            accountManager.removeAccountExplicitly(account)
            return
        }

        // This is called without a callback or handler, so the returned future is the only way to
        // get the outcome. Reading future.result blocks, which is why it runs on Dispatchers.IO.
        val future = accountManager.removeAccount(account, null, null, null)
        val result = withContext(Dispatchers.IO) {
            future.result
        }
        NidLog.d(TAG, "result : $result")
    }

    /**
     * Clears the stored RSA key by writing blank public key, version and name with an issue time
     * of 0.
     */
    fun resetRsaKey() {
        NidLoginPreferenceManager.setRSAKey("",
            "",
            "",
            0)
    }

    fun clearNeedSsoLogin() {
        // The flag is written only when it is currently true, which avoids a needless preference
        // write.
        if (NidLoginPreferenceManager.needSSOLogin) {
            NidLoginPreferenceManager.needSSOLogin = false
        }
    }

    fun setLastSuccessSimpleId(id: String) {
        NidLoginPreferenceManager.lastSuccessSimpleId = id
    }

    fun setConfidentIds(confidentIdMap: Map<String, String>) {
        // The map is copied into a HashMap because that is the type the account manager call
        // takes.
        NidAccountManager.setHasConfidentId(NidAppContext.ctx, HashMap(confidentIdMap))
    }

    fun setHasConfidentId(effectiveId: String, confidentId: String) {
        // Marks the effective id as having a confident id, and passes whether any account is
        // registered at all.
        NidAccountManager.setHasConfidentId(
            NidAppContext.ctx,
            effectiveId,
            true,
            confidentId,
            NidAccountManager.getAccountCount() > 0
        )
    }

    fun saveAccount(id: String, token: String, tokenSecret: String) {
        val ctx = NidAppContext.ctx
        // runCatching swallows every failure from storing the account. Only a SecurityException
        // gives feedback: a toast naming the authenticator app. Any other error is dropped
        // silently.
        runCatching {
            NidAccountManager.setAccountOnManager(ctx,
                id,
                token,
                tokenSecret)
        }.onFailure {
            if (it is SecurityException) {
                val format =
                    ctx.getString(R.string.nid_simple_id_security_exception)
                NidAppContext.toast(String.format(format,
                    NidAccountManager.getAuthenticatorAppName(ctx)))
            }
        }
    }

    fun setLastReqRefreshTime() {
        NidLoginPreferenceManager.lastReqRefreshTime = NidTimestamp.current()
    }

    /**
     * The id and the current timestamp are written together, so both describe the same successful
     * login.
     */
    fun saveLastLoginSuccess(effectiveId: String) {
        NidLoginPreferenceManager.lastLoginSuccessId = effectiveId
        NidLoginPreferenceManager.lastLoginSuccessTimestamp = NidTimestamp.current()
    }

    fun setNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        NidLoginPreferenceManager.setNidLoginResult(userInfo, loginInfo)
    }

    fun clearAccountInfoEffectiveId() {
        NidLoginPreferenceManager.accountInfoEffectiveId = null
    }

    fun clearAccountInfoNaverFullId() {
        NidLoginPreferenceManager.accountInfoNaverFullId = null
    }

    fun setLastLoginData(naverFullId: String, loginType: LoginType) {
        NidLoginPreferenceManager.setLastLoginData(naverFullId, loginType)
    }

    fun invalidateToken(id: String) {
        NidAccountManager.invalidateToken(id)
    }

    fun setLastTryUserId(userId: String?) {
        IDPPreferenceManager.lastTryUserId = userId
    }

    fun setLastTryIdProvider(providerName: String) {
        IDPPreferenceManager.lastTryIdProvider = providerName
    }

    fun setLastTryAccessToken(accessToken: String?) {
        // A null token is stored as an empty string, while setLastTryUserId stores null as is.
        IDPPreferenceManager.lastTryAccessToken = accessToken ?: ""
    }

    fun setLastLoginFailed(loginFailType: LoginFailType) {
        NidLoginPreferenceManager.lastLoginFailed = loginFailType
    }

    fun setLastTrySimpleId(id: String) {
        NidLoginPreferenceManager.lastTrySimpleId = id
    }
}
