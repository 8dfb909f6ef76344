/*
 * This screen lets the user enter an ID and password to add another simple-login account. A
 * sign-in tap or the keyboard's Done action calls addSimpleId. addSimpleId checks the account
 * limit and device storage, may ask the user through a popup, and then calls doLogin. doLogin
 * checks connectivity and sends a token or login request with a callback. SimpleIdLoginCallback
 * reports back through setErrorMessage, hideProgress and finish, and web-view results come back
 * through onActivityResult. Companion functions hold the listener bodies and take the activity as
 * a parameter.
 */
package com.navercorp.nid.login.simple

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.popup.MaxLoginPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.utils.NetworkState
import app.layout.binding.ActivitySimpleIdAddBinding

class NidSimpleIdAddActivity : NidActivityBase() {
    
    /**
     * Enables or disables the button and restyles its fixed sign-in label. When enabled, the label
     * is bold in the enabled color; otherwise it uses normal weight in the disabled color. The
     * text is rebuilt from the string resource on every call, so any other label set earlier is
     * replaced. It reads binding, so it may only run after onCreate has assigned it.
     */
    private fun Button.setSignInEnabled(enabled: Boolean) {
        isEnabled = enabled
        val text = getString(R.string.nid_normal_login_sign_in)
        val textSpan = SpannableString(text)
        val span: StyleSpan
        if (isEnabled) {
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.normal_login_text_sign_in_enabled))
            span = StyleSpan(Typeface.BOLD)
        } else {
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.normal_login_text_sign_in_disabled))
            span = StyleSpan(Typeface.NORMAL)
        }
        textSpan.setSpan(span, 0, text.length, 0)
        this.text = textSpan
    }
    
    /**
     * Assigned in onCreate before any other member reads it, including SimpleIdLoginCallback.
     * Because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: ActivitySimpleIdAddBinding
    
    /**
     * [NidSimpleIdAddActivity.onSaveInstanceState] 호출을 대응하기 위함.
     */
    private var loginActivityStarted: Boolean = false
    
    /**
     * Created on first use. The same SimpleIdLoginCallback instance then serves every login
     * started through loginWithCallback.
     */
    private val callbackLazy = lazy { SimpleIdLoginCallback(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d("NidSimpleIdAddActivity", "called onCreate()")
        // The screen starts with the keyboard hidden. onFieldFocused shows it later, when a form
        // field gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        
        binding = ActivitySimpleIdAddBinding.inflate(layoutInflater).also { setContentView(it.root) }
        
        initView()
        initInputView()
        
        binding.buttonBack.contentDescription = getString(R.string.nid_login_activity_accessibility_back)
        // The flag is saved in onSaveInstanceState and read back in onRestoreInstanceState under
        // the key "isLoginActivityStarted".
        if (loginActivityStarted.not()) {
            loginActivityStarted = true
            binding.loginForm.requestIdFocus()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Bundle.getBoolean returns false when the key is missing.
        loginActivityStarted = savedInstanceState.getBoolean("isLoginActivityStarted")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isLoginActivityStarted", loginActivityStarted)
    }

    private fun initView() {
        binding.buttonBack.setOnClickListener { view -> onBackClick(this, view) }
        // With a null transformation method, the button shows its text exactly as set, with no
        // all-caps change. This keeps the span built by setSignInEnabled intact.
        binding.buttonSignIn.transformationMethod = null
        binding.buttonSignIn.setOnClickListener { view -> onSignInClick(this, view) }
    }
    
    companion object {
        
        private fun onBackClick(activity: NidSimpleIdAddActivity, view: View) {
            activity.finish()
        }

        private fun onSignInClick(activity: NidSimpleIdAddActivity, view: View) {
            activity.addSimpleId()
        }

        /**
         * Receives the result of a deferred connectivity check. It calls doLogin again with the
         * same arguments only when allow is true; when allow is false, the request is dropped with
         * no message.
         */
        private fun onNetworkChecked(
            activity: NidSimpleIdAddActivity,
            id: String,
            pw: String,
            isSimpleLogin: Boolean,
            isAutoLogin: Boolean,
            useLiveCaptcha: Boolean,
            callback: NaverLoginConnectionDefaultCallBack,
            allow: Boolean,
        ) {
            if (allow) {
                activity.doLogin(id, pw, isSimpleLogin, isAutoLogin, useLiveCaptcha, callback)
            }
        }

        private fun onEditorAction(
            activity: NidSimpleIdAddActivity,
            textView: TextView,
            actionId: Int,
            keyEvent: KeyEvent?,
        ): Boolean {
            // Done submits only while the sign-in button is enabled, which follows the form's
            // onInputEmpty and onInputFilled callbacks. Returning true consumes the action.
            // Returning false, as for any other action, leaves it to the system.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return if (activity.binding.buttonSignIn.isEnabled) {
                    activity.addSimpleId()
                    true
                } else {
                    false
                }
            }
            return false
        }

        private fun openAppSettings(activity: NidSimpleIdAddActivity, dialog: DialogInterface, which: Int) {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The URI is "package:" followed by this app's package name, which opens the app's
            // system details page.
            intent.setData(Uri.parse("package:" + activity.packageName))
            activity.startActivity(intent)
        }

        private fun onLoginConfirm(
            activity: NidSimpleIdAddActivity,
            id: String,
            pw: String,
            dialog: DialogInterface,
            which: Int,
        ) {
            loginWithCallback(activity, id, pw)
        }

        private fun loginWithCallback(activity: NidSimpleIdAddActivity, id: String, pw: String) {
            // Uses fixed flags: not simple login, not auto login, and live captcha on. The
            // callback is always the shared lazy one.
            activity.doLogin(id, pw, false, false, true, activity.callbackLazy.value)
        }
        
    }

    private fun addSimpleId() {
        NidLog.d("NidSimpleIdAddActivity", "called addSimpleId()")

        val id = NaverAccount.getRidOfNaverEmail(binding.loginForm.getIdText())
        // The password is read before the form is cleared below, so clearing the field does not
        // affect the login that follows.
        val pw = binding.loginForm.getPasswordText()

        // When the limit check fails, MaxLoginPopup is shown and nothing is sent.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)) {
            binding.textErrorMessage.isGone = true
            binding.textErrorMessage.text = ""
            binding.loginForm.clearPassword()
            
            // Group IDs skip the storage warning and go straight to login. doLogin then stops them
            // with a popup instead of a request.
            if (NaverAccount.isGroupId(id) || NidAccountManager.isAnyAuthenticatorOnInternalMem(this)) {
                loginWithCallback(this, id, pw)
            } else {
                // internal mem에 authenticator가 없으면 재부팅 시 간편 로그인 아이디가 사라진다는 안내 팝업을 띄움.
                showPopup(
                    NidAppContext.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot),
                    R.string.nloginglobal_common_just_login,
                    { dialog, which -> onLoginConfirm(this, id, pw, dialog, which) },
                    R.string.nloginglobal_simple_use_simple_signin,
                    { dialog, which -> openAppSettings(this, dialog, which) },
                )
            }
        } else {
            // Constructing MaxLoginPopup already shows its dialog. This call runs show on that
            // dialog again.
            MaxLoginPopup(this).show()
        }
    }
    
    private fun doLogin(
            id: String,
            pw: String,
            isSimpleLogin: Boolean,
            isAutoLogin: Boolean,
            useLiveCaptcha: Boolean,
            callback: NaverLoginConnectionDefaultCallBack,
    ) {
        NidLog.d("NidSimpleIdAddActivity", "called doLogin()")
        // Proceeds at once when checkConnectivity returns true. Otherwise login happens only if
        // its callback later reports allow, which calls doLogin again.
        if (NetworkState.checkConnectivity(
                this, 
                true) { allow ->
            onNetworkChecked(
                this,
                id, 
                pw, 
                isSimpleLogin, 
                isAutoLogin, 
                useLiveCaptcha, 
                callback, 
                allow
            )
        }) {
            // Group IDs never reach the network here. A popup is shown instead, and
            // LoginDefine.USE_GROUP_ID chooses its text.
            if (NaverAccount.isGroupId(id)) {
                val messageId = if (LoginDefine.USE_GROUP_ID) R.string.nid_group_id_not_available_simple_id else R.string.nloginglobal_signin_group_id_not_available_msg
               
                showPopup(messageId)
            } else {
                // The limit is checked again here. Below the limit, a token request is sent that
                // honors useLiveCaptcha. Otherwise a plain login request without that flag is
                // sent. Both pass two empty strings and NidLoginEntryPoint("add_account"), which
                // resolves to NATIVE.
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)) {
                    NaverLoginConnection.requestGetTokenLogin(
                        this,
                        id,
                        pw,
                        "",
                        "",
                        useLiveCaptcha,
                        isSimpleLogin,
                        false,
                        NidLoginEntryPoint("add_account"),
                        callback,
                        null,
                    )
                } else {

                    NaverLoginConnection.requestLogin(
                        this,
                        null,
                        id,
                        pw,
                        "",
                        "",
                        isSimpleLogin,
                        false,
                        NidLoginEntryPoint("add_account"),
                        callback,
                    )
                }
            }
        }
    }

    private fun initInputView() {
        binding.loginForm.setNClicks(NClickCode.LOG_INPUT_ID, NClickCode.LOG_INPUT_PW)

        binding.loginForm.setOnEditorActionListener { textView, actionId, keyEvent ->
            onEditorAction(this, textView, actionId, keyEvent)
        }
        
        binding.loginForm.setCallback(object : NidLoginFormView.Callback {
            override fun onInputEmpty() {
                binding.buttonSignIn.setSignInEnabled(false)
            }

            override fun onInputFilled() {
                binding.buttonSignIn.setSignInEnabled(true)
            }

            // Shows the keyboard implicitly for the focused field. This overrides the
            // always-hidden soft-input mode set in onCreate.
            override fun onFieldFocused(nidEditText: View) {
                val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(nidEditText, InputMethodManager.SHOW_IMPLICIT)
            }
        })

        // Autofill 지원에 따라 enable or disable
        val af = getSystemService(AutofillManager::class.java) as AutofillManager
        // Autofill is turned on only when both the system AutofillManager and the SDK flag allow
        // it. Otherwise it is turned off explicitly.
        if (af.isEnabled && NaverLoginSdk.isEnableAutofill) {
            NidLog.d("NidSimpleIdAddActivity", "initView() | isEnableAutofill()")
            binding.loginForm.enableAutofill()
        } else {
            binding.loginForm.disableAutofill()
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only web-view results are handled. idpUpdateSuccess closes the screen, and
        // NID_WEB_VIEW_AUTH_FAIL shows the returned title and text. Any other result code is
        // ignored.
        if(requestCode == NidActivityRequestCode.NID_WEB_VIEW) {
            if(resultCode == NidActivityResultCode.idpUpdateSuccess) {
                finish()
            } else if(resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                // This local resultCode shadows the parameter and holds a string extra. Each extra
                // is null when data is null.
                val resultCode = data?.getStringExtra(" RESULT_CODE")
                
                val resultTitle = data?.getStringExtra(" RESULT_TITLE")
                
                val resultText = data?.getStringExtra(" RESULT_TEXT")
                
                NidLog.d("NidSimpleIdAddActivity", "code: $resultCode, resultText: $resultText")
                showErrorMessage(resultTitle, resultText)
            }
        }
    }

    /**
     * Shows the text resolved from the error code. If that text is null or empty, the error view
     * keeps whatever it showed before.
     */
    fun setErrorMessage(loginErrorCode: LoginErrorCode) {
        val message = loginErrorCode.getValue(this)
        if (!message.isNullOrEmpty()) {
            binding.textErrorMessage.isVisible = true
            binding.textErrorMessage.text = message
        }
    }

    /**
     * First calls showErrorMessage, then resets the inline error view and fills it again.
     */
    fun setErrorMessage(title: String?, resultText: String?) {
        showErrorMessage(title, resultText)
        binding.textErrorMessage.isGone = true
        binding.textErrorMessage.text = ""
        
        // The title and text are joined with a newline only when both are non-empty; for example,
        // "T" and "X" give "T\nX". A null value turns into "null" inside the string, so message is
        // empty only when both arguments are empty strings.
        var message: String = (if (title.isNullOrEmpty() || resultText.isNullOrEmpty()) "$title" else "$title\n") + resultText
        if (message.isNotEmpty()) {
            binding.textErrorMessage.isVisible = true
            // The view shows resultText itself, not the joined message.
            binding.textErrorMessage.text = resultText
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        NidLog.d("NidSimpleIdAddActivity", "called onDestroy()")
        // Also hidden in onPause, so progress started by SimpleIdLoginCallback.onRequestStart is
        // cleared whenever the screen leaves the foreground, not only when a result arrives.
        hideProgress()
    }

    override fun onPause() {
        super.onPause()
        NidLog.d("NidSimpleIdAddActivity", "called onPause()")
        hideProgress()
    }
    
}
