/*
 * Implements LoginHandler by forwarding each call to one of two data sources held in the
 * constructor. Calls that store, clear or read saved login state go to the local source. Network
 * calls go to the remote source, and NidResultMapper converts each raw response into a model type.
 * The class keeps no state of its own. Apart from the provider lookup and the mapped network
 * results, values pass through unchanged, so any ordering or persistence rules belong to the data
 * sources.
 */
package com.navercorp.nid.login.data.repository

import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.data.local.NidLoginLocalDataSource
import com.navercorp.nid.login.data.remote.NidLoginRemoteDataSource
import nid.login.mapper.NidResultMapper
import auth.LoginHandler
import naver.login.model.NidConfidentIdList
import naver.login.model.NidDeleteToken
import naver.login.model.NidLoginInfo
import naver.login.model.NidLoginResult
import naver.login.model.NidLogoutResult
import naver.login.model.NidRSAKey
import naver.login.model.NidUserInfo

/**
 * Both data sources are supplied by the caller and never swapped, so every method here works on
 * the same local store and the same remote client.
 */
internal class NidLoginRepositoryImpl(
    private val local: NidLoginLocalDataSource,
    private val remote: NidLoginRemoteDataSource
) : LoginHandler {
    override fun setLastLoginData(naverFullId: String, loginType: LoginType) {
        local.setLastLoginData(naverFullId, loginType)
    }

    override fun saveAccount(id: String, token: String, tokenSecret: String) {
        local.saveAccount(id, token, tokenSecret)
    }

    /**
     * This is the only local call declared suspend, so unlike the other local operations it must
     * be called from a coroutine.
     */
    override suspend fun removeAccount(id: String) {
        local.removeAccount(id)
    }

    override fun clearAccountInfoNaverFullId() {
        local.clearAccountInfoNaverFullId()
    }

    override fun setLastSuccessSimpleId(id: String) {
        local.setLastSuccessSimpleId(id)
    }

    override fun setLastTrySimpleId(id: String) {
        local.setLastTrySimpleId(id)
    }

    override fun saveId(id: String) {
        local.saveId(id)
    }

    override fun setLastTryUserId(userId: String?) {
        local.setLastTryUserId(userId)
    }

    override fun setLastTryAccessToken(accessToken: String?) {
        local.setLastTryAccessToken(accessToken)
    }

    override fun setLastTryIdProvider(providerName: String) {
        local.setLastTryIdProvider(providerName)
    }

    override fun setLastLoginFailed(loginFailType: LoginFailType) {
        local.setLastLoginFailed(loginFailType)
    }

    override fun setLastReqRefreshTime() {
        local.setLastReqRefreshTime()
    }

    override fun clearNeedSsoLogin() {
        local.clearNeedSsoLogin()
    }

    override fun resetRsaKey() {
        local.resetRsaKey()
    }

    override fun clearLoginState() {
        local.clearLoginState()
    }

    override fun getRsaKeyInfo(): NidRSAKey {
        return local.getRsaKeyInfo()
    }

    override fun getRsaKeyIssueTime(): Long {
        return local.getRsaKeyIssueTime()
    }

    override fun getLastTryUserId(): String {
        return local.getLastTryUserId()
    }

    override fun getLastTryAccessToken(): String {
        return local.getLastTryAccessToken()
    }

    /**
     * The local source returns the provider as a plain string, which NidIDPType.from turns into
     * the typed value; setLastTryIdProvider stores that string as given.
     */
    override fun getLastTryIdProvider(): NidIDPType {
        return NidIDPType.from(local.getLastTryIdProvider())
    }

    override fun setNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        local.setNidLoginResult(userInfo, loginInfo)
    }

    override fun setConfidentIds(confidentIdMap: Map<String, String>) {
        local.setConfidentIds(confidentIdMap)
    }

    override fun setHasConfidentId(effectiveId: String, confidentId: String) {
        local.setHasConfidentId(effectiveId, confidentId)
    }

    override fun invalidateToken(effectiveId: String) {
        local.invalidateToken(effectiveId)
    }

    /**
     * Each of the remote-backed methods below suspends on its remote call and then hands the raw
     * result to a matching NidResultMapper function.
     */
    override suspend fun checkConfidentId(cookie: String, idList: String): NidConfidentIdList {
        return NidResultMapper.toConfidentIdResult(remote.checkConfidentId(cookie, idList))
    }

    override suspend fun deleteToken(parameters: Map<String, String>): NidDeleteToken {
        return NidResultMapper.toDeleteTokenResult(remote.deleteToken(parameters))
    }

    override suspend fun logout(cookie: String, parameters: Map<String, String>): NidLogoutResult {
        return NidResultMapper.toLogoutResult(remote.getLogoutResult(cookie, parameters))
    }

    /**
     * userInputId is not sent to the remote source; only parameters go over the network, and the
     * mapper receives userInputId together with the response.
     */
    override suspend fun login(
        userInputId: String,
        parameters: Map<String, String>
    ): NidLoginResult {
        return NidResultMapper.toLoginResult(userInputId, remote.getLoginResult(parameters))
    }

    /**
     * Unlike login, this method also passes entryPoint to the remote call, which uses
     * getLoginResultAndToken, while the result goes through the same toLoginResult mapping.
     */
    override suspend fun loginAndGetToken(
        userInputId: String,
        entryPoint: String,
        parameters: Map<String, String>
    ): NidLoginResult {
        return NidResultMapper.toLoginResult(userInputId, remote.getLoginResultAndToken(entryPoint, parameters))
    }

}
