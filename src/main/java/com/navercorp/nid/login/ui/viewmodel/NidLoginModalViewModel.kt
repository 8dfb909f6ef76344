/*
 * Runs the steps of a login modal and reports each outcome through LiveData that the screen
 * observes. Three entry points each launch a viewModelScope coroutine: id and password, id and
 * password with a token request, and an identity-provider access token. Each coroutine checks
 * connectivity, announces the login and requests a result. It then passes the user and login info
 * through a fixed chain of save use cases and the post-login step. Finally afterLogin turns the
 * result into LiveData changes. Errors thrown in those coroutines go to CoroutineErrorHandler, and
 * failedCount and loginType are the only other state kept between calls.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginRepositoryProvider
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.domain.usecase.AddSimpleLoginAccountUseCase
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndTokenByIDPAccessToken
import com.navercorp.nid.login.domain.usecase.GetLoginResultByIdPassword
import com.navercorp.nid.login.domain.usecase.NotifyLoginResultUseCase
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.RequestXAuthUseCase
import com.navercorp.nid.login.domain.usecase.SaveLoginResultUseCase
import com.navercorp.nid.login.domain.usecase.SaveRsaKeyUseCase
import com.navercorp.nid.login.domain.usecase.SaveSimpleLoginTokenUseCase
import com.navercorp.nid.login.domain.usecase.ValidRsaKeyProvider
import com.navercorp.nid.utils.NidNetworkUtil
import app.service.ServiceBridge
import naver.login.model.NidLoginInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.UnknownHostException

@Keep
class NidLoginModalViewModel : ViewModel() {

    /**
     * Written only by afterLogin, and only when it takes the web-view branch, so it then holds the
     * type of the flow that produced webViewUrl. It stays null until then and is not reset in this
     * class.
     */
    var loginType: LoginType? = null

    /**
     * Each use case gets its repository from its own createRepository() call.
     * getLoginResultByIdPassword serves only login, getLoginResultAndTokenByIdPassword only
     * loginAndGetToken, getLoginResultByIDPAccessToken only loginByIDPAccessToken, and
     * loadNidRSAKey is unused by the identity-provider flow. The rest serve all three flows.
     */
    private val processBeforeLoginByLoginType = NotifyLoginResultUseCase(NidLoginRepositoryProvider.createRepository())
    private val getLoginResultByIdPassword = GetLoginResultByIdPassword(NidLoginRepositoryProvider.createRepository())
    private val getLoginResultAndTokenByIdPassword = RequestXAuthUseCase(NidLoginRepositoryProvider.createRepository())
    private val getLoginResultByIDPAccessToken =
        GetLoginResultAndTokenByIDPAccessToken(NidLoginRepositoryProvider.createRepository())

    private val loginProcessAssociatedWithID = SaveSimpleLoginTokenUseCase(NidLoginRepositoryProvider.createRepository())
    private val loginProcessAssociatedWithRSAKey = SaveRsaKeyUseCase(NidLoginRepositoryProvider.createRepository())
    private val loginProcessAssociatedWithCredentials =
        SaveLoginResultUseCase(NidLoginRepositoryProvider.createRepository())
    private val loginProcessAssociatedWithOAuth =
        AddSimpleLoginAccountUseCase(NidLoginRepositoryProvider.createRepository())
    private val processAfterLoginByLoginType = ProcessAfterLoginByLoginType(NidLoginRepositoryProvider.createRepository())
    private val loadNidRSAKey = ValidRsaKeyProvider(NidLoginRepositoryProvider.createRepository())

    /**
     * Passed to each login launch so that exceptions there update LiveData. The delayed launch in
     * afterLogin does not take it.
     */
    private val coroutineExceptionHandler = CoroutineErrorHandler(this)

    /**
     * Only UnknownHostException produces a message. Any other exception thrown in a login
     * coroutine still ends up here and marks the login as failed.
     */
    private class CoroutineErrorHandler(private val model: NidLoginModalViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Other exceptions set no message, so errorMessage keeps whatever value it last had.
            when (exception) {
                is UnknownHostException -> {
                    model._errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.ctx)
                }
                else -> {
                    model._isLoginFailed.value = true
                }
            }
        }
    }

    /**
     * Starting values are not completed, no web view URL, not failed and no guide. Each flag is
     * only ever set to true, by afterLogin or the error handler, and nothing in this class sets it
     * back to false.
     */
    private val _isLoginCompleted = MutableLiveData(false)
    val isLoginCompleted: LiveData<Boolean>
        get() = _isLoginCompleted

    private val _webViewUrl = MutableLiveData<String?>(null)
    val webViewUrl: LiveData<String?>
        get() = _webViewUrl

    private val _isLoginFailed = MutableLiveData(false)
    val isLoginFailed: LiveData<Boolean>
        get() = _isLoginFailed

    private val _isGuideFindIdModal = MutableLiveData(false)
    val isGuideFindIdModal: LiveData<Boolean>
        get() = _isGuideFindIdModal

    /**
     * Written by the connectivity check, the error handler and afterLogin, and a later message
     * replaces an earlier one.
     */
    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Counts BAD_REQUEST results from every login flow over the life of this ViewModel. It is
     * never reset, so the find-id guide can be scheduled at most once.
     */
    private var failedCount = 0

    /**
     * 간편로그인 계정을 더 추가할 수 없는 경우 true 를 리턴하고, 추가할 수 있는 경우 false 를 리턴함.
     *
     * @return boolean - 간편로그인 계정을 더 추가할 수 없는 경우 true, 추가할 수 있는 경우 false
     */
    fun isAlreadySimpleLoginMaximum(id: String): Boolean {
        return !NidAccountManager.isAbleAddingSimpleLoginAccount(NidAppContext.ctx, id)
    }

    fun isInstalledExternalStorage(): Boolean {
        return false
    }

    /**
     * Sets errorMessage as a side effect when there is no data connection, so callers only need to
     * stop on false.
     */
    private fun isNetworkConnected(): Boolean {
        if (!NidNetworkUtil.isDataConnected()) {
            _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.ctx)
            return false
        }
        return true
    }

    /**
     * Id and password login. isAutoLogin picks AUTO or NORMAL, and that type travels with every
     * later step.
     */
    fun login(
        id: String,
        password: String,
        deviceId: String,
        otpNumber: String?,
        locale: String,
        isAutoLogin: Boolean = true,
        broadcastSender: ServiceBridge,
    ) {
        NidLog.d(TAG, "called login(id, password, deviceId, otp, locale)")
        NidLog.d(TAG, "login(id, password, deviceId, otp, locale) | id : $id")

        viewModelScope.launch(coroutineExceptionHandler) {
            // Checked inside the coroutine, so with no connection no use case runs and only
            // errorMessage changes.
            if (!isNetworkConnected()) {
                return@launch
            }

            val loginType = if (isAutoLogin) LoginType.AUTO else LoginType.NORMAL

            // The login is announced before the RSA key is loaded and the request sent, so the
            // announcement happens even when the request later fails.
            processBeforeLoginByLoginType.notifyLogin(id, loginType, broadcastSender)

            // This key goes into the request, while the key carried in the response is saved a few
            // lines below.
            val loadRSAKey = loadNidRSAKey.getValidRsaKey()
            val requestXAuthTokenByIdPasswordResponse =
                getLoginResultByIdPassword.loginByIdPassword(
                    id, password, loadRSAKey, deviceId, otpNumber, locale, isAutoLogin
                )

            NidLog.d(
                TAG,
                "result.loginInfo : " + requestXAuthTokenByIdPasswordResponse.loginInfo
            )
            NidLog.d(
                TAG,
                "result.userInfo : " + requestXAuthTokenByIdPasswordResponse.userInfo
            )
            NidLog.d(
                TAG,
                "result.rsaKey : " + requestXAuthTokenByIdPasswordResponse.rsaKey
            )

            // If the response lacks user or login info the coroutine ends here: nothing is saved,
            // afterLogin is not reached and no LiveData changes.
            val userInfo = requestXAuthTokenByIdPasswordResponse.userInfo ?: return@launch
            val loginInfo = requestXAuthTokenByIdPasswordResponse.loginInfo ?: return@launch

            // The save steps and processAfterLogin are called in this order, and afterLogin, which
            // publishes the outcome, comes only after all of them.
            loginProcessAssociatedWithID.saveSimpleToken(userInfo)
            loginProcessAssociatedWithRSAKey.saveRsaKey(requestXAuthTokenByIdPasswordResponse.rsaKey)
            // No first argument is given here, so the use case's default applies; loginAndGetToken
            // passes !isNoCookie in that place.
            loginProcessAssociatedWithCredentials.saveLoginResult(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
            loginProcessAssociatedWithOAuth.addSimpleLoginAccount(
                id, loginType, loginInfo, userInfo, requestXAuthTokenByIdPasswordResponse.oauth
            )
            processAfterLoginByLoginType.processAfterLogin(
                id,
                loginType,
                loginInfo,
                userInfo,
                broadcastSender
            )

            afterLogin(loginType, loginInfo)
        }
    }

    /**
     * Id and password login that also asks for a token through requestXAuth. isNoCookie picks
     * GET_TOKEN_NOCOOKIE or GET_TOKEN.
     */
    fun loginAndGetToken(
        id: String,
        password: String,
        deviceId: String,
        consumerKey: String?,
        accessTokenUrl: String?,
        locale: String,
        reason: LoginRequestReasonForStatistics? = null,
        isNoCookie: Boolean,
        isSynchOauthLogin: Boolean = true,
        broadcastSender: ServiceBridge
    ) {
        NidLog.d(TAG, "called loginAndGetToken()")

        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isNetworkConnected()) {
                return@launch
            }

            val loginType = if (isNoCookie) LoginType.GET_TOKEN_NOCOOKIE else LoginType.GET_TOKEN

            processBeforeLoginByLoginType.notifyLogin(id, loginType, broadcastSender)

            val loadRSAKey = loadNidRSAKey.getValidRsaKey()

            // consumerKey, accessTokenUrl and reason may be null and are handed to requestXAuth as
            // they are.
            val requestXAuthTokenByIdPasswordResponse = getLoginResultAndTokenByIdPassword.requestXAuth(
                id, password, loadRSAKey, deviceId, consumerKey, accessTokenUrl, locale, reason, isNoCookie, isSynchOauthLogin
            )

            NidLog.d(
                TAG,
                "result.loginInfo : " + requestXAuthTokenByIdPasswordResponse.loginInfo
            )
            NidLog.d(
                TAG,
                "result.userInfo : " + requestXAuthTokenByIdPasswordResponse.userInfo
            )
            NidLog.d(
                TAG,
                "result.oauth : " + requestXAuthTokenByIdPasswordResponse.oauth
            )
            NidLog.d(
                TAG,
                "result.rsaKey : " + requestXAuthTokenByIdPasswordResponse.rsaKey
            )
            val userInfo = requestXAuthTokenByIdPasswordResponse.userInfo ?: return@launch
            val loginInfo = requestXAuthTokenByIdPasswordResponse.loginInfo ?: return@launch

            loginProcessAssociatedWithID.saveSimpleToken(userInfo)
            
            loginProcessAssociatedWithRSAKey.saveRsaKey(
                requestXAuthTokenByIdPasswordResponse.rsaKey
            )
            
            // Example: isNoCookie true gives type GET_TOKEN_NOCOOKIE with false as the first
            // argument, and isNoCookie false gives GET_TOKEN with true.
            loginProcessAssociatedWithCredentials.saveLoginResult(!isNoCookie, loginType, userInfo, loginInfo)

            loginProcessAssociatedWithOAuth.addSimpleLoginAccount(
                id, loginType, loginInfo, userInfo, requestXAuthTokenByIdPasswordResponse.oauth
            )
            
            processAfterLoginByLoginType.processAfterLogin(id, loginType, loginInfo, userInfo, broadcastSender)

            afterLogin(loginType, loginInfo)
        }
    }

    /**
     * Login with an identity provider's access token. No RSA key is loaded or sent in this flow,
     * though any key in the response is still saved.
     */
    fun loginByIDPAccessToken(
        isWebLoginFlow: Boolean,
        isBrowserLogin: Boolean,
        webviewRedirectSchemeUrl: Intent?,
        idpAccessToken: String?,
        deviceId: String,
        locale: String,
        broadcastSender: ServiceBridge
    ) {
        NidLog.d(TAG, "called loginByIDPAccessToken()")

        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isNetworkConnected()) {
                return@launch
            }

            val loginType = LoginType.SNS_LOGIN

            // This flow takes no id from the caller, so an empty string is passed as the id here
            // and to each later step that takes one.
            processBeforeLoginByLoginType.notifyLogin("", loginType, broadcastSender)

            val response = getLoginResultByIDPAccessToken.loginByIdpAccessToken(
                "", isWebLoginFlow, isBrowserLogin, webviewRedirectSchemeUrl, idpAccessToken, deviceId, locale
            )

            NidLog.d(TAG, "userInfo : " + response.userInfo)
            NidLog.d(TAG, "loginInfo : " + response.loginInfo)
            NidLog.d(TAG, "oauth : " + response.oauth)
            NidLog.d(TAG, "rsaKey : " + response.rsaKey)

            val userInfo = response.userInfo ?: return@launch
            val loginInfo = response.loginInfo ?: return@launch

            loginProcessAssociatedWithID.saveSimpleToken(userInfo)
            loginProcessAssociatedWithRSAKey.saveRsaKey(response.rsaKey)

            loginProcessAssociatedWithCredentials.saveLoginResult(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
            loginProcessAssociatedWithOAuth.addSimpleLoginAccount(
                "",
                loginType,
                loginInfo,
                userInfo,
                response.oauth
            )
            processAfterLoginByLoginType.processAfterLogin(
                "",
                loginType,
                loginInfo,
                userInfo,
                broadcastSender
            )

            afterLogin(loginType, loginInfo)
        }
    }

    /**
     * Turns a login result into LiveData changes in two separate steps. First it sets at most one
     * of the web view URL or the error message, then it sets the completed or failed flags.
     */
    private fun afterLogin(loginType: LoginType, loginInfo: NidLoginInfo) {
        val inAppView = loginInfo.inAppView
        // Example: with inAppView set and isNeedShowWebView true, the URL is posted and no message
        // is set. With inAppView null or empty, the web view is skipped even if the code asks for
        // it.
        val isNeedShowWebView = !inAppView.isNullOrEmpty() && loginInfo.code.isNeedShowWebView()
        
        if (isNeedShowWebView) {
            this@NidLoginModalViewModel.loginType = loginType
            _webViewUrl.value = loginInfo.inAppView
        } else if (loginInfo.isLoginFailure()) {
            val title = loginInfo.title
            title?.takeIf { it.isNotEmpty() }?.let {
                _errorMessage.value = loginInfo.text
            } ?: run {
                loginInfo.text?.takeIf { it.isNotEmpty() }?.let {
                    _errorMessage.value = loginInfo.text
                }
            }
        } else if (!loginInfo.isLoginSucceeded() && !loginInfo.isLoginFailure()) {
            _errorMessage.value = loginInfo.code.getErrorCode().getValue(NidAppContext.ctx)
        }

        when {
            loginInfo.isLoginSucceeded() -> _isLoginCompleted.value = true
            loginInfo.code == LoginResult.LoginResultType.BAD_REQUEST -> {
                // 두 번째 실패 후 잠시 뒤 아이디 찾기 안내를 표시함
                failedCount++
                if (failedCount == 2) {
                    // Example: the first BAD_REQUEST makes the count 1 and only sets
                    // isLoginFailed. The second makes it 2 and schedules the guide about 3 s
                    // later, and later ones never reschedule it. This launch has no error handler
                    // and is cancelled with viewModelScope if the ViewModel is cleared first.
                    viewModelScope.launch {
                        delay(3000L)
                        _isGuideFindIdModal.value = true
                    }
                }
                // Set right away on every BAD_REQUEST, before the delayed guide. Setting true
                // again still notifies observers, since LiveData dispatches each setValue.
                _isLoginFailed.value = true
            }
        }
    }
    
    /**
     * Maps the SNS_NAME extra of a result Intent to an identity-provider type by exact,
     * case-sensitive match with the names of three enum values. A null Intent, a missing extra or
     * any other value gives NONE.
     */
    fun parseIdpTypeFromResult(data: Intent?): NidIDPType {
        if (data == null) {
            return NidIDPType.NONE
        }

        val snsLoginName = data.getStringExtra("SNS_NAME")
        return when (snsLoginName) {
            NidIDPType.GOOGLE.name -> NidIDPType.GOOGLE
            NidIDPType.LINE.name -> NidIDPType.LINE
            NidIDPType.FACEBOOK.name -> NidIDPType.FACEBOOK
            else -> NidIDPType.NONE
        }
    }

    companion object {
        /**
         * Log tag for every NidLog call in this class.
         */
        const val TAG = "NidLoginModalViewModel"
    }
}
