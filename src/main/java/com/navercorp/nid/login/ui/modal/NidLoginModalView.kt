/*
 * A bottom-sheet dialog fragment that shows an ID and password login form and submits it through a
 * fragment-scoped view model. It reports the outcome to an activity-scoped view model through
 * onSuccess, onCancel or onTransaction. onViewCreated first copies the saved id, message and
 * remember flag from the activity view model, then setupViews uses them, and LiveData observers
 * route results to handlers that hide the button progress, show toasts, open a web browser
 * activity or dismiss the sheet. Four activity-result launchers are registered when the fragment
 * is constructed, and the three social ones are handed to the social container only when social
 * login is offered. The binding is non-null only between onCreateView and onDestroyView.
 */
package com.navercorp.nid.login.ui.modal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.viewmodel.NidLoginModalViewModel
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.toast.NidCustomToast
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import bottomsheet.setupBottomSheet
import app.popup.FindAccountPopup
import app.service.ServiceBridge
import app.layout.binding.LoginModalViewBinding

internal class NidLoginModalView : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; read it through binding(), which throws
     * while it is null.
     */
    private var binding: LoginModalViewBinding? = null

    /**
     * Shared with the host activity and outlives this sheet; every final outcome (success, cancel,
     * switch to find-id) is reported here.
     */
    private val activityViewModel: NidModalViewActivityViewModel by activityViewModels()

    /**
     * Scoped to this fragment; it runs the login calls and publishes results through the LiveData
     * fields observed in observeViewModel.
     */
    private val loginViewModel: NidLoginModalViewModel by viewModels()

    /**
     * Inflated on the first toast only; every later show or cancel reuses the same NidCustomToast
     * instance.
     */
    private val customToast by lazy {
        binding().customToast.inflate() as NidCustomToast
    }

    /**
     * Created on first use from the attached context (requireContext throws if detached) and
     * passed to every login call in the view model.
     */
    private val progressView by lazy {
        ServiceBridge(requireContext())
    }

    /**
     * Evaluated once; both conditions must hold before the find-id guide may appear in
     * onGuideFindIdChanged.
     */
    private val isSimAvailable by lazy {
        AppUtil.isNaverApp() && NidSystemInfo.hasSim()
    }

    /**
     * Activity-result launchers must be registered before the fragment is started, so they are
     * created as fields; this one serves onWebViewUrl and launchWithTransition, and results arrive
     * in onWebBrowserResult.
     */
    private val webBrowserLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onWebBrowserResult(result)
    }

    /**
     * Given to the social login container in setupViews and taken back (set to null) in
     * onDestroyView.
     */
    private val googleLoginLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onGoogleLoginResult(result)
    }

    private val lineLoginLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLineLoginResult(result)
    }

    private val facebookLoginLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onFacebookLoginResult(result)
    }

    /**
     * Lazy popup built with the locale, the device id and this fragment; it is shown from the
     * header option icon and dismissed when a field gains focus, when the keyboard hides, or in
     * onDestroyView, which creates it if it was never used.
     */
    private val idpButtonHandler by lazy {
        FindAccountPopup(
            requireContext(),
            LinkActionHandler(
                DeviceUtil.getLocale(requireContext()),
                DeviceUtil.getUniqueDeviceIdAceClient(requireContext()),
                this,
            ),
        )
    }

    /**
     * Full display height in pixels, read once and compared against the bottom of the visible
     * window frame in onGlobalLayout.
     */
    private val screenHeight by lazy {
        binding().root.context.resources.displayMetrics.heightPixels
    }

    /**
     * Edge flag, so the keyboard-hidden cleanup runs once per close instead of on every layout
     * pass.
     */
    private var isKeyboardVisible = false

    /**
     * Kept as one instance so the exact listener added in onResume can be removed in onPause.
     */
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    /**
     * Filled from fetchDataWhenExpiredCase in onViewCreated; a non-empty value prefills the ID
     * field and selects initWithSavedId.
     */
    private var savedId: String? = null

    /**
     * Shown once as a toast during setupViews when non-empty.
     */
    private var savedMessage: String? = null

    /**
     * Passed unchanged to loginAndGetToken as its rememberLogin argument.
     */
    private var rememberLogin: Boolean = false

    // =========================================================================
    // Lifecycle
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate(savedInstanceState)")

        // The style must be set before the dialog exists; onCreate runs before onCreateDialog, so
        // the theme read there already reflects it.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Nid_Theme_BottomSheet_Dialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog(savedInstanceState)")

        // Opens fully expanded; with isSkipCollapsed set, dragging down hides the sheet instead of
        // stopping at a collapsed height.
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.isDraggable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isSkipCollapsed = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        NidLog.d(TAG, "called onCreateView(inflater, container, savedInstanceState)")

        // attachToParent is false because the dialog fragment places the returned root itself.
        return LoginModalViewBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NidLog.d(TAG, "called onViewCreated(view, savedInstanceState)")

        // Must run before setupViews, which reads savedId and savedMessage to prefill the form and
        // show the toast.
        val (id, message, isRemember) = activityViewModel.fetchDataWhenExpiredCase()
        savedId = id
        savedMessage = message
        rememberLogin = isRemember

        setupViews()
        observeViewModel()
        setupAccessibility()
        NidNClicks.send("modallog.viewCntIdpw")
        NidNelo.log("NaverLogin::called NidLoginModalView in Tutorial")
    }

    override fun onResume() {
        super.onResume()
        NidLog.d(TAG, "called onResume()")

        val observer = binding().root.viewTreeObserver
        // Added on every resume and removed on every pause, so keyboard tracking runs only while
        // the sheet is in the foreground.
        observer.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")

        // Reached when the dialog is cancelled (back press or touch outside); dismissing in code
        // does not come through here, so other close paths call onCancel themselves.
        activityViewModel.onCancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")

        // Any configuration change that reaches this fragment closes the sheet and reports a
        // cancel instead of laying it out again.
        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    override fun onPause() {
        super.onPause()
        NidLog.d(TAG, "called onPause()")

        val observer = binding().root.viewTreeObserver
        observer.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NidLog.d(TAG, "called onDestroyView()")

        // Closes the popup before the view goes away so it is not left showing on a destroyed
        // view.
        idpButtonHandler.dismissIfShowing()

        binding().button.hideProgress()

        // Launchers are cleared so the container keeps no reference to this fragment's launchers
        // after the view is gone.
        binding().socialLoginContainer.apply {
            setGoogleLauncher(null)
            setLineLauncher(null)
            setFacebookLauncher(null)
        }

        this.binding = null
    }

    private fun observeViewModel() {
        loginViewModel.run {
            // Each LiveData maps to one handler; the fragment itself is the lifecycle owner, so
            // delivery follows the fragment's lifecycle.
            this.isLoginCompleted.observe(this@NidLoginModalView) {
                onLoginCompleted(it)
            }

            this.webViewUrl.observe(this@NidLoginModalView) {
                onWebViewUrl(it)
            }

            this.errorMessage.observe(this@NidLoginModalView) {
                onErrorMessage(it)
            }

            this.isGuideFindIdModal.observe(this@NidLoginModalView) {
                onGuideFindIdChanged(it)
            }

            this.isLoginFailed.observe(this@NidLoginModalView) {
                onLoginFailed(it)
            }
        }
    }

    private fun setupViews() = with(binding()) {
        // Runs first, before the header, form, button and social container are configured below.
        setupBottomSheet(this@NidLoginModalView)

        header.applyViewType(
            NidModalViewType.LOGIN,
            object : NidModalHeaderView.Callback {
                override fun onClick(view: View) {
                    NidLog.d(TAG, "called onClickOption()")
                    NidNClicks.send("modallog.menuopen")

                    // The option icon is turned by 180 degrees before the popup and the menu state
                    // of each child are applied in showMenu.
                    binding().header.setOptionIconRotation(180F)
                    showMenu(view)
                }
            }
        )

        // The button is enabled only while the form reports filled input; onEditorAction checks
        // this flag before logging in from the keyboard.
        loginForm.setCallback(
            object : NidLoginFormView.Callback {
                override fun onInputEmpty() {
                    binding().button.isEnabled = false
                }

                override fun onInputFilled() {
                    binding().button.isEnabled = true
                }

                // Focusing a field asks for the soft keyboard and closes the option popup, so the
                // two are never shown together.
                override fun onFieldFocused(view: View) {
                    NidLog.d(TAG, "called onFocusable()")

                    val manager =
                        with(binding().root.context) {
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        }

                    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    idpButtonHandler.dismissIfShowing()
                }
            }
        )

        loginForm.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        button
            .setText(R.string.nid_login_modal_view_button_text)

        button.setOnClickListener {
            performLogin()
        }

        // Social buttons appear only when the device locale is not Korean and the SDK has social
        // login enabled and its providers initialized; otherwise the whole container is hidden and
        // no launchers are handed over.
        if (!DeviceUtil.isKorean(context) &&
            NaverLoginSdk.isEnableSocialLogin() &&
            NaverLoginSdk.isIDPInitialized()
        ) {
            socialLoginContainerLayout.visibility = View.VISIBLE
            socialLoginContainer.setGoogleLauncher(googleLoginLauncher)
            socialLoginContainer.setLineLauncher(lineLoginLauncher)
            socialLoginContainer.setFacebookLauncher(facebookLoginLauncher)
            socialLoginContainer.setCustomToastCallback(object : CustomToastCallback {
                override fun showToast(message: String) {
                    this@NidLoginModalView.customToast.show(message)
                }
            })
        } else {
            socialLoginContainerLayout.visibility = View.GONE
        }

        // Null and empty ids are treated alike: for savedId = "" the field is not prefilled and
        // initWithoutSavedId is chosen below.
        val id = savedId
        if (!id.isNullOrEmpty()) {
            loginForm.setId(id)
        }

        val message = savedMessage
        if (!message.isNullOrEmpty()) {
            this@NidLoginModalView.customToast.show(message)
        }

        if (savedId.isNullOrEmpty()) {
            loginForm.initWithoutSavedId()
        } else {
            loginForm.initWithSavedId()
        }

        // Autofill is turned on for the form only when the system service is enabled and the SDK
        // flag allows it; if either is false, autofill is explicitly disabled.
        val autofillManager = requireContext().getSystemService(AutofillManager::class.java)

        NidLog.d(
            TAG,
            "autofillManager.isEnabled  : " + autofillManager.isEnabled
        );
        NidLog.d(
            TAG,
            "NaverLoginSdk.isEnableModalViewAutofill  : " + NaverLoginSdk.isEnableModalViewAutofill()
        )

        if (autofillManager.isEnabled && NaverLoginSdk.isEnableModalViewAutofill()) {
            loginForm.enableAutofill()
        } else {
            loginForm.disableAutofill()
        }
    }

    private fun setupAccessibility() {
        // The drag handle gets an accessibility label and action that close the sheet through
        // onCancelClicked.
        binding().handle
            .setAccessibility(
                getString(R.string.nid_login_modal_view_accessibility_handle)
            ) { onCancelClicked(it) }
    }

    /**
     * Reads the credentials, tells autofill the form was submitted, clears focus and hides the
     * keyboard, then stops with a toast on two precondition checks; only when both pass does it
     * show progress and start the login.
     */
    private fun performLogin(): Unit = with(binding()) {
        NidNClicks.send("modallog.login")

        val id = loginForm.idText
        val password = loginForm.passwordText

        val autofillManager = requireContext().getSystemService(AutofillManager::class.java)

        if (autofillManager.isEnabled && NaverLoginSdk.isEnableModalViewAutofill()) {
            // Committing ends the autofill session for this form and lets the framework offer to
            // save the entered credentials; it is skipped under the same conditions that disabled
            // autofill.
            autofillManager.commit()
        }

        loginForm.onLoginRequested()
        loginForm.clearFocus()

        val imm = binding().root.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.hideSoftInputFromWindow(binding().root.windowToken, 0)

        // When the app is installed on external storage, a fixed message is shown and no login
        // request is sent; the keyboard is already hidden at this point.
        if (loginViewModel.isInstalledExternalStorage) {
            this@NidLoginModalView.customToast.show("현재 앱이 외장 메모리에 설치되어 간편 로그인을 이용할 수 없습니다.\n앱을 내장 메모리로 이동하고 간편 로그인을 이용하시겠습니까?")
            return
        }

        // Checked per entered id; when the limit is reached, only the max-account toast is shown
        // and the button never enters progress.
        if (loginViewModel.isAlreadySimpleLoginMaximum(id)) {
            this@NidLoginModalView.customToast.show(
                binding().root.context.getString(
                    R.string.nid_modal_toast_simple_account_max
                )
            )
            return
        }

        // Progress stays on until onLoginCompleted, onWebViewUrl or onErrorMessage hides it;
        // onLoginFailed does not hide it.
        button.showProgress()

        val context = binding().root.context

        // Device ids, OTP and locale are collected from the root context at call time rather than
        // cached.
        loginViewModel.loginAndGetToken(
            id = id,
            password = password,
            deviceId = DeviceUtil.getUniqueDeviceId(context),
            aceDeviceId = DeviceUtil.getUniqueDeviceIdAceClient(context),
            otp = OTPUtil.getOTP(context),
            locale = DeviceUtil.getLocale(context),
            rememberLogin = rememberLogin,
            progressView = progressView,
        )
    }

    /**
     * Dispatches on the browser result code: 710 and 711 start an IDP token login without an
     * intent (isLineLogin false and true respectively), 720 dismisses and reports success without
     * a toast, the auth-fail code shows a toast and keeps the sheet, and RESULT_OK dismisses and
     * reports success; any other code, such as RESULT_CANCELED, leaves the sheet open unchanged.
     */
    private fun onWebBrowserResult(result: ActivityResult) {
        NidLog.d(TAG, "webBrowserLauncher | resultCode : ${result.resultCode}")

        when (result.resultCode) {
            710 -> {
                loginViewModel.run {
                    val context = requireContext()
                    loginByIDPAccessToken(
                        isGoogleLogin = false,
                        isLineLogin = false,
                        idpIntent = null,
                        otp = OTPUtil.getOTP(context),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        locale = DeviceUtil.getLocale(requireContext()),
                        progressView = progressView,
                    )
                }
            }

            711 -> {
                loginViewModel.run {
                    val context = requireContext()
                    loginByIDPAccessToken(
                        isGoogleLogin = false,
                        isLineLogin = true,
                        idpIntent = null,
                        otp = OTPUtil.getOTP(context),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        locale = DeviceUtil.getLocale(requireContext()),
                        progressView = progressView,
                    )
                }
            }

            720 -> {
                dismissAllowingStateLoss()
                activityViewModel.onSuccess()
            }

            NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                // Read from the result extras; when the data, the extra or its text is missing or
                // empty, nothing is shown and the sheet stays open.
                val errorMessage = result.data?.getStringExtra(" RESULT_TEXT")

                if (!errorMessage.isNullOrEmpty()) {
                    customToast.show(errorMessage)
                }
            }

            Activity.RESULT_OK -> {
                NidLog.d(TAG, "data : ${result.data}")

                // Missing data or a missing extra counts as false.
                val isLoginSuccess = result.data?.getBooleanExtra(
                    "IS_LOGIN_SUCCESS",
                    false
                ) ?: false

                if (isLoginSuccess) {
                    NidNelo.log("NaverLogin::Successful Login in NidLoginModalView when Tutorial Scenario (webView)")
                    // The success toast depends on the flag, but the dismiss and onSuccess below
                    // run for every RESULT_OK.
                    NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding().root.context))
                }

                dismissAllowingStateLoss()
                activityViewModel.onSuccess()
            }
        }
    }

    private fun onLoginCompleted(isLoginCompleted: Boolean) {
        // Progress is hidden for both values; false leaves the sheet open so the user can retry.
        binding().button.hideProgress()

        if (isLoginCompleted) {
            NidNelo.log("NaverLogin::Successful Login in NidLoginModalView when Tutorial Scenario")
            dismissAllowingStateLoss()
            // Success closes the sheet and informs the activity view model before the success
            // toast is raised through NidAppContext.
            activityViewModel.onSuccess()
            NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding().root.context))
        }
    }

    private fun onWebViewUrl(url: String?) {
        // A null url only ends the progress; a non-null url opens the browser activity with the
        // typed id and the view model's current login type.
        binding().button.hideProgress()

        url?.let {

            val intent = NidWebBrowserActivity.FACTORY.createIntent(
                context = requireContext(),
                url = url,
                enableKeyboard = true,
                enableDescription = true,
                id = binding().loginForm.idText,
                type = loginViewModel.loginType,
            )

            webBrowserLauncher.launch(intent)

            // overridePendingTransition applies to the activity transition just started, so it
            // must follow launch directly.
            if (LoginDefine.IS_TRANSITION_WEBVIEW) {
                requireActivity().overridePendingTransition(
                    LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                    LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
                )
            }
        }
    }

    private fun onErrorMessage(message: String?) {
        // A null or blank message only ends the progress; a real message also hides the find-id
        // guide before the toast appears.
        binding().button.hideProgress()

        if (!message.isNullOrBlank()) {
            binding().findIdGuideMessage.visibility = View.GONE
            customToast.show(message)
        }
    }

    private fun onGuideFindIdChanged(isGuideFindIdModal: Boolean) {
        // Runs only when the view model asks for the guide and the SIM check passes; a false value
        // leaves the guide as it is, so it is never hidden here.
        if (isGuideFindIdModal && isSimAvailable) {
            customToast.cancel()
            binding().findIdGuideMessage.visibility = View.VISIBLE
            binding().findIdGuideMessage.setOnClickListener {
                onFindIdClicked(it)
            }
            // Accessibility focus moves to the guide, and the form places it after the password
            // field in traversal order.
            binding().findIdGuideMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            binding().loginForm.setAccessibilityTraversalAfterPassword(binding().findIdGuideMessage.id)
        }
    }

    private fun onLoginFailed(isLoginFailed: Boolean) {
        // Only the true case is acted on; the form updates its own state, and the button progress
        // is left to the other handlers.
        if (isLoginFailed) {
            binding().loginForm.onLoginFailed()
        }
    }

    /**
     * Compares the bottom of the visible window frame with the display height to detect the
     * keyboard. Example: with screenHeight 2400, a bottom of 2400 means hidden and a bottom of
     * 1500 means shown. Only the shown-to-hidden change runs cleanup; a newly shown keyboard only
     * sets the flag.
     */
    private fun onGlobalLayout() = with(binding()) {
        NidLog.d(TAG, "called OnGlobalLayoutListener")

        val rect = Rect().also {
            root.getWindowVisibleDisplayFrame(it)
        }

        // The keyboard is hidden when the visible frame reaches the bottom of the screen
        if (screenHeight <= rect.bottom) {
            if (isKeyboardVisible) {
                NidLog.d(TAG, "키보드 닫힘")
                isKeyboardVisible = false
                idpButtonHandler.dismissIfShowing()
                loginForm.onKeyboardHidden()
                // Clearing focus after the keyboard closes keeps a field from sitting focused
                // without a keyboard.
                loginForm.clearFocus()
            }
        } else if (!isKeyboardVisible) {
            NidLog.d(TAG, "키보드 열림")
            isKeyboardVisible = true
        }
    }

    private fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Returns true, consuming the action, only for IME_ACTION_DONE while the button is
        // enabled; otherwise false lets the default editor handling continue.
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding().button.isEnabled) {
                    performLogin()
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

    private fun onCancelClicked(view: View) {
        // Dismissing in code does not call onCancel, so the cancel is reported to the activity
        // view model explicitly.
        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    private fun showMenu(view: View) {
        // The popup is anchored at the tapped option view, then each visible part is told the menu
        // opened.
        idpButtonHandler.showAt(view)
        binding().handle.onMenuShown()
        binding().header.onMenuShown()
        binding().loginForm.onMenuShown()
        binding().button.onMenuShown()
        binding().socialLoginContainer.onMenuShown()
    }

    /**
     * Implemented anonymously in setupViews so the social container can show messages through this
     * fragment's customToast.
     */
    interface CustomToastCallback {
        fun showToast(message: String)
    }

    /**
     * Any result code is handed to the Facebook provider, with no separate cancel check; a missing
     * provider or a null intent ends in the no-result toast.
     */
    private fun onFacebookLoginResult(result: ActivityResult) {
        NidLog.d(TAG, "called facebookLoginLauncher()")
        NidLog.d(TAG, "facebookLoginLauncher() | resultCode : ${result.resultCode}")

        val idpIntent =
            NaverLoginSdk.getFacebookIDProvider()?.onActivityResult(
                requestCode = Activity.RESULT_OK,
                resultCode = result.resultCode,
                data = result.data,
            )

        if (idpIntent != null) {
            NidLog.d(TAG, "facebookLoginLauncher() | idpIntent : $idpIntent")

            loginViewModel.run {
                val context = requireContext()
                loginByIDPAccessToken(
                    isGoogleLogin = true,
                    isLineLogin = false,
                    idpIntent = idpIntent,
                    otp = OTPUtil.getOTP(context),
                    deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                    locale = DeviceUtil.getLocale(requireContext()),
                    progressView = progressView,
                )
            }
        } else {
            customToast.show(binding().root.context.getString(R.string.nid_idp_no_result))
        }
    }

    /**
     * Follows the Facebook handler step for step but asks the Line provider for the intent; a null
     * provider or intent shows the no-result toast.
     */
    private fun onLineLoginResult(result: ActivityResult) {
        NidLog.d(TAG, "called lineLoginLauncher()")
        NidLog.d(TAG, "lineLoginLauncher() | resultCode : ${result.resultCode}")

        val idpIntent =
            NaverLoginSdk.getLineIDProvider()?.onActivityResult(
                requestCode = Activity.RESULT_OK,
                resultCode = result.resultCode,
                data = result.data,
            )

        if (idpIntent != null) {
            NidLog.d(TAG, "lineLoginLauncher() | idpIntent : $idpIntent")

            loginViewModel.run {
                val context = requireContext()
                loginByIDPAccessToken(
                    isGoogleLogin = true,
                    isLineLogin = false,
                    idpIntent = idpIntent,
                    otp = OTPUtil.getOTP(context),
                    deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                    locale = DeviceUtil.getLocale(requireContext()),
                    progressView = progressView,
                )
            }
        } else {
            customToast.show(binding().root.context.getString(R.string.nid_idp_no_result))
        }
    }

    /**
     * RESULT_CANCELED shows the cancel toast, RESULT_OK asks the Google provider for an intent,
     * and any other code is ignored without feedback.
     */
    private fun onGoogleLoginResult(result: ActivityResult) {
        NidLog.d(TAG, "called googleLoginLauncher()")
        NidLog.d(TAG, "googleLoginLauncher() | resultCode : ${result.resultCode}")

        if (result.resultCode == Activity.RESULT_CANCELED) {
            customToast.show(binding().root.context.getString(R.string.nid_idp_cancel))
            return
        }

        if (result.resultCode == Activity.RESULT_OK) {
            val idpIntent =
                NaverLoginSdk.getGoogleIDProvider()?.onActivityResult(
                    requestCode = Activity.RESULT_OK,
                    resultCode = result.resultCode,
                    data = result.data,
                )

            if (idpIntent != null) {
                NidLog.d(TAG, "googleLoginLauncher() | intent : $idpIntent")

                loginViewModel.run {
                    val context = requireContext()
                    loginByIDPAccessToken(
                        isGoogleLogin = true,
                        isLineLogin = false,
                        idpIntent = idpIntent,
                        otp = OTPUtil.getOTP(context),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        locale = DeviceUtil.getLocale(requireContext()),
                        progressView = progressView,
                    )
                }
            } else {
                customToast.show(binding().root.context.getString(R.string.nid_idp_no_result))
            }
        }
    }

    /**
     * Asks the activity view model to switch to the FIND_ID view, then dismisses; no onCancel is
     * sent, so the activity sees a transaction rather than a cancel.
     */
    private fun onFindIdClicked(view: View) = with(view) {
        NidNClicks.send("modallog.passwordless")
        activityViewModel.onTransaction(modalViewType = NidModalViewType.FIND_ID)
        dismissAllowingStateLoss()
    }

    /**
     * Public entry that uses the same launcher as onWebViewUrl, so its result also lands in
     * onWebBrowserResult, with the same optional transition.
     */
    fun launchWithTransition(intent: Intent) {
        webBrowserLauncher.launch(intent)

        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            requireActivity().overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
            )
        }
    }

    /**
     * Non-null assertion: calling it before onCreateView or after onDestroyView throws
     * NullPointerException.
     */
    private fun binding() = binding!!

    companion object {
        /**
         * Log tag used by every NidLog call in this class.
         */
        private const val TAG = "NidLoginModalView"
    }
}
