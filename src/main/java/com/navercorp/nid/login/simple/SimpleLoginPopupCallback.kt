/*
 * Carries out the choices made in one row's popup menu: opening the account web page, logging out,
 * deleting the row's id, or opening the one-time-number screen. Every choice except the account
 * page first sends an NClicks code. It keeps the row's holder so onDismiss can restore the menu
 * icon that the show*Menu helpers switched.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import login.callback.LoginCallback
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import naver.login.model.NidSimpleLoginId

internal class SimpleLoginPopupCallback(
    private val activity: Activity,
    private val logoutCallback: LogoutEventCallback,
    private val simpleIdCallback: LoginCallback,
    private val item: String,
    private val holder: SimpleLoginItemViewHolder,
) : NidSimpleMenuPopupWindow.Callback {

    override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
        // The string resource is a format pattern, filled with the device locale and then a device
        // id.
        val url = java.lang.String.format(
            holder.binding.root.context.getString(R.string.nid_url_account_info),
            DeviceUtil.getLocale(activity),
            DeviceUtil.getUniqueDeviceIdAceClient(activity)
        )
        NLoginGlobalUIManager.startWebviewActivity(activity, url, false)
    }

    override fun onClickLogout() {
        NidNClicks.send(NClickCode.SSO_SIGN_OUT)
        NidLoginManager.nonBlockingLogout(activity, true, logoutCallback)
    }

    override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
        NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
        // Deletes the id this callback was built for, not the one inside simpleLoginId, but takes
        // the logged-in flag from the popup's id.
        simpleIdCallback.onLogin(item, simpleLoginId.isLoggedIn)
    }

    override fun onClickOTN() {
        NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER)
        NLoginGlobalUIManager.startOtnViewActivity(activity)
    }

    override fun onDismiss() {
        holder.binding.menu.setImageResource(R.drawable.icon_menu_account)
    }
}
