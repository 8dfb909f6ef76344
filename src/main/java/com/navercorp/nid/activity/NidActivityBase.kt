/*
 * Base Activity that applies the SDK theme mode and orientation lock on creation, plays the
 * configured back transition on finish and on back, and wraps one progress dialog and one popup.
 * The popup field keeps the popup last shown, and every showPopup variant first dismisses it. The
 * overloads all lead into the five-argument message popup, the neutral-button popup, or
 * showErrorMessage(title, message), which shows only a toast.
 */
package com.navercorp.nid.activity

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.domain.vo.NidThemeMode
import com.navercorp.nid.popup.NaverCommonPopup
import com.navercorp.nid.progress.NidProgressDialog

@Keep
open class NidActivityBase : ActivityBase() {

    /**
     * Holds the popup last shown; the showPopup variants and dismissPopup act on it.
     */
    private var popup: NaverCommonPopup? = null

    /**
     * The dialog is created on first use, so hideProgress in onDestroy builds one even if no
     * progress was ever shown.
     */
    private val progressDialog by lazy {
        NidProgressDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NidLog.d(TAG, "called onCreate()")

        // The mode is changed and the activity recreated only when the SDK theme is not DEFAULT
        // and this activity's local night mode differs from it, for example a dark SDK setting on
        // a light activity.
        if (NaverLoginSdk.themeMode != NidThemeMode.DEFAULT &&
            delegate.localNightMode != NaverLoginSdk.themeMode.mode
        ) {
            NidLog.d(TAG, "onCreate() | setLocalNightMode")
            delegate.localNightMode = NaverLoginSdk.themeMode.mode
            recreate()
        }
        super.onCreate(savedInstanceState)
        // With the lock on, every subclass is pinned to LoginDefine.ORIENTATION_LOCK_DIRECTION,
        // and the request goes through the guarded override below.
        if (LoginDefine.ORIENTATION_LOCK) {
            requestedOrientation = LoginDefine.ORIENTATION_LOCK_DIRECTION
        }
    }


    override fun finish() {
        super.finish()
        // Runs after super.finish(), so the configured back animations replace the default exit
        // transition.
        if (LoginDefine.TURN_ON_TRANSITION) {
            val enterAnim: Int = LoginDefine.BACK_ENTER_ANIMATION_RES_ID
            val exitAnim: Int = LoginDefine.BACK_EXIT_ANIMATION_RES_ID
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
    }

    fun setCancelableProgress(flag: Boolean) {
        progressDialog.setCancelable(flag)
    }

    /**
     * A call with one argument resolves to this overload and not the one with a default listener,
     * because Kotlin prefers the candidate without defaulted parameters.
     */
    fun showProgress(msg: String) = progressDialog.showProgress(msg, null)

    fun showProgress(
        msg: String,
        cancelListener: DialogInterface.OnCancelListener? = null,
    ) = progressDialog.showProgress(msg, cancelListener)

    fun showProgress(@StringRes resourceId: Int) = progressDialog.showProgress(resourceId)

    fun showProgress(
        @StringRes resourceId: Int,
        cancelListener: DialogInterface.OnCancelListener? = null,
    ) = progressDialog.showProgress(resourceId, cancelListener)

    fun hideProgress() = progressDialog.hideProgress()

    /**
     * JvmOverloads lets Java callers leave out trailing arguments; they then get OK and Cancel
     * labels with no listeners.
     */
    @JvmOverloads
    fun showPopup(
        message: String,
        positiveText: Int = R.string.nloginglobal_common_ok,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeText: Int? = R.string.nloginglobal_common_cancel,
        negativeListener: DialogInterface.OnClickListener? = null,
    ) {
        // 기존 팝업이 있는 경우 팝업을 먼저 닫고 확인!
        if (popup != null) {
            popup?.dismiss()
        }

        val dialogBuilder = NaverCommonPopup.Builder(this).setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
        // Passing null as negativeText leaves out the negative button, which gives a single-button
        // popup.
        if (negativeText != null) {
            dialogBuilder.setNegativeButton(negativeText, negativeListener)
        }
        popup = dialogBuilder.create()
        popup?.show()
    }

    fun showPopup(
        @StringRes resourceId: Int,
        positiveText: Int = R.string.nloginglobal_common_ok,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeText: Int? = R.string.nloginglobal_common_cancel,
        negativeListener: DialogInterface.OnClickListener? = null,
    ) = showPopup(getString(resourceId), positiveText, positiveListener, negativeText, negativeListener)

    fun showPopup(message: String, positiveListener: DialogInterface.OnClickListener, negativeListener: DialogInterface.OnClickListener) =
        showPopup(message, R.string.nloginglobal_common_ok, positiveListener, R.string.nloginglobal_common_cancel, negativeListener)

    fun showPopup(@StringRes resourceId: Int, positiveListener: DialogInterface.OnClickListener, negativeListener: DialogInterface.OnClickListener) =
        showPopup(
            NidAppContext.getString(resourceId),
            positiveListener,
            negativeListener,
        )

    /**
     * A popup with a third (neutral) button; the negative button keeps its cancel label.
     */
    fun showPopup(
        message: String,
        positiveResId: Int,
        negativeListener: DialogInterface.OnClickListener?,
        neutralResId: Int,
        neutralListener: DialogInterface.OnClickListener?,
    ) {
        popup?.dismiss()
        // The positive button gets no listener; only the negative and neutral buttons report taps.
        popup = NaverCommonPopup.Builder(this).setMessage(message)
            .setPositiveButton(positiveResId, null)
            .setNegativeButton(R.string.nloginglobal_common_cancel, negativeListener)
            .setNeutralButton(neutralResId, neutralListener)
            .create()
        popup?.show()
    }

    /**
     * When neutralResId is null, the popup has only an OK button. Otherwise it shows OK, Cancel
     * and the neutral button, none of them with a listener.
     */
    fun showPopup(@StringRes resourceId: Int, neutralResId: Int?) =
        if (neutralResId == null) showPopup(getString(resourceId), negativeText = null)
        else showPopup(getString(resourceId), R.string.nloginglobal_common_ok, null, neutralResId, null)

    fun dismissPopup() {
        popup?.dismiss()
    }

    fun showErrorMessage(
        title: String?,
        message: String?,
    ) {
        // Shows nothing unless the message is non-empty; only the message is
        // displayed.
        if (!message.isNullOrEmpty()) {
            NidAppContext.toast(message)
        }
    }

    fun showErrorMessage(@StringRes resourceId: Int) = showErrorMessage(null, resources.getString(resourceId))

    fun showErrorMessage(loginErrorCode: LoginErrorCode) = showErrorMessage(null, loginErrorCode.getValue(this))

    fun showErrorMessage(loginResultInfo: LoginResultInfo?) {
        // Falls back in order: a null result shows the generic sign-in error, a result text is
        // shown with its title, and otherwise the result's error code picks the message.
        loginResultInfo ?: return showErrorMessage(LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR)
        loginResultInfo.mResultText?.let { return showErrorMessage(loginResultInfo.mResultTitle, it) }
        showErrorMessage(loginResultInfo.mErrorMsgCode)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (LoginDefine.TURN_ON_TRANSITION) {
            overridePendingTransition(LoginDefine.BACK_ENTER_ANIMATION_RES_ID, LoginDefine.BACK_EXIT_ANIMATION_RES_ID)
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Any exception thrown by the platform call is caught and dropped, so a refused
        // orientation request never reaches the caller.
        runCatching {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    companion object {
        const val TAG = "NidActivityBase"
    }
}
