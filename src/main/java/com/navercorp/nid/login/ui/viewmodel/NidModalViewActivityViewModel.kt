/*
 * Holds the state for a modal screen. parseIntent reads its launch flags from an Intent, and the
 * other methods forward cancel, success, transaction and expired-token events to the callback
 * given to setCallback. Events that arrive before setCallback are dropped, because each forwarder
 * calls through a null-safe reference. onExpiredToken also stores its arguments so that
 * fetchDataWhenExpiredCase can hand them out once and then reset them.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.modal.NidModalViewCallback
import realname.RealNameChecker

@Keep
class NidModalViewActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "NidModalViewActivityViewModel"
    }

    private var callback: NidModalViewCallback? = null

    /**
     * parsed properties
     */
    private var fullUrl: String? = null
    private var isFinishWhenLogout = true
    private var isFinishWhenOnPauseState = false
    var isAlreadyShowModalView = false

    /**
     * stored properties
     */
    private var passedId: String? = null
    private var message: String? = null
    private var isAuthOnly = false

    /**
     * Returns the values last stored by onExpiredToken and clears them, so a second call without a
     * new event yields (null, null, false).
     */
    fun fetchDataWhenExpiredCase(): Triple<String?, String?, Boolean> {
        val expiredData = Triple(passedId, message, isAuthOnly)

        passedId = null
        message = null
        isAuthOnly = false

        return expiredData
    }

    val isRealName: Boolean
        get() =
            RealNameChecker.isRealNameUrl(fullUrl)

    fun parseIntent(intent: Intent) {
        fullUrl = intent.getStringExtra("FULL_URL")
        // If the extras are absent, the logout flag defaults to true and the pause flag defaults
        // to false.
        isFinishWhenLogout = intent.getBooleanExtra("IS_FINISH_WHEN_LOGOUT", true)
        isFinishWhenOnPauseState = intent.getBooleanExtra("finish_when_on_pause_state", false)
    }

    fun onCancel() {
        callback?.onCancel()
    }

    fun onSuccess() {
        callback?.onSuccess()
    }

    fun onTransaction(type: NidModalViewType) {
        callback?.onTransaction(type)
    }

    /**
     * The fields are assigned before the callback runs, so fetchDataWhenExpiredCase called from
     * inside the callback already sees them.
     */
    fun onExpiredToken(id: String?, message: String?, isAuthOnly: Boolean) {
        this.passedId = id
        this.message = message
        this.isAuthOnly = isAuthOnly

        callback?.onExpiredToken(id, message, isAuthOnly)
    }

    val isModalViewFinishWhenLogout: Boolean
        get() = isFinishWhenLogout

    val isModalViewFinishWhenOnPauseState: Boolean
        get() = isFinishWhenOnPauseState

    fun setCallback(callback: NidModalViewCallback) {
        this.callback = callback
    }
}
