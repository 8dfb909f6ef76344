/*
 * Drives a login screen. It reads launch extras into fields, wires the ID/password form, the
 * sign-in button, an optional list of stored simple-ID accounts and optional social login buttons.
 * It then sends credentials or SNS tokens through NaverLoginConnection. Each login request made
 * here is handled by the single loginCallback, which hides progress, shows error text, resets the
 * form, records passedId, and on success sets the activity result and finishes. onResume refreshes
 * the account list, attaches the keyboard listener and, only on the first resume (tracked across
 * recreation through instance state), runs the cookie check and fills in the ID. Web view results
 * arrive in onActivityResult, and social-login results arrive through the registered launcher.
 */
package com.navercorp.nid.login.normal

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.layout.binding.ActivityLoginBinding
import dialog.PopupDialog

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.idp.IDPCallback
import com.navercorp.nid.idp.IDPLoginContext
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.idp.IDPType
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginConfigurator
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.popup.MaxLoginPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.SimpleIdAdapter
import com.navercorp.nid.login.simple.SimpleIdItemDecoration
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import login.callback.LoginCallback

import realname.RealNameChecker

import java.net.URLEncoder

/**
 * 로그인 입력 뷰로 이루어지는 액티비티.
 *
 */
@Keep
class NidLoginActivity : NidActivityBase() {
  // Fields
  private lateinit var binding: ActivityLoginBinding
  /**
   * Last keyboard state seen by keyboardListener, so the close handling (clearing form focus) runs
   * once per open-to-closed change rather than on every layout pass.
   */
  private var isKeyboardOpen: Boolean = false
  /**
   * Set on the first onResume and carried through onSaveInstanceState/onRestoreInstanceState, so
   * the cookie check and ID fill-in in onResume run once per screen, not again after recreate.
   */
  private var isLoginActivityStarted: Boolean = false
  /**
   * Replaced by the LOGIN_REFERRER extra when present; wrapped in NidLoginEntryPoint for each
   * login request and compared with "tutorial" for logging.
   */
  private var loginReferrer: String = "normal"

  private var isIDFieldChangeable: Boolean = false
  private var isFocusPassword: Boolean = false
  /**
   * When false, the simple-ID section stays hidden and updateView never queries NidAccountManager.
   */
  private var isShowSimpleIdList: Boolean = false
  /**
   * Passed to tryNormalLogin as isAddIdAuthOnly; when true, a group ID gets a popup instead of a
   * login request.
   */
  private var isAuthOnly: Boolean = false
  /**
   * Enables the one-time cookie refresh in onResume.
   */
  private var isCheckUserStatus: Boolean = false
  /**
   * Copied into the result intent under INTENT_LANDING_URL when a login succeeds.
   */
  private var landingUrl: String? = null
  /**
   * Read only by RealNameChecker in initView.
   */
  private var fullUrl: String? = null
  /**
   * ID to fill in. It starts from the INTENT_ID extra and is overwritten after each login result
   * by the request ID or, failing that, the account's effective ID. updateView also leaves this
   * account out of the simple-ID list.
   */
  private var passedId: String? = null

  /**
   * Read lazily because binding is only set in onCreate; compared with the visible frame bottom to
   * detect the soft keyboard.
   */
  private val screenHeight: Int by lazy {
    binding.root.context.resources.displayMetrics.heightPixels
  }
  /**
   * Treats the keyboard as closed when the visible frame reaches the full display height, and as
   * open otherwise. Example: on a 2400px display, a visible bottom of 1500 means open and 2400
   * means closed.
   */
  private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
    NidLog.d(TAG, "called OnGlobalLayoutListener")
    val r = Rect().apply { binding.root.getWindowVisibleDisplayFrame(this) }

    if (screenHeight <= r.bottom) {
      if (isKeyboardOpen) {
        NidLog.d(TAG, "키보드 닫힘")
        isKeyboardOpen = false
        // On close, legacy touch focus is turned off and focus is cleared, so no field stays
        // focused without a keyboard.
        binding.loginForm.disableTouchFocusLegacy()
        binding.loginForm.clearFocus()
      }
    } else {
      if (isKeyboardOpen.not()) {
        NidLog.d(TAG, "키보드 열림")
        isKeyboardOpen = true
      }
    }
  }

  /**
   * Runs only when a stored cookie exists. It refreshes it with the "start_activity" reason and
   * opens the in-app web view if the response carries mInAppViewUrl. Progress is shown on request
   * start and hidden on both result and exception.
   */
  private fun checkCookieOnActivityStarted() {
    if (NidCookieManager.getInstance().isExistNidCookie) {
      NaverNidConnection.refreshCookie(
          this,
          null,
          false,
          "start_activity",
          object : CommonConnectionCallBack() {
            override fun onExceptionOccured(occuredException: Exception) {
              super.onExceptionOccured(occuredException)
              hideProgress()
            }

            override fun onRequestStart() {
              super.onRequestStart()
              showProgress("")
            }

            override fun onResult(result: ResponseData?) {
              super.onResult(result)
              hideProgress()

              // The raw ResponseData is parsed through LoginResult so the same mLoginResultInfo
              // fields used by login responses can be read.
              val loginResult = LoginResult().apply {
                setResponseData(result)
              }

              val loginResultInfo = loginResult.mLoginResultInfo
              val webUrl = loginResultInfo?.mInAppViewUrl
              // A null or empty URL means nothing is opened.
              if (!webUrl.isNullOrEmpty()) {
                NLoginGlobalUIManager.startWebviewActivity(
                    this@NidLoginActivity,
                    webUrl,
                    false
                )
              }
            }
          },
          LoginDefine.TIMEOUT
      )
    }
  }

  /**
   * Normalizes the ID through NaverAccount.getRidOfNaverEmail. Only if another simple-login
   * account may be added for that ID does it commit autofill, clear the password field and either
   * log in directly or warn first. Otherwise MaxLoginPopup is shown and no request is sent.
   */
  private fun doLogin() {
    NidLog.d(TAG, "called doLogin()")
    val id = NaverAccount.getRidOfNaverEmail(binding.loginForm.getIdText())
    // Read before clearPassword below empties the field; this local copy is what gets sent.
    val pw = binding.loginForm.getPasswordText()

    if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)) {
      removeErrorMessage()

      // The autofill service may be absent, hence the safe call. The commit runs only when both
      // the system and NaverLoginSdk.isEnableAutofill allow it, and before the password field is
      // cleared.
      getSystemService(AutofillManager::class.java)?.apply {
        if (isEnabled && NaverLoginSdk.isEnableAutofill) {
          NidLog.d(TAG, "doLogin() | autofillManager.commit()")
          commit()  // 자동 완성 데이터 저장
        }
      }
      binding.loginForm.clearPassword()

      // 그룹 계정은 간편 아이디가 필요 없으므로 프롬프트 없이 로그인 시도한다.
      when {
        NaverAccount.isGroupId(id) -> {
          tryDoLogin(id, pw)
        }

        NLoginConfigurator.isOtherSigningApp() -> {
          tryDoLogin(id, pw)
        }

        // Group IDs, other-signing-app setups and an authenticator on internal storage all log in
        // at once; only the remaining case goes through the popup.
        NidAccountManager.isAnyAuthenticatorOnInternalMem(this) -> {
          tryDoLogin(id, pw)
        }

        else -> {
          // The login runs from negativeListener. The neutral button opens this app's
          // application-details settings screen and sends no request.
          showPopup(
              message = binding.root.context.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot),
              positiveResId = R.string.nloginglobal_common_just_login,
              negativeListener = { _, _ -> tryDoLogin(id, pw) },
              neutralResId = R.string.nloginglobal_simple_use_simple_signin,
              neutralListener = { _, _ ->
                Intent().apply {
                  action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                  data = Uri.parse("package:$packageName")
                  startActivity(this)
                }
              }
          )
        }
      }
    } else {
      MaxLoginPopup(this).show()
    }
  }

  /**
   * Shared handler for every login request made by this screen (password, token, SNS). Its steps
   * run in a fixed order: hide progress, report errors, reset the form, record passedId, then
   * either set the OK result and finish, or refresh the simple-ID list.
   */
  private val loginCallback = object : NaverLoginConnectionDefaultCallBack(this) {
    override fun onExceptionOccured(occuredException: Exception) {
      super.onExceptionOccured(occuredException)
      hideProgress()
    }

    override fun onRequestStart(loginType: LoginType?, id: String?) {
      super.onRequestStart(loginType, id)

      // GET_TOKEN_NOCOOKIE requests show the token-adding message; any other type shows the
      // signing-in message.
      showProgress(
          if (LoginType.GET_TOKEN_NOCOOKIE == loginType) R.string.nloginglobal_adding_token
          else R.string.nloginglobal_signin_signing_in
      )

    }

    override fun onResult(loginType: LoginType?, id: String?, result: LoginResult?) {
      // Shadowed as a var so the type can be rewritten before it reaches the superclass handler
      // and every branch below.
      var loginType = loginType

      // 결과에 fullId가 없으면 XID 로그인으로 처리한다.
      val fullId = result?.mAccountInfo?.mNaverFullId
      // Example: a result whose mAccountInfo has no mNaverFullId is handled as LoginType.XID. The
      // GET_TOKEN_NOCOOKIE toast and the TOKEN/SNS branches below then no longer match.
      if (fullId == null) {
        loginType = LoginType.XID
      }

      super.onResult(loginType, id, result)
      hideProgress()

      // A null result still hides progress but leaves the result unset and the screen open.
      if (result == null) return

      if (LoginType.GET_TOKEN_NOCOOKIE == loginType && result.isLoginSuccess) {
        NidAppContext.toast(R.string.nloginglobal_token_added)
      }

      if (result.isLoginSuccess) {
        val intent = Intent().apply {
          putExtra(INTENT_LANDING_URL, landingUrl)
        }
        // First OK result, carrying only the landing URL; it is replaced further down by an intent
        // that also holds the ID.
        setResult(Activity.RESULT_OK, intent)
      }

      isFocusPassword = false
      val loginResultInfo = result.mLoginResultInfo

      // The web view branch comes first in the chain, so when the server asks for a web view no
      // error text is set here.
      if (loginResultInfo.mInAppViewUrl != null && loginResultInfo.isNeedShowWebView) {
        NLoginGlobalUIManager.startWebviewActivity(
            this@NidLoginActivity,
            result.mLoginResultInfo.mInAppViewUrl,
            true,
            true,
            id,
            loginType
        )
      } else if (result.isLoginSuccess.not() && LoginType.TOKEN == loginType) {
        // 토큰 로그인 실패 안내
        val resultTitle = loginResultInfo.mResultTitle
        // Falls back to the localized text for mErrorMsgCode when the server sends no text.
        var resultText = loginResultInfo.mResultText

        // resultText null, '' 일때, 기본 에러 메시지 사용
        if (resultText.isNullOrEmpty()) {
          resultText = result.mLoginResultInfo.mErrorMsgCode.getValue(this@NidLoginActivity)
        }

        // Only a user-cancel error is shown as text; any other token failure instead moves focus
        // to the password field below.
        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR == result.mLoginResultInfo.mErrorMsgCode) {
          setErrorMessage(resultTitle, resultText)
        } else {
          isFocusPassword = true
        }
      } else if (result.isLoginFail) {
        // 로그인 실패 안내
        val loginResultInfo = result.mLoginResultInfo
        // An explicit failure shows the server's title and text as given, with no fallback to the
        // error code.
        val resultTitle = loginResultInfo.mResultTitle
        val resultText = loginResultInfo.mResultText
        setErrorMessage(resultTitle, resultText)
      } else if (result.isLoginSuccess.not() && result.isLoginFail.not()) {
        // 에러 메시지 코드에 따른 안내
        val loginErrorCode = result.mLoginResultInfo.mErrorMsgCode
        // Reached when the result is neither success nor explicit failure; the message comes from
        // the error code alone, and nothing changes if that code maps to empty text.
        setErrorMessage(loginErrorCode)
      }

      // The password is cleared after every non-null result. With isFocusPassword set, the
      // password field takes focus; otherwise the keyboard is hidden using the root view's window
      // token.
      binding.loginForm.clearPassword()
      if (isFocusPassword) {
        binding.loginForm.requestPasswordFocus()
      } else {
        // 키보드를 내린다.
        val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
      }

      var resultFullId: String? = null
      try {
        // mAccountInfo may be absent on some results, so this read is guarded and a failure leaves
        // resultFullId null.
        resultFullId = result.mAccountInfo.mEffectiveId
      } catch (e: Exception) {
        // 계정 정보가 없으면 무시한다.
      }

      // The request ID takes priority; the effective ID is used only when no request ID came back.
      // If both are empty, passedId keeps its earlier value.
      if (!id.isNullOrEmpty()) {
        passedId = id
      } else if (!resultFullId.isNullOrEmpty()) {
        passedId = resultFullId
      }


      if (result.isLoginSuccess) {
        // Overwrites the earlier result with isLoginSuccess, fullId (effective ID first, then
        // passedId, left out if both are empty) and the landing URL, before onLoginEventDone
        // finishes the screen.
        val intent = Intent().apply {
          putExtra("isLoginSuccess", true)

          if (resultFullId.isNullOrEmpty().not()) {
            putExtra("fullId", resultFullId)
          } else if (passedId.isNullOrEmpty().not()) {
            putExtra("fullId", passedId)
          }
          putExtra(INTENT_LANDING_URL, landingUrl)
        }
        setResult(Activity.RESULT_OK, intent)
        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidLoginActivity))

        if (LoginType.GET_TOKEN_NOCOOKIE == loginType) {
          onLoginEventDone(true, id)
        } else {
          onLoginEventDone(true, id)
        }
      } else {
        // After a failed token or SNS login, the known ID is written back into the form for the
        // retry.
        if (LoginType.TOKEN == loginType || LoginType.SNS_LOGIN == loginType) {
          if (passedId.isNullOrEmpty().not()) {
            binding.loginForm.setId(passedId!!)
          }
        }

        // Rebuilds the simple-ID list, leaving out the possibly updated passedId.
        updateView()
      }
    }
  }

  /**
   * Handed to SimpleIdAdapter. onLogin asks for confirmation and then removes that account;
   * onLogout starts a token login for the ID through tryAddSharedAccount.
   */
  private val simpleIdCallback = object : LoginCallback {
    override fun onLogin(id: String, isLoginId: Boolean) {
      PopupDialog(
          this@NidLoginActivity,
          object : PopupDialog.Listener {
            override fun onConfirm() {
              // Runs on the main thread so progress can be shown; only removeAccount itself moves
              // to the IO dispatcher.
              CoroutineScope(Dispatchers.Main).launch {
                showProgress(R.string.nloginglobal_deleting_token)

                // 두 콜백 모두 삭제 결과에 따라 목록을 갱신하고, 로그인 중인 아이디였다면 로그아웃한다.
                val deprecatedCallback = AccountManagerCallback<Boolean> { future ->
                  var result = false
                  // The flag stays false if reading the future throws; only Exception subclasses
                  // are logged, and other Throwables are swallowed.
                  try {
                    result = future.result
                  } catch (e: Throwable) {
                    if (e is Exception) NidLog.w(TAG, e)
                  }

                  // View updates are posted to Dispatchers.Main whatever thread delivers the
                  // callback.
                  CoroutineScope(Dispatchers.Main).launch {
                    updateView()
                    hideProgress()

                    if (result.not()) NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                    if (isLoginId) {
                      NaverLoginConnection.requestLogout(
                          this@NidLoginActivity,
                          NidCookieManager.getInstance().allNidCookie,
                          id,
                          false,
                          true,
                          null,
                          null
                      )
                    }
                  }
                }

                // Same flow as deprecatedCallback, but the flag is read from KEY_BOOLEAN_RESULT in
                // the returned Bundle; a Bundle without that key counts as a failed removal.
                val newCallback = AccountManagerCallback<Bundle> { future ->
                  var result = false
                  try {
                    val bundle = future.result
                    if (bundle.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                      result = bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                    }
                  } catch (e: Throwable) {
                    if (e is Exception) NidLog.w(TAG, e)
                  }

                  CoroutineScope(Dispatchers.Main).launch {
                    updateView()
                    hideProgress()

                    if (result.not()) NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                    if (isLoginId) {
                      NaverLoginConnection.requestLogout(
                          this@NidLoginActivity,
                          NidCookieManager.getInstance().allNidCookie,
                          id,
                          false,
                          true,
                          null,
                          null
                      )
                    }
                  }
                }

                // The list refresh and hiding of progress wait for one of the callbacks above, not
                // for this call to return.
                withContext(Dispatchers.IO) {
                  NidAccountManager.removeAccount(
                      this@NidLoginActivity,
                      id,
                      true,
                      deprecatedCallback,
                      newCallback,
                      null
                  )
                }
              }
            }
          }).showPopup()
    }

    override fun onLogout(id: String) {
      // Uses the shared loginCallback, so the outcome is handled like any other login result.
      tryAddSharedAccount(id, loginCallback)
    }
  }

  /**
   * Registered as a field initializer, before the activity is started, as
   * registerForActivityResult requires. Whatever the launched screen returns is passed unchanged
   * to the current IDPLoginContext callback; with no context set, it is dropped.
   */
  private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result: ActivityResult ->
    NidLog.d(TAG, "called launcher")
    NidLog.d(TAG, "launcher | callback : " + IDPLoginContext.getInstance()?.callback)
    IDPLoginContext.getInstance()?.callback?.invoke(result.data)
  }

  private fun initView() {
    binding.buttonBack.apply {
      // When hidden the back button is INVISIBLE rather than GONE, so it still takes its space in
      // the layout.
      visibility = if (LoginDefine.SHOW_TITLE_BACKBTN) {
        View.VISIBLE
      } else {
        View.INVISIBLE
      }
      setOnClickListener {
        NidNClicks.send(NClickCode.LOG_BACK_PRESS)
        finish()
      }
    }

    binding.apply {
      // With the transformation method removed, the button shows the span set by
      // enableSignInButton as written, without the button's default text transformation.
      buttonSignIn.transformationMethod = null
      buttonSignIn.setOnClickListener {
        // Only the click code depends on DeviceUtil.isKorean; both paths then call doLogin.
        NidNClicks.send(
            if (DeviceUtil.isKorean(this@NidLoginActivity)) {
              NClickCode.LOG_LOGIN_BUTTON
            } else {
              NClickCode.LEN_LOGIN_BUTTON
            }
        )
        doLogin()
      }
    }

    // 소셜 로그인 버튼 초기화
    if (!DeviceUtil.isKorean(this) && NaverLoginSdk.isEnableSocialLogin) {
      // Social login appears only when DeviceUtil.isKorean is false and
      // NaverLoginSdk.isEnableSocialLogin is on. The IDPLoginContext set here is the one the
      // launcher passes results to.
      binding.socialLoginContainer.visibility = View.VISIBLE
      IDPLoginContext.setInstance(IDPLoginContext(
          this,
          launcher,
          object : IDPCallback {
            override fun onFailure(resultCode: Int, message: String?) {
              // Codes -1, 0 and 700 each map to a toast, with 700 using the provider message when
              // given. 701 shows nothing, and any other code shows the no-result toast.
              when (resultCode) {
                -1 -> NidAppContext.toast(R.string.nid_idp_no_data)
                0 -> NidAppContext.toast(R.string.nid_idp_cancel)
                700 -> NidAppContext.toast(message ?: "SNS error")
                701 -> return
                else -> NidAppContext.toast(R.string.nid_idp_no_result)
              }
            }

            // Packs the provider result under the SNS_* keys that processSnsLoginOnActivityResult
            // reads. It passes saveToPreference=true so the values are stored before the request.
            override fun onSuccess(idpType: IDPType, token: String?, userId: String?, idToken: String?) {
              val intent = Intent().apply {
                putExtra("SNS_NAME", idpType.toString())
                putExtra("SNS_TOKEN", token)
                putExtra("SNS_ID", userId)
                putExtra("SNS_ID_TOKEN", idToken)
              }

              processSnsLoginOnActivityResult(true, false, intent)
            }
          }
      ))
    } else {
      binding.socialLoginContainer.visibility = View.GONE
    }

    // The footer is hidden when AppUtil.isNaverApp reports true.
    if (AppUtil.isNaverApp(this)) {
      binding.viewFooter.visibility = View.GONE
    }

    // fullUrl is set in initData, which must run before initView for this check to see it.
    if (RealNameChecker.isRealNameUrl(fullUrl)) {
      binding.viewFoundAndJoin.setRealName(true)
    }
  }

  /**
   * Must run first in onCreate, since it fills the fields that initView, initInputView and
   * onResume read. Missing extras fall back to: ID field editable, no simple-ID list, not
   * auth-only, no status check, referrer "normal".
   */
  private fun initData() {
    intent.apply {
      isIDFieldChangeable = getBooleanExtra(IS_ID_FIELD_ENABLE, true)
      isShowSimpleIdList = getBooleanExtra(IS_TOKEN_UPDATE, false)
      isAuthOnly = getBooleanExtra(IS_AUTH_ONLY, false)
      isCheckUserStatus = getBooleanExtra(CHECK_USERSTATUS, false)
      getStringExtra(LOGIN_REFERRER)?.let {
        loginReferrer = it
      }

      NidLog.e(
          TAG,
          "Login Referrer is [${getStringExtra(LOGIN_REFERRER)}]"
      )

      if (getStringExtra(LOGIN_REFERRER) == "tutorial") {
        NidNelo.log("NaverLogin::called NidLoginActivity in Tutorial")
      }

      landingUrl = getStringExtra(INTENT_LANDING_URL)
      fullUrl = getStringExtra(INTENT_FULL_URL)
      passedId = getStringExtra(INTENT_ID)
      val errorMsgTitle = getStringExtra(INTENT_ERROR_MESSAGE_TITLE)
      val errorMsgText = getStringExtra(INTENT_ERROR_MESSAGE_TEXT)
      // The launch error is shown only when the text extra is present; a title without text is
      // ignored.
      errorMsgText?.let { setErrorMessage(errorMsgTitle, errorMsgText) }

      if (isShowSimpleIdList) {
        // The RecyclerView gets its layout manager and decoration once here; updateView later only
        // swaps adapters.
        binding.recyclerView.apply {
          layoutManager = LinearLayoutManager(this@NidLoginActivity)
          addItemDecoration(SimpleIdItemDecoration())
        }
      } else {
        binding.viewSimpleLogin.visibility = View.GONE
      }
    }
  }

  private fun initInputView() {
    binding.loginForm.setNClicks(NClickCode.LOG_INPUT_ID, NClickCode.LOG_INPUT_PW)
    // IME Done starts the same doLogin as the button, but only while the button is enabled.
    // Returning false lets the default editor action run.
    binding.loginForm.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (binding.buttonSignIn.isEnabled.not()) {
          return@setOnEditorActionListener false
        }
        doLogin()
        return@setOnEditorActionListener true
      }
      false
    }

    binding.loginForm.apply {
      // The form reports when its inputs become empty or filled, which is what turns the sign-in
      // button off and on.
      setCallback(object : NidLoginFormView.Callback {
        override fun onInputEmpty() {
          enableSignInButton(false)
        }

        override fun onInputFilled() {
          enableSignInButton(true)
        }

        override fun onFieldFocused(view: View) {
          val imm =
              binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
      })

      // With an ID passed in, focus starts on the password field; the ID text itself is only
      // filled later in onResume.
      if (!passedId.isNullOrEmpty()) {
        requestPasswordFocus()
      } else {
        requestIdFocus()
      }

      (getSystemService(AutofillManager::class.java) as AutofillManager).apply {
        // Autofill is turned on for the form only when both the system service and the SDK flag
        // allow it.
        if (isEnabled && NaverLoginSdk.isEnableAutofill) {
          NidLog.d(TAG, "initView() | isEnableAutofill()")
          enableAutofill()
        } else {
          disableAutofill()
        }
      }
    }
  }

  private fun initAccessibility() {
    binding.apply {
      buttonBack.contentDescription = getString(R.string.nid_login_activity_accessibility_back)
    }
  }

  /**
   * Always finishes the activity. isLoginSuccess only controls the tutorial log and fullId is only
   * logged, so the caller must set the activity result first.
   */
  private fun onLoginEventDone(isLoginSuccess: Boolean, fullId: String?) {
    NidLog.d(TAG, "called onLoginEventDone(isLoginSuccess, fullId)")
    NidLog.d(TAG, "onLoginEventDone(isLoginSuccess, fullId) | isLoginSuccess : $isLoginSuccess")
    NidLog.d(TAG, "onLoginEventDone(isLoginSuccess, fullId) | fullId : $fullId")

    if (loginReferrer == "tutorial" && isLoginSuccess) {
      NidNelo.log("NaverLogin::Successful Login in Tutorial")
    }

    finish()
  }

  /**
   * Takes SNS credentials from one of two sources. With saveToPreference, values come from the
   * Intent built in onSuccess and are written to IDPPreferenceManager. Without it, they are read
   * back from those preferences and the ID token is empty. Either way the request goes through
   * trySnsLogin with loginCallback.
   */
  private fun processSnsLoginOnActivityResult(saveToPreference: Boolean, requestingUpdateUserInfo: Boolean, data: Intent?) {
    NidLog.d(TAG_IDP, "called processSnsLoginOnActivityResult()")

    val idpType: IDPType
    var snsAccessToken: String
    val snsId: String?
    val snsIdToken: String?

    if (saveToPreference) {
      idpType = IDPType.fromString(data?.getStringExtra("SNS_NAME"))
      snsAccessToken = ""
      snsId = data?.getStringExtra("SNS_ID")
      snsIdToken = data?.getStringExtra("SNS_ID_TOKEN")

      NidLog.d(TAG_IDP, "idpType : $idpType")
      NidLog.d(TAG_IDP, "snsId : $snsId")
      NidLog.d(TAG_IDP, "snsIdToken : ${if (snsIdToken.isNullOrEmpty()) "empty" else "exists"}")

      //IDP 토큰값 인코딩하여 저장
      runCatching {
        // The access token is URL-encoded. If encoding throws, snsAccessToken stays empty and
        // trySnsLogin stops with the token-empty toast.
        snsAccessToken = URLEncoder.encode(data?.getStringExtra("SNS_TOKEN"), "UTF-8")
      }.onFailure { throwable ->
        NidLog.e(TAG, "encoding failed, msg:${throwable.message}")
        NidAppContext.toast("SNS encoding error, msg:${throwable.message}")
      }

      // Stored even when encoding failed, so a later retry from onActivityResult reads the same,
      // possibly empty, token.
      IDPPreferenceManager.lastTryIdProvider = idpType.toString()
      IDPPreferenceManager.lastTryAccessToken = snsAccessToken
      IDPPreferenceManager.lastTryUserId = snsId
    } else {
      idpType = IDPType.fromString(IDPPreferenceManager.lastTryIdProvider)
      snsAccessToken = IDPPreferenceManager.lastTryAccessToken
      snsId = IDPPreferenceManager.lastTryUserId
      snsIdToken = ""
    }

    trySnsLogin(idpType, snsId, snsAccessToken, snsIdToken, requestingUpdateUserInfo, loginCallback)
  }

  /**
   * Handles only the web view request code. idpJoinSuccess and idpJoinNeedUpdate retry the SNS
   * login from stored preferences, the second also asking for a user-info update, and return
   * early. Other codes show a message or toast, and RESULT_OK then sets this activity's result and
   * finishes.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    NidLog.d(TAG, "called onActivityResult(requestCode, resultCode, data)")
    NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | requestCode : $requestCode")
    NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | resultCode : $resultCode")
    NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | data : $data")

    if (requestCode == NidActivityRequestCode.NID_WEB_VIEW) {
      NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | requestCode is NID_WEB_VIEW")
      if (resultCode == NidActivityResultCode.idpJoinSuccess) {
        processSnsLoginOnActivityResult(false, false, null)
        return
      }
      if (resultCode == NidActivityResultCode.idpJoinNeedUpdate) {
        processSnsLoginOnActivityResult(
            /* saveToPreference */  false,
            /* requestingUpdateUserInfo */ true,
            null
        )
        return
      }
      if (resultCode == NidActivityResultCode.idpUpdateSuccess) {
        finish()
      } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
        val code = data?.getStringExtra(" RESULT_CODE")
        val resultTitle = data?.getStringExtra(" RESULT_TITLE")
        val resultText = data?.getStringExtra(" RESULT_TEXT")
        NidLog.d(TAG, "code: $code, resultText: $resultText")
        setErrorMessage(resultTitle, resultText)
      } else if (resultCode == RESULT_OK) {
        if (data?.getBooleanExtra("IS_LOGIN_SUCCESS", false) == true) {
          NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding.root.context))
        }
      }

      // Runs after the chain above, so an OK result both shows the success toast (when
      // IS_LOGIN_SUCCESS is set) and closes the screen.
      if (resultCode == RESULT_OK) {
        NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | resultCode is COMMON_LOGIN")
        runCatching {
          // The caller is matched by simple class name, case-insensitively, or by the
          // SelectSimpleSignInAccountActivity suffix. callingActivity is null when this screen was
          // not started for a result, which falls through to setResult(resultCode).
          val className = callingActivity?.className
          NidLog.d(TAG, "onActivityResult() | callingActivity : $className")
          if ("OAuthLoginAddSimpleIdActivity".equals(className?.substringAfterLast('.'), ignoreCase = true) || "OAuthLoginSelectSimpleIdActivity".equals(className?.substringAfterLast('.'), ignoreCase = true) ||
              className?.contains(".SelectSimpleSignInAccountActivity") == true
          ) {
            // 간편아이디 화면에서 호출
            val selectedId = data?.getStringExtra("selected_id")
            NidLog.d(TAG, "onActivityResult() | selectedId : $selectedId")

            // An empty selection is reported as cancelled; otherwise the selected ID is returned
            // as both selected_id and fullId.
            if (selectedId.isNullOrEmpty()) {
              setResult(RESULT_CANCELED)
            } else {
              val resultData = Intent().apply {
                putExtra("selected_id", selectedId)
                putExtra("isLoginSuccess", true)
                putExtra("fullId", selectedId)
              }

              setResult(RESULT_OK, resultData)
            }
          } else {
            setResult(resultCode)
          }
        }.onFailure {
          // Any exception while building the result gives RESULT_CANCELED, and the screen still
          // finishes below.
          setResult(RESULT_CANCELED)
        }

        finish()
      }
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)

    savedInstanceState.apply {
      // Brings back the first-entry flag, so onResume skips the cookie check and ID fill-in after
      // recreation.
      isLoginActivityStarted = getBoolean(INSTANCE_STATE_RUN_ONLY_ONCE)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.apply {
      putBoolean(INSTANCE_STATE_RUN_ONLY_ONCE, isLoginActivityStarted)
    }
  }

  /**
   * requestWindowFeature must come before setContentView. The init order matters: initData sets
   * fields and error text, initView reads fullUrl, and initInputView reads passedId to choose
   * focus.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)

    binding = ActivityLoginBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initData()
    initView()
    initInputView()
    initAccessibility()

    NidNClicks.send(NClickCode.LOG_LOGIN_ACTIVITY_VIEW_COUNTER)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Progress is hidden on pause and destroy, so no progress dialog outlives the visible screen.
    hideProgress()
  }

  override fun onPause() {
    super.onPause()
    // Removed on pause and added again on resume, so the listener is only attached while the
    // screen is in the foreground.
    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    hideProgress()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    // Configuration changes are turned into a full recreate so the layout reloads; the first-entry
    // flag survives through onSaveInstanceState.
    recreate()
  }

  override fun onResume() {
    super.onResume()
    // The list is refreshed on every resume, including after returning from another screen.
    updateView()
    binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    if (isLoginActivityStarted.not()) {
      isLoginActivityStarted = true
      // 로그인 화면 최초 진입시 쿠키 상태 체크
      if (isCheckUserStatus) {
        checkCookieOnActivityStarted()
      }

      // The ID is set only on first entry; later resumes keep whatever the user typed.
      passedId?.let {
        if (it.isNotEmpty()) {
          binding.loginForm.setId(it)
        }
      }
    }
  }

  /**
   * 간편 아이디 목록을 갱신한다.
   */
  private fun updateView() {
    // When passedId is set, that account is left out. A null or empty list hides the section;
    // otherwise each call builds a new SimpleIdAdapter.
    if (isShowSimpleIdList) {
      val list = if (passedId.isNullOrEmpty()) {
        NidAccountManager.getAccountList()
      } else {
        NidAccountManager.getAccountListWithoutTarget(passedId)
      }

      if (list == null || list.isEmpty()) {
        binding.viewSimpleLogin.visibility = View.GONE
      } else {
        val callback = simpleIdCallback
        val adapter = SimpleIdAdapter(this, list, callback, null)
        binding.viewSimpleLogin.visibility = View.VISIBLE
        binding.recyclerView.adapter = adapter
      }
    } else {
      binding.viewSimpleLogin.visibility = View.GONE
    }
  }

  fun setErrorMessage(loginErrorCode: LoginErrorCode) {
    // Shows the localized text for the code; an empty mapping leaves the current message as it
    // was.
    val errorMessage = loginErrorCode.getValue(this)
    if (errorMessage.isNullOrEmpty().not()) {
      binding.apply {
        textErrorMessage.visibility = View.VISIBLE
        textErrorMessage.text = errorMessage
      }
    }
  }

  fun setErrorMessage(title: String?, message: String?) {
    // Calls showErrorMessage first, then resets the inline text view before showing message in it.
    showErrorMessage(title, message)
    removeErrorMessage()
    val errorMessage = StringBuilder().apply {
      append(title)
      if (title.isNullOrEmpty().not() && message.isNullOrEmpty().not()) {
        append("\n")
      }
      append(message)
    }

    if (errorMessage.length > 0) {
      binding.apply {
        textErrorMessage.visibility = View.VISIBLE
        textErrorMessage.text = message
      }
    }
  }

  private fun removeErrorMessage() {
    // Hides the inline error and empties it; called before each password login and from
    // setErrorMessage.
    binding.textErrorMessage.apply {
      visibility = View.GONE
      text = ""
    }
  }

  /**
   * Sets the enabled state, the text color and a bold or normal span over the whole label in one
   * place, so the label's look always follows isEnabled.
   */
  private fun enableSignInButton(isEnable: Boolean) {
    binding.buttonSignIn.isEnabled = isEnable

    val text = getString(R.string.nid_normal_login_sign_in)
    val ssb = SpannableString(text)
    val style: StyleSpan

    if (binding.buttonSignIn.isEnabled) {
      binding.buttonSignIn.setTextColor(
          ContextCompat.getColor(
              binding.root.context,
              R.color.normal_login_text_sign_in_enabled
          )
      )
      style = StyleSpan(Typeface.BOLD)
    } else {
      binding.buttonSignIn.setTextColor(
          ContextCompat.getColor(
              binding.root.context,
              R.color.normal_login_text_sign_in_disabled
          )
      )
      style = StyleSpan(Typeface.NORMAL)
    }

    ssb.setSpan(style, 0, text.length, 0)
    binding.buttonSignIn.text = ssb
  }

  /**
   * 새로운 계정을 추가해보는 메소드
   *
   * @param loginId       새 계정의 id
   * @param loginCallback 계정 추가에 대한 callback
   */
  private fun tryAddSharedAccount(loginId: String, loginCallback: NaverLoginConnectionDefaultCallBack) {
    // checkConnectivity returns whether the network is available now. If it is not, its callback
    // reruns this method once connectivity is reported enabled. The token and secret come from
    // NidAccountManager for the given ID.
    if (NetworkState.checkConnectivity(this, true) { isEnable ->
          if (isEnable) {
            tryAddSharedAccount(loginId, loginCallback)
          }
        }) {
      runCatching {
        NaverLoginConnection.requestLoginByToken(
            this,
            loginId,
            NidAccountManager.getToken(loginId),
            NidAccountManager.getTokenSecret(loginId),
            false,
            NidLoginEntryPoint(loginReferrer),
            loginCallback,
            null
        )
      }.onFailure { throwable: Throwable ->
        if (throwable is SecurityException) {
          // Only a SecurityException is reported to the user, with the authenticator app's name in
          // the message; other failures are dropped.
          NidLog.w(TAG, throwable)
          CoroutineScope(Dispatchers.Main).launch {
            val template = binding.root.context.getString(R.string.nid_simple_id_security_exception)
            val message = String.format(template, NidAccountManager.getAuthenticatorAppName(this@NidLoginActivity))
            NidAppContext.toast(message)
          }
        }
      }
    }
  }

  /**
   * 로그인을 실행한다.
   *
   * @param id       로그인 ID
   * @param password 로그인 비밀번호
   */
  private fun tryDoLogin(id: String, password: String) {
    NidLog.d(TAG, "called tryDoLogin()")

    // Only one login runs at a time. If NidLoginManager reports busy, the request is dropped with
    // a developer toast.
    if (NidLoginManager.isBusy()) {
      // 개발버전만나오는메시지
      NidAppContext.devToast("이미 로그인 진행 중 (개발버젼만나오는메시지)")
      return
    }

    binding.loginForm.clearPassword()
    // isAutoLogin and isSimpleLogin take their default of true; only isAddIdAuthOnly comes from
    // the launch extras.
    tryNormalLogin(id, password, isAddIdAuthOnly = isAuthOnly, callback = loginCallback)
  }

  /**
   * After the connectivity check, picks one of three paths. A group ID logs in directly only when
   * not auth-only and LoginDefine.USE_GROUP_ID is on, and otherwise gets a popup. Any other ID
   * requests a token login when another simple-ID account can be added, else a plain login.
   */
  private fun tryNormalLogin(id: String, password: String, isAutoLogin: Boolean = true, isSimpleLogin: Boolean = true, isAddIdAuthOnly: Boolean, callback: NaverLoginConnectionDefaultCallBack) {
    NidLog.d(TAG, "called tryNormalLogin()")
    if (NetworkState.checkConnectivity(this, true) { isEnable ->
          if (isEnable) {
            tryNormalLogin(id, password, isAutoLogin, isSimpleLogin, isAddIdAuthOnly, callback)
          }
        }) {
      if (NaverAccount.isGroupId(id)) {
        // 간편 아이디 로그인을 요청한 케이스에선 그룹 아이디가 로그인에 실패하도록 해야한다.
        if (isAddIdAuthOnly.not() && LoginDefine.USE_GROUP_ID) {
          NaverLoginConnection.requestLogin(
              this,
              null,
              id,
              password,
              "",
              "",
              isAutoLogin,
              false,
              NidLoginEntryPoint(loginReferrer),
              callback
          )
        } else {
          // 간편 아이디 추가 용도의 입력창인 경우, 그룹 아이디를 사용할 수 없음을 사용자에게 알려줘야 한다.
          val resId =
              if (LoginDefine.USE_GROUP_ID.not()) R.string.nloginglobal_signin_group_id_not_available_msg else R.string.nid_group_id_not_available_simple_id
          // With USE_GROUP_ID off, the not-available message is used; with it on, reaching here
          // means auth-only mode, which gets the simple-ID message.
          showPopup(resId, neutralResId = null)
        }
      } else {
        //간편아이디 추가 가능여부 조회
        val addAble = NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)
        // isAddIdAuthOnly reaches only the token request; the plain login path does not receive
        // it.
        if (addAble) {
          //토큰 가져오기
          NaverLoginConnection.requestGetTokenLogin(
              this,
              id,
              password,
              "",
              "",
              isAddIdAuthOnly,
              isAutoLogin,
              false,
              NidLoginEntryPoint(loginReferrer),
              callback,
              null
          )
        } else {
          //일반 로그인
          NaverLoginConnection.requestLogin(
              this,
              null,
              id,
              password,
              "",
              "",
              isAutoLogin,
              false,
              NidLoginEntryPoint(loginReferrer),
              callback
          )
        }
      }
    }
  }

  /**
   * Uses the same connectivity retry as the other login methods; an empty access token stops with
   * a toast before any request is sent.
   */
  private fun trySnsLogin(idpType: IDPType, snsId: String?, snsAccessToken: String?, snsIdToken: String?, requestingUpdateUserInfo: Boolean, callback: NaverLoginConnectionDefaultCallBack) {
    if (NetworkState.checkConnectivity(this, true) { isEnable ->
          if (isEnable) {
            trySnsLogin(idpType, snsId, snsAccessToken, snsIdToken, requestingUpdateUserInfo, callback)
          }
        }) {
      if (snsAccessToken.isNullOrEmpty()) {
        NidAppContext.toast(R.string.nid_idp_token_empty)
        return
      }

      NaverLoginConnection.requestLoginBySnsToken(
          this,
          idpType,
          snsId,
          snsAccessToken,
          snsIdToken,
          requestingUpdateUserInfo,
          false,
          callback
      )
    }
  }

  /**
   * Intent keys and builders for starting this screen. getIntent(context, true) writes explicit
   * defaults, while false gives a bare intent so initData's fallbacks apply. The two full builders
   * differ only in whether LOGIN_REFERRER is set.
   */
  @Keep
  companion object {
    const val TAG: String = "NidLoginActivity"

    /**
     * Keys shared by the builders below and initData; both sides must use the same constant.
     */
    private const val IS_ID_FIELD_ENABLE: String = "is_id_field_enable"
    private const val IS_TOKEN_UPDATE: String = "is_token_update"
    private const val IS_AUTH_ONLY: String = "is_auth_only"
    private const val CHECK_USERSTATUS: String = "check_userstatus"

    private const val LOGIN_REFERRER: String = "login_referrer"
    private const val INTENT_ID: String = "id"
    private const val INTENT_ERROR_MESSAGE_TITLE: String = "error_msg_title"
    private const val INTENT_ERROR_MESSAGE_TEXT: String = "error_msg_text"
    const val INTENT_LANDING_URL: String = "landing_url"
    const val INTENT_FULL_URL: String = "full_url"
    private const val TAG_IDP: String = "IDP_ENABLE"

    /**
     * Bundle key under which isLoginActivityStarted is saved and restored.
     */
    const val INSTANCE_STATE_RUN_ONLY_ONCE: String = "IsLoginActivityStarted"

    fun getIntent(context: Context, isModalView: Boolean): Intent {
      val intent: Intent

      if (isModalView) {
        intent = Intent(context, NidLoginActivity::class.java).apply {
          putExtra(IS_ID_FIELD_ENABLE, true)
          putExtra(IS_TOKEN_UPDATE, false)
          putExtra(IS_AUTH_ONLY, false)
        }
      } else if (isModalView) {
        throw NoWhenBranchMatchedException()
      } else {
        intent = getDefaultIntent(context)
      }

      return intent
    }

    fun getDefaultIntent(context: Context): Intent {
      return Intent(context, NidLoginActivity::class.java)
    }

    fun getIntent(
        context: Context,
        isIdFieldEnable: Boolean,
        id: String?,
        msgTitle: String?,
        msgText: String?,
        isTokenUpdate: Boolean,
        isAuthOnly: Boolean
    ): Intent {
      return Intent(context, NidLoginActivity::class.java).apply {
        putExtra(INTENT_ID, id)
        putExtra(INTENT_ERROR_MESSAGE_TITLE, msgTitle)
        putExtra(INTENT_ERROR_MESSAGE_TEXT, msgText)

        putExtra(IS_ID_FIELD_ENABLE, isIdFieldEnable)
        putExtra(IS_TOKEN_UPDATE, isTokenUpdate)
        putExtra(IS_AUTH_ONLY, isAuthOnly)
      }
    }

    fun getIntent(
        context: Context,
        isIdFieldEnable: Boolean,
        id: String?,
        msgTitle: String?,
        msgText: String?,
        isTokenUpdate: Boolean,
        isAuthOnly: Boolean,
        referrer: String?
    ): Intent {
      return Intent(context, NidLoginActivity::class.java).apply {
        putExtra(INTENT_ID, id)
        putExtra(INTENT_ERROR_MESSAGE_TITLE, msgTitle)
        putExtra(INTENT_ERROR_MESSAGE_TEXT, msgText)
        putExtra(LOGIN_REFERRER, referrer)

        putExtra(IS_ID_FIELD_ENABLE, isIdFieldEnable)
        putExtra(IS_TOKEN_UPDATE, isTokenUpdate)
        putExtra(IS_AUTH_ONLY, isAuthOnly)
      }
    }
  }
}
