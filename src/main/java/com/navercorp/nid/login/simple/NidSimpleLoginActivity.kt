package com.navercorp.nid.login.simple

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.binding.SimpleLoginBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.popup.MaxLoginPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import dialog.PopupDialog
import login.callback.LoginCallback

/**
 * Simple sign-in: the saved accounts, each signed in with a tap by its saved token, and a way to
 * sign in with another id. With no saved account left, the sign-in form takes over.
 */
class NidSimpleLoginActivity : NidActivityBase() {

    private lateinit var binding: SimpleLoginBinding
    private var loginReferrer: String = "simple_login"

    private val loginCallback = object : NaverLoginConnectionDefaultCallBack(this) {
        override fun onRequestStart(loginType: LoginType?, id: String?) {
            super.onRequestStart(loginType, id)
            showProgress(R.string.nloginglobal_signin_signing_in)
        }

        override fun onResult(loginType: LoginType?, id: String?, result: LoginResult?) {
            super.onResult(loginType, id, result)
            hideProgress()
            if (result == null) return
            val info = result.mLoginResultInfo
            if (info.mInAppViewUrl != null && info.isNeedShowWebView) {
                NLoginGlobalUIManager.startWebviewActivity(this@NidSimpleLoginActivity, info.mInAppViewUrl, true, true, id, loginType)
            } else if (result.isLoginSuccess) {
                NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidSimpleLoginActivity))
                setResult(RESULT_OK, Intent().putExtra("isLoginSuccess", true).putExtra("fullId", result.mAccountInfo.mEffectiveId))
                finish()
            } else {
                // The saved token no longer signs in: the form asks for the password of that id.
                NLoginGlobalUIManager.startNormalSignInActivity(
                    this@NidSimpleLoginActivity, true, id, info.mResultTitle,
                    info.mResultText ?: info.mErrorMsgCode.getValue(this@NidSimpleLoginActivity), true, false
                )
            }
        }

        override fun onExceptionOccured(occuredException: Exception) {
            super.onExceptionOccured(occuredException)
            hideProgress()
        }
    }

    private val accountCallback = object : LoginCallback {
        // delete
        override fun onLogin(id: String, isLoginId: Boolean) {
            PopupDialog(this@NidSimpleLoginActivity, object : PopupDialog.Listener {
                override fun onConfirm() {
                    NidAccountManager.removeAccount(this@NidSimpleLoginActivity, id, true)
                    if (isLoginId) {
                        NaverLoginConnection.requestLogout(
                            this@NidSimpleLoginActivity, NidCookieManager.getInstance().allNidCookie, id, false, true, null, null
                        )
                    }
                    updateView()
                }
            }).showPopup()
        }

        // select
        override fun onLogout(id: String) {
            signIn(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SimpleLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("login_referrer")?.let { loginReferrer = it }

        binding.buttonBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SimpleIdItemDecoration())
        binding.viewAdd.setOnClickListener {
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(this)) {
                NLoginGlobalUIManager.startNormalSignInActivity(this, true, null, null, null, false, false)
            } else {
                MaxLoginPopup(this).show()
            }
        }
        if (AppUtil.isNaverApp(this)) {
            binding.footer.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sign-in made on the form or a web page answers the caller of this screen.
        if ((requestCode == NidActivityRequestCode.SIGN_IN || requestCode == NidActivityRequestCode.NID_WEB_VIEW) &&
            resultCode == RESULT_OK
        ) {
            setResult(RESULT_OK, data)
            finish()
        } else if (requestCode == NidActivityRequestCode.SIGN_IN && NidAccountManager.getAccountList().isEmpty()) {
            finish()
        }
    }

    private fun updateView() {
        val accounts = NidAccountManager.getAccountList()
        if (accounts.isEmpty()) {
            if (!isFinishing) NLoginGlobalUIManager.startNormalSignInActivity(this, true, null, null, null, false, false)
            return
        }
        binding.recyclerView.adapter = SimpleIdAdapter(this, accounts, accountCallback, null)
        binding.confidentIdInfo.visibility = if (NidAccountManager.hasConfidentId()) View.VISIBLE else View.GONE
    }

    private fun signIn(id: String) {
        if (NetworkState.checkConnectivity(this, true) { if (it) signIn(id) }) {
            NaverLoginConnection.requestLoginByToken(
                this, id, NidAccountManager.getToken(id), NidAccountManager.getTokenSecret(id), false,
                NidLoginEntryPoint(loginReferrer), loginCallback, null
            )
        }
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, NidSimpleLoginActivity::class.java)
    }
}
