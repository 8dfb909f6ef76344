/*
 * Shows a bottom sheet listing the device's saved simple-login IDs and runs login, token deletion,
 * logout and account-page actions from it. The fragment draws its screen from the view binding and
 * sends user actions to a fragment-scoped view model. It watches that view model's LiveData and
 * turns the results into toasts, web-browser launches or a dismissal. Each dismissal is paired
 * with a call on the activity-scoped view model (success, cancel, expired token, or switching to
 * the OTN or LOGIN view). The binding exists only between onCreateView and onDestroyView, so every
 * `binding!!` access must happen inside that window.
 */
package com.navercorp.nid.login.ui.modal

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.viewmodel.NidSimpleLoginModalViewModel
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.toast.NidCustomToast
import naver.login.model.NidSimpleLoginId
import app.layout.binding.SimpleLoginModalBinding
import popup.DeleteConfirmPopup
import app.popup.LogoutPopup
import callback.LoginResultCallback
import adapter.ComposerManager

class NidSimpleLoginModalView : BottomSheetDialogFragment() {

    /**
     * Shared with the host activity. It receives the sheet's outcome and any request to switch to
     * another modal view type.
     */
    private val activityViewModel: NidModalViewActivityViewModel by activityViewModels()

    private val loginViewModel: NidSimpleLoginModalViewModel by viewModels()

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Any `binding!!` dereference outside
     * that span throws.
     */
    private var binding: SimpleLoginModalBinding? = null

    /**
     * Inflates the toast stub on first use only. Later calls reuse the same inflated view.
     */
    private val errorToast: NidCustomToast by lazy { binding!!.toastStub.inflate() as NidCustomToast }

    private val clientHelper: LoginResultCallback by lazy { LoginResultCallback(requireContext()) }

    /**
     * Registered as a field initializer so it is in place before the fragment starts. Browser
     * results are sent to onActivityResult.
     */
    private val webLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onActivityResult(it) }

    private val logoutHelper: LogoutPopup by lazy {
        LogoutPopup(
            requireContext(),
            SimpleLoginModalActionListener(this)
        )
    }

    private val loginIdClickListener = object : ComposerManager.Listener {
        override fun onLoginIdClick(simpleLoginId: NidSimpleLoginId) {
            with(NidLoginManager) {
                // Tapping the ID that is already logged in shows a toast and returns without
                // calling loginByToken.
                if (isLoggedIn && simpleLoginId.fullId == effectiveId ?: "") {
                    errorToast.show(binding!!.root.context.getString(R.string.nid_smiple_login_modal_view_already_logged_id))
                    return
                }
            }
            // The root view's context supplies the device ID and locale that the token login
            // sends.
            with(binding!!.root.context) {
                loginViewModel.loginByToken(
                    id = simpleLoginId,
                    deviceId = DeviceUtil.getUniqueDeviceId(this),
                    locale = DeviceUtil.getLocale(this),
                    apiTrigger = clientHelper,
                )
            }
        }
    }

    private val menuCallback = object : NidSimpleMenuPopupWindow.Callback {

        // Deleting an entry always removes its token. The user must confirm first, and each choice
        // sends its own click event.
        override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
            NidNClicks.send("modalsso.acclistdel")
            DeleteConfirmPopup(
                requireContext(),
                object : DeleteConfirmPopup.Callback {
                    override fun onConfirm() {
                        NidNClicks.send("modalsso.popaccdel")

                        loginViewModel.deleteToken(
                            id = simpleLoginId.fullId,
                            deviceId = DeviceUtil.getUniqueDeviceId(context),
                        )
                        // Deleting the token of the logged-in account also triggers a logout. The
                        // logout result then arrives through isLogoutCompleted.
                        if (simpleLoginId.isLoggedIn) {
                            loginViewModel.logout(
                                apiTrigger = clientHelper,
                            )
                        }
                    }

                    override fun onCancel() {
                        NidNClicks.send("modalsso.popcnl")
                    }
                }
            ).show()
        }

        // If the view model reports the ID's token as invalid against the current account list,
        // the app logs out instead of opening the account page. A null account list is treated as
        // empty.
        override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
            if (with(loginViewModel) {
                    isInvalidateSimpleLoginToken(
                        id = simpleLoginId,
                        cookieList = NidAccountManager.getAccountList() ?: listOf()
                    )
                }) {
                loginViewModel.logout(
                    apiTrigger = clientHelper,
                )
            } else {
                openInWebBrowser(
                    binding!!.root.context.getString(R.string.nid_url_account_info).run {
                        // The account-info URL string is a format pattern. Its placeholders are
                        // filled with the locale first and the ACE-client device ID second.
                        String.format(
                            this,
                            DeviceUtil.getLocale(context),
                            DeviceUtil.getUniqueDeviceIdAceClient(context)
                        )
                    }.run { NidWebBrowserActivity.createIntent(requireContext(), this, false) }
                )
            }
        }

        override fun onClickLogout() {
            NidNClicks.send("modalsso.signout")

            logoutHelper.show()
        }

        override fun onClickOTN() {
            NidNClicks.send("modalsso.otncheck")

            activityViewModel.onTransaction(NidModalViewType.OTN)
        }

        override fun onDismiss() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate()")
        // Must run before onCreateDialog, because `theme` there reads the style set here.
        setStyle(STYLE_NORMAL, R.style.Nid_Theme_BottomSheet_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog()")
        // The sheet opens fully expanded and skips the collapsed state. Dragging it down therefore
        // goes from expanded straight to hidden.
        return BottomSheetDialog(requireContext(), theme).apply {
            with(behavior) {
                isDraggable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NidLog.d(TAG, "called onCreateView()")
        return SimpleLoginModalBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header's new-account action is handled by a listener that holds this fragment.
        binding!!.header.setup(
            viewType = NidModalViewType.SIMPLE,
            listener = SimpleModalNewAccountListener(this)
        )

        // Starts loading the ID list before the observers attach. LiveData still delivers the
        // latest value once observation begins.
        loginViewModel.fetchSimpleLoginIdList()
        observeViewModel()
        setupAccessibility()
        NidNClicks.send("modalsso.viewCntSso")
    }

    private fun observeViewModel() {
        // The fragment itself is the lifecycle owner, so these observers stay active across view
        // recreation until the fragment is destroyed.
        loginViewModel.simpleLoginIdList.observe(this, ::onSimpleLoginIdList)
        loginViewModel.isLoginCompleted.observe(this, ::onLoginCompleted)
        loginViewModel.webViewUrl.observe(this, ::onWebViewUrl)
        loginViewModel.errorMessage.observe(this, ::onErrorMessage)
        loginViewModel.isExpiredToken.observe(this, ::onExpiredToken)
        loginViewModel.isLogoutCompleted.observe(this, ::onLogoutCompleted)
    }

    private fun setupAccessibility() {
        // The handle's accessibility action closes the sheet the same way a cancel does.
        binding!!.handle.setAccessibility(
            getString(R.string.nid_login_modal_view_accessibility_handle)
        ) {
            dismissAllowingStateLoss()
            activityViewModel.onCancel()
        }
    }

    /**
     * An empty list means nothing can be shown, so the flow moves to the LOGIN view. Otherwise a
     * new adapter is built on every update.
     */
    private fun onSimpleLoginIdList(simpleLoginIdList: List<NidSimpleLoginId>) {
        if (simpleLoginIdList.isNotEmpty()) {
            with(binding!!.recyclerView) {
                adapter = ComposerManager(
                    simpleLoginIdList,
                    loginIdClickListener,
                    menuCallback
                )

                // Extra space is shown only for exactly one ID. For example, a list of size 1
                // makes it VISIBLE, while sizes 2 or more make it GONE.
                if (simpleLoginIdList.size == 1) {
                    binding!!.space.visibility = View.VISIBLE
                } else {
                    binding!!.space.visibility = View.GONE
                }
            }
        } else {
            activityViewModel.onTransaction(NidModalViewType.LOGIN)
        }
    }

    /**
     * A false value is ignored. Only true dismisses the sheet, reports success and shows the
     * success toast.
     */
    private fun onLoginCompleted(isLoginCompleted: Boolean) {
        if (isLoginCompleted) {
            dismissAllowingStateLoss()
            activityViewModel.onSuccess()
            NidAppContext.toast(
                NidLoginProcess.getLoginSuccessMessage(binding!!.root.context)
            )
        }
    }

    /**
     * A non-null URL opens in the in-app browser along with the view model's current id and
     * loginType. The browser's result comes back to onActivityResult.
     */
    private fun onWebViewUrl(webViewUrl: String?) {
        if (webViewUrl != null) {
            openInWebBrowser(
                NidWebBrowserActivity.createIntent(
                    requireContext(),
                    webViewUrl,
                    true,
                    true,
                    loginViewModel.id,
                    loginViewModel.loginType,
                ),
            )
        }
    }

    /**
     * The optional transition is applied right after launch so that it affects the activity switch
     * just started.
     */
    private fun openInWebBrowser(intent: Intent) {
        webLauncher.launch(intent)
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            requireActivity().overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID,
            )
        }
    }

    /**
     * Null or blank messages are skipped, so clearing the LiveData shows nothing.
     */
    private fun onErrorMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            errorToast.show(message)
        }
    }

    /**
     * The view model's id, message and isAuthOnly are handed to the activity before the sheet is
     * gone, so the next view can continue from them.
     */
    private fun onExpiredToken(isExpiredToken: Boolean) {
        if (isExpiredToken) {
            dismissAllowingStateLoss()
            activityViewModel.onExpiredToken(
                loginViewModel.id,
                loginViewModel.message,
                loginViewModel.isAuthOnly
            )
        }
    }

    private fun onLogoutCompleted(isLogoutCompleted: Boolean) {
        if (isLogoutCompleted) {
            // When the activity wants the modal closed on logout, the app-level toast is used and
            // the sheet closes. Otherwise the list is reloaded and the sheet stays open.
            if (activityViewModel.isModalViewFinishWhenLogout) {
                NidAppContext.toast(R.string.nid_logout_message)
                dismissAllowingStateLoss()
                activityViewModel.onCancel()
            } else {
                loginViewModel.fetchSimpleLoginIdList()
                // With no accounts left, the app-level toast is used. With accounts remaining, the
                // message appears in the sheet's own toast.
                if ((NidAccountManager.getAccountList() ?: listOf()).isEmpty()) {
                    NidAppContext.toast(R.string.nid_logout_message)
                } else {
                    errorToast.show(getString(R.string.nid_logout_message))
                }
            }
        }
    }

    /**
     * Covers back presses and outside touches, which the handle action does not.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")
        activityViewModel.onCancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
        // Any configuration change closes the sheet as a cancel instead of rebuilding it.
        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    private fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            // the web view finished the login successfully
            720 -> {
                dismissAllowingStateLoss()
                activityViewModel.onSuccess()
            }

            // The failure text is read from the result intent. A missing or empty text produces no
            // toast.
            NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                result.data?.getStringExtra(" RESULT_TEXT")?.run {
                    if (this.isNotEmpty()) {
                        errorToast.show(this@run)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "NidSimpleModalView"
    }
}
