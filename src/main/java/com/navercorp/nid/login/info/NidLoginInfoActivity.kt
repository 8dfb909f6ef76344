/*
 * Shows the stored simple-login accounts, with the current effective id first, and lets the user
 * delete, switch to, add or log out of them. onCreate inflates the binding, decides whether a
 * login screen should open when nobody is logged in, starts a confident-id check and sets up the
 * list. onResume then calls updateView, which rebuilds the adapter from NidAccountManager, or
 * starts login or finishes when no one is logged in. Adapter events go through simpleIdCallback
 * and logoutCallback, and token logins go through loginCallback, which drives the progress view
 * and opens web view or sign-in screens as the result requires.
 */
package com.navercorp.nid.login.info

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.binding.ActivityLoginInfoBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import login.callback.LoginCallback
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.popup.MaxLoginPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.SimpleIdAdapter
import com.navercorp.nid.login.simple.SimpleIdItemDecoration
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import app.popup.DeletePopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NidLoginInfoActivity : NidActivityBase() {

    companion object {
        private const val TAG = "NidLoginInfoActivity"
    }

    // flag to control whether runLoginActivity is true or false
    private var runLoginActivity = false

    /**
     * Receives the results of token logins started by tryAddSharedAccount. The progress shown in
     * onRequestStart is cleared in onResult or onExceptionOccured.
     */
    private val loginCallback: NaverLoginConnectionDefaultCallBack =
        object : NaverLoginConnectionDefaultCallBack(this@NidLoginInfoActivity) {
            override fun onRequestStart(loginType: LoginType, tryId: String) {
                super.onRequestStart(loginType, tryId)
                showProgress(R.string.nloginglobal_signin_signing_in)
            }

            override fun onResult(loginType: LoginType, tryId: String, loginResult: LoginResult?) {
                var actualLoginType = loginType
                // A result without a full id is handled as an XID login, and that adjusted type is
                // what the branches below and the started screens receive. Example: a TOKEN login
                // whose result lacks mNaverFullId becomes XID, so the failed-TOKEN branch cannot
                // be taken.
                if (loginResult?.mAccountInfo?.mNaverFullId == null) {
                    actualLoginType = LoginType.XID
                }
                super.onResult(actualLoginType, tryId, loginResult)
                hideProgress()

                loginResult?.let {
                    if (it.isLoginSuccess) {
                        // RESULT_OK is only recorded for the caller; this screen stays open after
                        // a successful login.
                        setResult(RESULT_OK)
                    }

                    val loginResultInfo = it.mLoginResultInfo

                    // A web view opens only when the result carries an in-app URL and also asks
                    // for it. In that case all error handling below is skipped, but updateView and
                    // the success toast still run.
                    if (loginResultInfo.mInAppViewUrl != null && loginResultInfo.isNeedShowWebView) {
                        NLoginGlobalUIManager.startWebviewActivity(
                            this@NidLoginInfoActivity,
                            it.mLoginResultInfo.mInAppViewUrl,
                            true,
                            true,
                            tryId,
                            actualLoginType
                        )
                    } else {
                        // A failed TOKEN login uses the server's text, or the message code's text
                        // when that text is null or empty. A user-cancel code only shows the
                        // message; any other code reopens the normal sign-in screen with it.
                        if (!it.isLoginSuccess && LoginType.TOKEN == actualLoginType) {
                            val errorTitle = it.mLoginResultInfo.mResultTitle
                            var errorMsg = it.mLoginResultInfo.mResultText
                            if (errorMsg.isNullOrEmpty()) {
                                errorMsg =
                                    it.mLoginResultInfo.mErrorMsgCode.getValue(
                                        this@NidLoginInfoActivity
                                    )
                            }

                            if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR ==
                                it.mLoginResultInfo.mErrorMsgCode
                            ) {
                                showErrorMessage(errorTitle, errorMsg)
                            } else {
                                val addSimpleLogin = !actualLoginType.isSaveResult
                                NLoginGlobalUIManager.startNormalSignInActivity(
                                    this@NidLoginInfoActivity,
                                    true,
                                    tryId,
                                    errorTitle,
                                    errorMsg,
                                    true,
                                    addSimpleLogin
                                )
                            }
                        } else if (it.isLoginSuccess || it.isLoginFail) {
                            // Only an explicit failure shows its title and text here; a success
                            // shows nothing in this branch and relies on the toast after
                            // updateView.
                            if (it.isLoginFail) {
                                showErrorMessage(it.mLoginResultInfo.mResultTitle, it.mLoginResultInfo.mResultText)
                            } else if (!it.isLoginSuccess && !it.isLoginFail) {
                                showErrorMessage(it.mLoginResultInfo.mErrorMsgCode)
                            }
                        } else if (actualLoginType?.isSimpleLogin == true) {
                            // A result that is neither success nor failure for a simple-login type
                            // goes to the normal sign-in screen, passing the inverse of
                            // isSaveResult as the last argument.
                            val upgradeSimpleLogin = !actualLoginType.isSaveResult
                            NLoginGlobalUIManager.startNormalSignInActivity(
                                this@NidLoginInfoActivity,
                                true,
                                tryId,
                                it.mLoginResultInfo.mResultTitle,
                                it.mLoginResultInfo.mResultText,
                                true,
                                upgradeSimpleLogin
                            )
                        } else {
                            // Any other undetermined result is logged and reported with a generic
                            // upgrade-failed message.
                            NidLog.d(TAG, "result:$it")
                            NidLog.d(TAG, "err:" + it.mLoginResultInfo.mErrorMsgCode)
                            showErrorMessage(R.string.nloginglobal_signin_upgrade_to_simple_id_failed)
                        }
                    }

                    // The list is rebuilt after every non-null result, before the success toast is
                    // shown.
                    updateView()

                    if (it.isLoginSuccess) {
                        NidAppContext.toast(
                            NidLoginProcess.getLoginSuccessMessage(
                                this@NidLoginInfoActivity
                            )
                        )
                    }
                }
            }

            override fun onExceptionOccured(occuredException: Exception) {
                super.onExceptionOccured(occuredException)
                // Exceptions only clear the progress started in onRequestStart; the list is not
                // refreshed.
                hideProgress()
            }
        }

    /**
     * Receives adapter actions for one id. onLogin opens the delete confirmation and passes
     * isLoginId, so DeletePopupCallback knows whether to also log out. onLogout asks for
     * confirmation before switching to that id through tryAddSharedAccount.
     */
    private val simpleIdCallback: LoginCallback = object : LoginCallback {
        override fun onLogin(id: String, isLoginId: Boolean) {
            DeletePopup(
                this@NidLoginInfoActivity,
                DeletePopupCallback(this@NidLoginInfoActivity, isLoginId, id)
            ).show()
        }

        override fun onLogout(id: String) {
            showPopup(
                R.string.nloginglobal_simple_change_id_str_desc,
                0,
                DialogInterface.OnClickListener { _, _ ->
                    tryAddSharedAccount(id, loginCallback)
                },
                null,
                null
            )
        }
    }

    /**
     * Passed to SimpleIdAdapter. isSuccess is never checked, so the screen closes after a failed
     * logout as well.
     */
    private val logoutCallback: LogoutEventCallback = object : LogoutEventCallback {
        override fun onLogoutStart() {
            NidLog.d(TAG, "called onLogoutStart")
            showProgress(R.string.nloginglobal_signin_logging_out)
        }

        override fun onLogoutResult(isSuccess: Boolean) {
            hideProgress()
            finish() // 로그아웃 완료 후 loginInfo 종료
        }
    }
    /**
     * Assigned in onCreate before initView and any updateView call; reading it earlier throws.
     */
    private lateinit var binding : ActivityLoginInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityLoginInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is read only while logged out, so a start while logged in leaves
        // runLoginActivity false even if the extra is set.
        if (!NidLoginManager.isLoggedIn()) {
            runLoginActivity = intent.getBooleanExtra("run_login_activity", false)
        }

        val connection = NaverNidConnection()
        val simpleIdList = NidAccountManager.getAccountList()
        val checkConfidentCallback = LoginInfoCallback(this)
        // Checks all stored accounts; the result goes to LoginInfoCallback, which holds this
        // activity.
        connection.requestCheckConfidentId(this, simpleIdList, false, checkConfidentCallback)

        initView()
        binding.buttonBack.setContentDescription(
            getString(R.string.nid_login_activity_accessibility_back)
        )
    }

    override fun onResume() {
        super.onResume()

        // Refreshing on every resume picks up accounts changed by screens started from here. It is
        // also where the logged-out case first starts login or finishes.
        updateView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == NidActivityRequestCode.SIGN_IN) {
            if (resultCode == RESULT_OK) {
                NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this))
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Progress is cleared whenever the screen stops being in the foreground or is destroyed,
        // so a progress view started by a callback does not outlive it.
        hideProgress()
    }

    override fun onPause() {
        super.onPause()

        hideProgress()
    }

    private fun initView() {
        binding.buttonBack.setOnClickListener { onBackClick(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SimpleIdItemDecoration())
        binding.viewAdd.setOnClickListener { onAddAccountClick(it) }
        if (AppUtil.isNaverApp(this)) {
            binding.viewFooter.visibility = View.GONE
        }
    }

    private fun tryAddSharedAccount(loginId: String, callback: NaverLoginConnectionDefaultCallBack) {
        // checkConnectivity gets a retry lambda that reruns this method with the same id and
        // callback once connectivity is reported. The request below runs only when the check
        // returns true right away.
        val isConnected = NetworkState.checkConnectivity(this, true) {
            if (it) {
                tryAddSharedAccount(loginId, callback)
            }
        }

        if (isConnected) {
            try {
                NaverLoginConnection.requestLoginByToken(
                    this,
                    loginId,
                    NidAccountManager.getToken(loginId),
                    NidAccountManager.getTokenSecret(loginId),
                    false,
                    NidLoginEntryPoint("login_info"),
                    callback,
                    null,
                )
            } catch (e: Throwable) {
                // Only a SecurityException is logged and shown as a toast naming the authenticator
                // app; any other Throwable is caught without feedback.
                if (e is SecurityException) {
                    NidLog.w(TAG, e)
                    CoroutineScope(Dispatchers.Main).launch {
                        NidAppContext.toast(
                            String.format(
                                NidAppContext.getString(R.string.nid_simple_id_security_exception),
                                NidAccountManager.getAuthenticatorAppName(this@NidLoginInfoActivity)
                            )
                        )
                    }
                }
            }
        }
    }

    internal fun updateView() {
        NidLog.d(TAG, "called updateView()")
        val manager = NidLoginManager
        NidLog.d(TAG, "updateView() | isLoggedIn : ${manager.isLoggedIn()}")
        NidLog.d(TAG, "updateView() | isLoginActivityRun : $runLoginActivity")

        // While logged out, an updateView call with the flag set opens the login activity, and any
        // call without it finishes the screen. Example: started with run_login_activity true while
        // logged out, the first onResume opens login; if the user comes back still logged out, the
        // next onResume finishes.
        if (!manager.isLoggedIn()) {
            if (runLoginActivity) {
                manager.startLoginActivityFullSpec(
                    this,
                    100,
                    -1,
                    true,
                    true,
                    true,
                    false,
                    "login_info",
                    null
                )
                // Cleared so login opens only once; execution continues and builds the list
                // anyway.
                runLoginActivity = false
            } else {
                finish()
                return
            }
        }

        val effectiveId = manager.getEffectiveId()
        // The effective id, when present, is placed first, followed by whatever NidAccountManager
        // returns for the accounts without that target.
        val accountIdList = effectiveId?.let { mutableListOf(it) } ?: mutableListOf()

        NidAccountManager.getAccountListWithoutTarget(effectiveId)?.let {
            accountIdList.addAll(it)
        }
        // A new adapter is created on every refresh instead of updating the existing one, so the
        // list always mirrors the latest account state.
        binding.recyclerView.adapter = SimpleIdAdapter(
            this,
            accountIdList,
            simpleIdCallback,
            logoutCallback
        )
        // The confident-id info row is shown only while NidAccountManager reports a confident id.
        binding.viewConfidentIdInfo.visibility =
            if (NidAccountManager.hasConfidentId()) View.VISIBLE else View.GONE
    }

    private fun onAddAccountClick(v: View) {
        NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT)
        // A new account can be added only while NidAccountManager allows another simple-login
        // account; otherwise MaxLoginPopup is shown instead of the sign-in screen.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(this)) {
            NLoginGlobalUIManager.startNormalSignInActivity(
                this,
                true,
                null,
                null,
                null,
                false,
                false
            )
        } else {
            MaxLoginPopup(this).show()
        }
    }

    private fun onBackClick(v: View) {
        // The click is logged before the screen closes.
        NidNClicks.send(NClickCode.SSO_GO_BACK)
        this@NidLoginInfoActivity.finish()
    }
}
