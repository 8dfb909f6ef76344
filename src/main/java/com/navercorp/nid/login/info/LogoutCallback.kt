/*
 * Receives the outcome of a logout request started from DeletePopupCallback and refreshes
 * NidLoginInfoActivity after the base handling runs; only a delivered result, not an exception,
 * also shows the logout toast.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal class LogoutCallback(private val activity: NidLoginInfoActivity) : NaverLoginConnectionCallBack() {
    override fun onExceptionOccured(occuredException: Exception) {
        super.onExceptionOccured(occuredException)
        activity.updateView()
    }

    override fun onResult(loginType: LoginType, tryId: String, loginResult: LoginResult?) {
        super.onResult(loginType, tryId, loginResult)
        NidAppContext.toast(R.string.nid_logout_message)
        activity.updateView()
    }
}
