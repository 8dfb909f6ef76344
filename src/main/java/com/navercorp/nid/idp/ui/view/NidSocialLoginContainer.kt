/*
 * Hosts the rounded Facebook, LINE and Google login buttons and turns each click into a provider
 * login started through an ActivityResultLauncher. At construction, a button gets its icon,
 * description and click listener only when IdProviderViewModel supplies that provider. A click
 * passes the account-limit check, then the provider's isUnavailable callback, then an optional
 * terms dialog, and ends in launch(). The launchers and the toast callback are fields read only at
 * click time, so the host must set them through the setters before the user taps; a null launcher
 * means nothing is started.
 */
package com.navercorp.nid.idp.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.NidSocialLoginContainerBinding
import app.login.IdProviderViewModel
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPStatusCallback
import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.login.popup.MaxLoginPopup
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.nelo.NidNelo

class NidSocialLoginContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflates the layout and attaches it to this view at once, so the three buttons exist before
     * the init block configures them.
     */
    private val binding: NidSocialLoginContainerBinding = NidSocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each launcher field is assigned only through its setter and read on every click, so a
     * launcher set after construction is still used.
     */
    private var facebookLauncher: ActivityResultLauncher<Intent>? = null

    private var lineLauncher: ActivityResultLauncher<Intent>? = null

    private var googleLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The providers are set up independently of each other, and a missing provider leaves only its
     * own button without an icon or click handling.
     */
    init {
        initGoogle()
        initLine()
        initFacebook()
    }

    /**
     * Follows the same flow as initGoogle and initLine; only the button, the launcher field and
     * the log tag differ.
     */
    private fun initFacebook() {
        // A new IdProviderViewModel is created for each provider, and when facebookProvider is
        // null this whole block is skipped.
        IdProviderViewModel().facebookProvider?.let { idProvider ->
            val facebookButton = binding.facebookLogin
            facebookButton.setIconAndDescription(
                idProvider.idpInfo().iconResourceIdForRoundedButton,
                idProvider.idpInfo().iconDescription,
            )
            facebookButton.setClickListener {
                // When no more simple-login accounts can be added, only the limit popup is shown
                // and the provider is never asked about availability.
                if (!NidAccountManager.isAbleAddingSimpleLoginAccount(facebookButton.context)) {
                    MaxLoginPopup(facebookButton.context).show()
                } else {
                    // The provider answers through onResult, and everything after this point,
                    // including the launch, runs inside that callback.
                    idProvider.isUnavailable(
                        locale = DeviceUtil.getLocale(context),
                        callback = object : IDPStatusCallback {
                            override fun onResult(status: String, message: String, buttonText: String) {
                                // Only the exact status "error" stops the login and shows the
                                // message through the toast callback if one is set; any other
                                // status goes on toward the launch.
                                if (status == "error") {
                                    customToastCallback?.showToast(message)
                                } else {
                                    // With the terms popup disabled, the login starts at once;
                                    // otherwise it starts only when the user presses the positive
                                    // button.
                                    if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                        launch(facebookLauncher, idProvider)
                                    } else {
                                        // 종료 중인 Activity 에는 약관 팝업을 띄우지 않음
                                        val activity = facebookButton.context as? Activity
                                        // If the context is not an Activity, this check is skipped
                                        // and the dialog is still built.
                                        if (activity != null && activity.isFinishing) {
                                            return
                                        }
                                        val builder = AlertDialog.Builder(facebookButton.context)
                                            .setMessage(R.string.nid_idp_term_message)
                                            .setPositiveButton(
                                                R.string.nid_idp_term_positive,
                                            ) { _, _ ->
                                                launch(facebookLauncher, idProvider)
                                            }
                                            .setNegativeButton(R.string.nid_idp_term_negative) { di, _ ->
                                                di.dismiss()
                                            }
                                        // If show() throws, the error is only logged, so the click
                                        // ends with no dialog and no launch.
                                        try {
                                            builder.show()
                                        } catch (e: Throwable) {
                                            NidNelo.error("NidSocialLoginContainer::initFacebook()", e)
                                        }
                                    }
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Gets the login Intent from the provider and hands it to the given launcher, which later
     * delivers the result to the callback the host registered with it. The view's context must be
     * a ContextThemeWrapper whose base context is an AppCompatActivity. Any failure in the casts
     * or in login() is caught and logged. With a null launcher, the Intent is built but never
     * launched.
     */
    private fun launch(launcher: ActivityResultLauncher<Intent>?, idProvider: IDProviderAction) {
        try {
            val activity = (context as ContextThemeWrapper).baseContext as AppCompatActivity
            val intent = idProvider.login(activity)
            launcher?.launch(intent)
        } catch (t: Throwable) {
            NidNelo.error("NidSocialLoginContainer::launch", t)
        }
    }

    /**
     * Follows the same flow as initFacebook, but inside run the receiver is the Google button, so
     * a bare context below means the button's context.
     */
    private fun initGoogle() {
        IdProviderViewModel().googleProvider?.let { idProvider ->
            binding.googleLogin.run {
                setIconAndDescription(
                    idProvider.idpInfo().iconResourceIdForRoundedButton,
                    idProvider.idpInfo().iconDescription,
                )
                setClickListener {
                    if (!NidAccountManager.isAbleAddingSimpleLoginAccount(this.context)) {
                        MaxLoginPopup(this.context).show()
                    } else {
                        // The locale uses the container's context, named explicitly because a bare
                        // context here would resolve to the button's.
                        idProvider.isUnavailable(
                            locale = DeviceUtil.getLocale(this@NidSocialLoginContainer.context),
                            callback = object : IDPStatusCallback {
                                override fun onResult(status: String, message: String, buttonText: String) {
                                    // As for the other providers, only the exact status "error"
                                    // blocks the login.
                                    if (status == "error") {
                                        customToastCallback?.showToast(message)
                                    } else {
                                        if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                            launch(googleLauncher, idProvider)
                                        } else {
                                            // 종료 중인 Activity 에는 약관 팝업을 띄우지 않음
                                            val activity = context as? Activity
                                            // Here context is the Google button's context, and it
                                            // is the same context used by the dialog builder
                                            // below.
                                            if (activity != null && activity.isFinishing) {
                                                return
                                            }
                                            val builder = AlertDialog.Builder(context)
                                                .setMessage(R.string.nid_idp_term_message)
                                                .setPositiveButton(
                                                    R.string.nid_idp_term_positive,
                                                ) { _, _ ->
                                                    launch(googleLauncher, idProvider)
                                                }
                                                .setNegativeButton(R.string.nid_idp_term_negative) { di, _ ->
                                                    di.dismiss()
                                                }
                                            try {
                                                builder.show()
                                            } catch (e: Throwable) {
                                                // The log tag names initGoogle, so a logged failure
                                                // points to the Google flow rather than to the
                                                // shared launch helper.
                                                NidNelo.error("NidSocialLoginContainer::initGoogle()", e)
                                            }
                                        }
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as initFacebook for the LINE button, lineLauncher and the lineProvider
     * from a fresh view model.
     */
    private fun initLine() {
        IdProviderViewModel().lineProvider?.let { idProvider ->
            val lineButton = binding.lineLogin
            lineButton.setIconAndDescription(
                idProvider.idpInfo().iconResourceIdForRoundedButton,
                idProvider.idpInfo().iconDescription,
            )
            lineButton.setClickListener {
                // The account limit is checked on every click, so the popup can appear even after
                // earlier logins succeeded.
                if (!NidAccountManager.isAbleAddingSimpleLoginAccount(lineButton.context)) {
                    MaxLoginPopup(lineButton.context).show()
                } else {
                    idProvider.isUnavailable(
                        locale = DeviceUtil.getLocale(context),
                        callback = object : IDPStatusCallback {
                            override fun onResult(status: String, message: String, buttonText: String) {
                                if (status == "error") {
                                    customToastCallback?.showToast(message)
                                } else {
                                    if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                        launch(lineLauncher, idProvider)
                                    } else {
                                        // 종료 중인 Activity 에는 약관 팝업을 띄우지 않음
                                        val activity = lineButton.context as? Activity
                                        // A finishing Activity returns here, before the dialog is
                                        // built, so the click does nothing.
                                        if (activity != null && activity.isFinishing) {
                                            return
                                        }
                                        val builder = AlertDialog.Builder(lineButton.context)
                                            .setMessage(R.string.nid_idp_term_message)
                                            .setPositiveButton(
                                                R.string.nid_idp_term_positive,
                                            ) { _, _ ->
                                                launch(lineLauncher, idProvider)
                                            }
                                            .setNegativeButton(R.string.nid_idp_term_negative) { di, _ ->
                                                di.dismiss()
                                            }
                                        // A failure to show the dialog is logged under the
                                        // initLine tag, and no login starts.
                                        try {
                                            builder.show()
                                        } catch (e: Throwable) {
                                            NidNelo.error("NidSocialLoginContainer::initLine()", e)
                                        }
                                    }
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * This property is declared after the init block, so its null initializer runs after the
     * buttons are configured. Because the listeners read it only when clicked, a value given later
     * through setCustomToastCallback is kept.
     */
    private var customToastCallback: NidLoginModalView.CustomToastCallback? = null
    /**
     * Makes all three buttons reachable by accessibility services, whether or not their provider
     * was set up; disableAccessibility reverses this for the same three.
     */
    fun enableAccessibility() {
        binding.googleLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.lineLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.facebookLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun disableAccessibility() {
        binding.googleLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.lineLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.facebookLogin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Until this is called, an "error" status from any provider shows nothing to the user.
     */
    fun setCustomToastCallback(callback: NidLoginModalView.CustomToastCallback) {
        customToastCallback = callback
    }

    /**
     * Passing null clears the launcher, after which Facebook clicks build the login Intent but
     * start nothing.
     */
    fun setFacebookLauncher(launcher: ActivityResultLauncher<Intent>?) {
        facebookLauncher = launcher
    }

    /**
     * The Google launcher is read at click time, so replacing it between clicks takes effect on
     * the next click.
     */
    fun setGoogleLauncher(launcher: ActivityResultLauncher<Intent>?) {
        googleLauncher = launcher
    }

    /**
     * The LINE launcher is stored the same way as the other two and is used by both the direct
     * launch path and the dialog's positive button.
     */
    fun setLineLauncher(launcher: ActivityResultLauncher<Intent>?) {
        lineLauncher = launcher
    }
}
