/*
 * Declares what a login component must offer: starting, finishing, cancelling and resetting a
 * login, storing and reading session, token and saved-ID data, and fetching account and login
 * results. Suspend methods must be called from a coroutine and return model objects, while the
 * rest are plain synchronous calls. The interface fixes no call order or shared state; that is
 * left to each implementation.
 */
package auth

import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import naver.login.model.NidConfidentIdList
import naver.login.model.NidDeleteToken
import naver.login.model.NidLoginInfo
import naver.login.model.NidLoginResult
import naver.login.model.NidLogoutResult
import naver.login.model.NidRSAKey
import naver.login.model.NidUserInfo

interface LoginHandler {

    fun startLogin(naverFullId: String, loginType: LoginType)

    /**
     * Map values are nullable, so any key may be present with no value.
     */
    suspend fun loginWithParameters(
        parameters: Map<String, String?>
    ): NidDeleteToken

    fun resetLoginState()

    fun notifyLoginCancel()

    fun clearLoginCache()

    fun finishLogin()

    fun getLoginTime(): Long

    fun getSessionId(): String

    fun getLoginSettings(): NidRSAKey

    fun saveLoginInfo(
        userInfo: NidUserInfo,
        loginInfo: NidLoginInfo
    )

    fun saveOAuthToken(
        id: String,
        token: String,
        tokenSecret: String
    )

    fun getLastLoginId(): String

    /**
     * checkIdLogin and loginWithEntryPoint both take the typed ID plus a nullable-valued map and
     * suspend until a login result exists; loginWithEntryPoint also accepts a null entry point.
     */
    suspend fun checkIdLogin(
        userInputId: String,
        parameters: Map<String, String?>
    ): NidLoginResult

    fun getIdpType(): NidIDPType

    fun getIdpId(): String?

    fun getAccessToken(): String?

    suspend fun loginWithEntryPoint(
        userInputId: String,
        entryPoint: String?,
        parameters: Map<String, String?>
    ): NidLoginResult

    fun removeId(id: String)

    /**
     * A null result is allowed, so callers must handle missing account data.
     */
    suspend fun fetchAccountInfo(
        cookie: String,
        idList: String
    ): NidConfidentIdList?

    fun saveConfidentIds(confidentIdMap: Map<String, String?>)

    fun removeEffectiveId(effectiveId: String)

    fun deleteSavedId(id: String)

    fun clearSession()

    fun setAccessToken(accessToken: String?)

    fun linkConfidentId(
        effectiveId: String,
        confidentId: String
    )

    suspend fun fetchProfile(id: String)

    fun loginWithProvider(providerName: String)

    fun onLoginFailed(loginFailType: LoginFailType)

    fun selectUser(id: String?)

    fun clearUserId(userId: String)

    /**
     * Unlike the other parameter maps, this one allows null keys as well as null values.
     */
    suspend fun fetchLoginResult(
        cookie: String,
        parameters: Map<String?, String?>
    ): NidLogoutResult
}
