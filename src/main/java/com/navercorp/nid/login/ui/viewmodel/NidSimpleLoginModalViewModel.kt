/*
 * Backs a modal that lists saved simple-login accounts and lets the user log in with a stored
 * token, log out, or delete stored tokens. Each public action launches a coroutine in
 * viewModelScope and runs use-case objects, each built over its own createRepository() result.
 * Outcomes reach the UI only through LiveData: the account list, login and logout completion
 * flags, a web view URL, an error message and an expired-token flag. A token login runs a network
 * check, a login notification, the token request, the save steps, post-login processing and a list
 * refresh, and then afterLogin picks which LiveData to set. afterLogin also writes the public
 * fields id, loginType, message and isAuthOnly just before it signals, so observers can read them
 * when they react.
 */
package com.navercorp.nid.login.ui.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import broadcast.LogoutNotifier
import app.service.ServiceBridge
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginRepositoryProvider
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.domain.usecase.ClearAccountSessionUseCase
import com.navercorp.nid.login.domain.usecase.ClearLoginSessionUseCase
import com.navercorp.nid.login.domain.usecase.DeleteToken
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndTokenBySimpleToken
import com.navercorp.nid.login.domain.usecase.LoginStatisticsUseCase
import com.navercorp.nid.login.domain.usecase.LogoutUseCase
import com.navercorp.nid.login.domain.usecase.NotifyLoginResultUseCase
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.ResetLoginStateUseCase
import com.navercorp.nid.login.domain.usecase.SaveLoginResultUseCase
import com.navercorp.nid.login.domain.usecase.SaveRsaKeyUseCase
import com.navercorp.nid.login.domain.usecase.SaveSimpleLoginTokenUseCase
import com.navercorp.nid.utils.NidNetworkUtil
import naver.login.model.NidLoginInfo
import naver.login.model.NidSimpleLoginId
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Every use case below gets a separate repository instance from NidLoginRepositoryProvider,
 * created when the view model is constructed.
 */
@Keep
class NidSimpleLoginModalViewModel : ViewModel() {

    /**
     * loginByToken calls this through notifyLogin after the network check and before the token
     * request.
     */
    private val processBeforeLoginByLoginType =
        NotifyLoginResultUseCase(NidLoginRepositoryProvider.createRepository())
    /**
     * loginByToken invokes this as a function, and its result carries loginInfo, userInfo, rsaKey
     * and oauth.
     */
    private val getLoginResultAndTokenBySimpleToken =
        GetLoginResultAndTokenBySimpleToken(NidLoginRepositoryProvider.createRepository())
    /**
     * This and the next two savers run in this order in loginByToken, and only once both userInfo
     * and loginInfo are non-null.
     */
    private val loginProcessAssociatedWithID =
        SaveSimpleLoginTokenUseCase(NidLoginRepositoryProvider.createRepository())
    private val loginProcessAssociatedWithRSAKey =
        SaveRsaKeyUseCase(NidLoginRepositoryProvider.createRepository())
    private val loginProcessAssociatedWithCredentials =
        SaveLoginResultUseCase(NidLoginRepositoryProvider.createRepository())
    /**
     * loginByToken invokes this after the three save steps and before the list refresh.
     */
    private val processAfterLoginByLoginType =
        ProcessAfterLoginByLoginType(NidLoginRepositoryProvider.createRepository())

    /**
     * Both logout paths invoke this with the quoted cookie and the statistics reason, and
     * post-processing continues only if both userInfo and loginInfo in its result are non-null.
     */
    private val getLogoutResult =
        LoginStatisticsUseCase(NidLoginRepositoryProvider.createRepository())
    /**
     * Both logout paths invoke this with no arguments, after the cookie has been read and before
     * the logout request.
     */
    private val logoutPreProcessAssociatedWithCredentials =
        LogoutUseCase(NidLoginRepositoryProvider.createRepository())
    /**
     * This and logoutPostProcessAssociatedWithID run in that order once a logout result has both
     * user and login info.
     */
    private val logoutPostProcessAssociatedWithCredentials =
        ClearLoginSessionUseCase(NidLoginRepositoryProvider.createRepository())
    private val logoutPostProcessAssociatedWithID =
        ResetLoginStateUseCase(NidLoginRepositoryProvider.createRepository())

    /**
     * Both token-deletion paths read the token and secret first and only then clear the account
     * session, so the values needed for the delete request are already in hand.
     */
    private val removeAccount =
        ClearAccountSessionUseCase(NidLoginRepositoryProvider.createRepository())

    /**
     * Invoked with four arguments (token, secret, device id, true), which is how calls inside the
     * deleteToken method reach this use case instead of the two-argument method.
     */
    private val deleteToken = DeleteToken(NidLoginRepositoryProvider.createRepository())

    /**
     * Used by deleteToken, logout and logoutAndDeleteToken, so a thrown exception ends that
     * coroutine without changing any LiveData.
     */
    private val coroutineExceptionHandler =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler.Key
        ) {
            // Exceptions are ignored
            override fun handleException(context: CoroutineContext, throwable: Throwable) {}
        }
    /**
     * Only loginByToken uses this. An UnknownHostException becomes the localized
     * network-unavailable message, and every other exception is dropped.
     */
    private val coroutineExceptionHandlerWithErrorMessage =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler.Key
        ) {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                when (throwable) {
                    is UnknownHostException -> {
                        _errorMessage.value =
                            NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.ctx)
                    }
                }
            }
        }

    private val _simpleLoginIdList = MutableLiveData<List<NidSimpleLoginId>>(listOf())
    /**
     * This flag and _isLogoutCompleted are only ever set to true in this class and are never
     * reset.
     */
    private val _isLoginCompleted = MutableLiveData(false)
    private val _isLogoutCompleted = MutableLiveData(false)
    private val _webViewUrl = MutableLiveData<String?>(null)
    private val _errorMessage = MutableLiveData("")
    /**
     * Set to true in two places in afterLogin, always right after id, message and isAuthOnly are
     * written.
     */
    private val _isExpiredToken = MutableLiveData(false)

    /**
     * Public state filled in by afterLogin. loginType is written only on the web view branch, and
     * message and isAuthOnly only on the expired-token branches.
     */
    var id: String? = null
    var loginType: LoginType? = null
    var message: String? = null
    var isAuthOnly = false

    /**
     * Chooses one outcome from the response. If inAppView is non-empty and the code needs a web
     * view, it sets the URL. A failed TOKEN login produces either a cancel message or the
     * expired-token signal. A succeeded response that is also flagged as a failure shows its text.
     * Any other failure leads to upgrade-failed or expired-token.
     */
    private fun afterLogin(id: String, loginType: LoginType, networkResponse: NidLoginInfo) {
        // The web view check comes first, so a response that needs a web view never reaches the
        // failure branches, even when the login did not succeed.
        if (!networkResponse.inAppView.isNullOrEmpty() && networkResponse.code.isNeedShowWebView()) {
            this.id = id
            this.loginType = loginType
            _webViewUrl.value = networkResponse.inAppView
        } else if (!networkResponse.isLoginSucceeded && loginType == LoginType.TOKEN) {

            // If text is null or empty, the localized string for the error code is used instead.
            // For example, a null text with a user-cancel code shows that code's own string.
            val message = networkResponse.text.let {
                if (it.isNullOrEmpty()) {
                    networkResponse.code.errorCode.getValue(NidAppContext.ctx)
                } else {
                    networkResponse.text
                }
            }

            // If user login cancel on web view, show error
            @Suppress("KotlinConstantConditions")
            when (networkResponse.code.errorCode) {
                LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR -> _errorMessage.value = message
                else -> {
                    this.id = id
                    this.message = message
                    // For example, if loginType.isSaveResult is false, isAuthOnly becomes true.
                    isAuthOnly = !loginType.isSaveResult
                    _isExpiredToken.value = true
                }
            }
        } else if (networkResponse.isLoginSucceeded) {
            when {
                networkResponse.isLoginFailure -> {
                    _errorMessage.value = networkResponse.text
                }
                !networkResponse.isLoginSucceeded && !networkResponse.isLoginFailure -> {
                    // ErrorCodes
                    _errorMessage.value =
                        networkResponse.code.errorCode.getValue(NidAppContext.ctx)
                }
            }
        } else {
            // Non-simple-login types get the generic upgrade-failed string. Simple-login types get
            // the expired-token path with the raw text, which, unlike the TOKEN branch, has no
            // fallback to the error code.
            if (!loginType.isSimpleLogin) {
                _errorMessage.value = NidAppContext.getString(
                    R.string.nloginglobal_signin_upgrade_to_simple_id_failed
                )
            } else {
                this.id = id
                this.message = networkResponse.text
                isAuthOnly = !loginType.isSaveResult
                _isExpiredToken.value = true
            }
        }

        // Checked separately from the branches above, so a succeeded response that opens a web
        // view still marks the login as completed.
        if (networkResponse.isLoginSucceeded) {
            _isLoginCompleted.value = true
        }
    }

    /**
     * Has a side effect: when there is no data connection, it posts the network-unavailable
     * message before returning false.
     */
    private fun isNetworkConnected(): Boolean {
        if (!NidNetworkUtil.isDataConnected()) {
            _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(
                NidAppContext.ctx
            )
            return false
        }
        return true
    }

    /**
     * If the token or its secret is missing, the coroutine returns without clearing, deleting,
     * backing up or refreshing anything.
     */
    fun deleteToken(id: String, deviceId: String) {
        viewModelScope.launch(
            coroutineExceptionHandler
        ) {
            val token = NidAccountManager.getToken(id) ?: return@launch
            val tokenSecret = NidAccountManager.getTokenSecret(id) ?: return@launch
            removeAccount.clearAccountSession(id)
            val result = deleteToken(token, tokenSecret, deviceId, true)
            NidLog.d(TAG, "deleteToken : $result")
            NidLoginManager.backup()

            // Refreshes the list so the removed account no longer appears in it.
            fetchSimpleLoginIdList()
        }
    }

    fun fetchSimpleLoginIdList() {
        val compareList = mutableListOf<NidSimpleLoginId>()

        // A null account list is treated as empty, so only the effective id can then appear.
        val accountList: List<String> = NidAccountManager.getAccountList() ?: emptyList()
        val effectiveId = NidLoginManager.getEffectiveId()

        // A logged-in id that has no saved token, for example one that is effective but absent
        // from accountList, is added with isSavedInToken false and timestamp 0.
        if (NidLoginManager.isLoggedIn() && !effectiveId.isNullOrEmpty() && !accountList.contains(
                effectiveId
            )
        ) {
            compareList.add(
                NidSimpleLoginId(
                    fullId = effectiveId,
                    isLoggedIn = true,
                    isSavedInToken = false,
                    tokenCreatedTimeStamp = 0L
                )
            )
        }

        accountList.forEach { account ->
            val isEffectiveId = effectiveId == account
            val timeStamp = NidAccountManager.getTokenCreatedTimeStamp(account)
            compareList.add(
                NidSimpleLoginId(
                    fullId = account,
                    isLoggedIn = isEffectiveId,
                    isSavedInToken = true,
                    tokenCreatedTimeStamp = timeStamp
                )
            )
        }

        // sorting by timeStamp, asc
        compareList.sortBy { it.tokenCreatedTimeStamp }

        // sorting by login stated, login ID first
        compareList.sortByDescending { it.isLoggedIn }

        // Both sorts above are stable, so the logged-in entry comes first and the rest stay in
        // ascending timestamp order. For example, a(30), b(10, logged in) and c(20) end up ordered
        // b, c, a.
        _simpleLoginIdList.value = compareList
    }

    val errorMessage: LiveData<String>
        get() = _errorMessage

    val simpleLoginIdList: LiveData<List<NidSimpleLoginId>>
        get() = _simpleLoginIdList

    val webViewUrl: LiveData<String?>
        get() = _webViewUrl

    val isExpiredToken: LiveData<Boolean>
        get() = _isExpiredToken

    /**
     * Returns false when the id is among the saved accounts. Otherwise it returns true: with a
     * toast if no accounts remain, or through errorMessage if other accounts still exist.
     */
    fun isInvalidateSimpleLoginToken(simpleLoginId: NidSimpleLoginId, accountList: List<String>): Boolean {
        when {
            accountList.contains(simpleLoginId.fullId) -> {
                // SKIP
            }
            accountList.isEmpty() -> {
                NidAppContext.toast(R.string.nid_simple_login_modal_view_invalid_token)
                return true
            }
            else -> {
                _errorMessage.value = NidAppContext.getString(R.string.nid_simple_login_modal_view_invalid_token)
                return true
            }
        }
        return false
    }

    val isLoginCompleted: LiveData<Boolean>
        get() = _isLoginCompleted

    val isLogoutCompleted: LiveData<Boolean>
        get() = _isLogoutCompleted

    /**
     * The login type is always TOKEN here, so afterLogin can only take its web view, failed-TOKEN
     * or succeeded branches.
     */
    fun loginByToken(
        simpleLoginId: NidSimpleLoginId,
        deviceId: String,
        locale: String,
        reasonForStatistics: LoginRequestReasonForStatistics? = null,
        broadcastSender: ServiceBridge
    ) {
        val id = simpleLoginId.fullId
        val loginType = LoginType.TOKEN
        viewModelScope.launch(
            coroutineExceptionHandlerWithErrorMessage
        ) {
            // When offline, this stops before the notification, so no login notification is sent.
            if (!isNetworkConnected()) return@launch
            processBeforeLoginByLoginType.notifyLogin(id, loginType, broadcastSender)

            // Network
            val result = getLoginResultAndTokenBySimpleToken(
                simpleLoginId.fullId, deviceId, locale, reasonForStatistics
            )
            NidLog.d("NidLoginModalViewModel", "result.loginInfo : ${result.loginInfo}")
            NidLog.d("NidLoginModalViewModel", "result.userInfo : ${result.userInfo}")
            NidLog.d("NidLoginModalViewModel", "result.rsaKey : ${result.rsaKey}")
            NidLog.d("NidLoginModalViewModel", "result.oauth : ${result.oauth}")

            // If either value is missing, nothing is saved, the list is not refreshed and no
            // LiveData changes.
            val userInfo = result.userInfo ?: return@launch
            val loginInfo = result.loginInfo ?: return@launch

            // Process
            loginProcessAssociatedWithID.saveSimpleToken(userInfo)
            loginProcessAssociatedWithRSAKey.saveRsaKey(result.rsaKey)
            loginProcessAssociatedWithCredentials.saveLoginResult(
                loginType = loginType,
                userInfo = userInfo,
                loginInfo = loginInfo
            )
            processAfterLoginByLoginType(id, loginType, loginInfo, userInfo, broadcastSender)
            // The list is refreshed before afterLogin sets the completion or error LiveData.
            fetchSimpleLoginIdList()
            afterLogin(id, loginType, loginInfo)
        }
    }

    /**
     * The effective id and the quoted cookie are captured before the pre-process use case runs,
     * and those captured values are what the stop broadcast and the logout request use.
     */
    fun logout(
        reasonForStatistics: LoginRequestReasonForStatistics? = null,
        broadcastSender: ServiceBridge
    ) {
        NidLog.d(TAG, "called logout()")
        viewModelScope.launch(coroutineExceptionHandler) {
            val loginId = NidLoginManager.getEffectiveId()
            val cookie = NidCookieManager.getInstance().getNidCookie(withQuotes = true)

            broadcastSender.stopWithId(loginId)

            // Network
            logoutPreProcessAssociatedWithCredentials()
            val logoutResult = getLogoutResult(cookie, reasonForStatistics)
            NidLog.d(TAG, "logoutResult : $logoutResult")

            // A missing userInfo or loginInfo ends the coroutine before post-processing, stop(),
            // backup and the completion flag.
            val userInfo = logoutResult.userInfo ?: return@launch
            val loginInfo = logoutResult.loginInfo ?: return@launch

            logoutPostProcessAssociatedWithCredentials(userInfo, loginInfo)
            logoutPostProcessAssociatedWithID()

            broadcastSender.stop()

            NidLoginManager.backup()

            _isLogoutCompleted.value = true
        }
    }

    /**
     * First deletes the stored tokens for the given ids. Then, if a session is still logged in, it
     * runs a full logout bracketed by LogoutNotifier calls; otherwise it only refreshes the list.
     */
    fun logoutAndDeleteToken(
        idList: List<String>, deviceId: String,
        reasonForStatistics: LoginRequestReasonForStatistics? = null
    ) {
        NidLog.d(TAG, "called logoutAndDeleteToken()")
        viewModelScope.launch(coroutineExceptionHandler) {

            // Here return@forEach skips just that id and moves on to the next, so ids without a
            // token or secret are left untouched.
            idList.forEach { loginId ->
                val token = NidAccountManager.getToken(loginId) ?: return@forEach
                val tokenSecret = NidAccountManager.getTokenSecret(loginId) ?: return@forEach
                removeAccount.clearAccountSession(loginId)

                val result = deleteToken(token, tokenSecret, deviceId, true)
                NidLog.d(TAG, "deleteToken : $result")
            }

            if (NidLoginManager.isLoggedIn()) {
                val loginId = NidLoginManager.getEffectiveId()
                val cookie = NidCookieManager.getInstance().getNidCookie(withQuotes = true)

                LogoutNotifier.notifyLogoutStarted(NidAppContext.ctx, loginId)

                // Network
                logoutPreProcessAssociatedWithCredentials()
                val logoutResult = getLogoutResult(cookie, reasonForStatistics)
                NidLog.d(TAG, "logoutResult : $logoutResult")

                // If either value is missing, notifyLogoutFinished is never sent and the
                // completion flag stays unchanged.
                val userInfo = logoutResult.userInfo ?: return@launch
                val loginInfo = logoutResult.loginInfo ?: return@launch

                logoutPostProcessAssociatedWithCredentials(userInfo, loginInfo)
                logoutPostProcessAssociatedWithID()

                LogoutNotifier.notifyLogoutFinished(NidAppContext.ctx)
                _isLogoutCompleted.value = true
                NidLoginManager.backup()
            } else {
                // The list refresh happens only on this branch; the logged-in branch signals
                // through _isLogoutCompleted instead.
                fetchSimpleLoginIdList()
                NidLoginManager.backup()
            }

        }
    }

    companion object {
        /**
         * Used for the logs in the deleteToken and logout paths; loginByToken logs under its own
         * literal tag.
         */
        const val TAG = "NidSimpleLoginModalViewModel"
    }
}
