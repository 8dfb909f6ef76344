/*
 * Turns the simple-login modal's logout-popup choices into click-stat events and view-model logout
 * calls. Each choice first sends its click codes and then acts. Delete-all logs out and deletes
 * tokens for every stored account, confirm does so only for the current full ID, logout calls the
 * plain logout with the modal's client helper, and cancel only records the click.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.nclicks.NidNClicks
import app.popup.LogoutPopup

class SimpleLoginModalActionListener(
    private val modalView: NidSimpleLoginModalView,
) : LogoutPopup.Listener {
    override fun onCancel() {
        NidNClicks.send("modalsso.logoutpopcnl")
    }

    override fun onDeleteAll() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        modalView.loginViewModel.logoutAndDeleteToken(
            NidAccountManager.getAccountList() ?: listOf(),
            DeviceUtil.getUniqueDeviceId(modalView.context)
        )
    }

    override fun onConfirm() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        // If there is no current full ID, only the click events are sent.
        NidLoginManager.getNaverFullId()?.let {
            modalView.loginViewModel.logoutAndDeleteToken(
                listOf(it),
                DeviceUtil.getUniqueDeviceId(modalView.context)
            )
        }
    }

    override fun onClickLogout() {
        NidNClicks.send("modalsso.popsignout")
        NidNClicks.send("modalsso.logoutpopconfirm")

        modalView.loginViewModel.logout(clientHelper = modalView.clientHelper)
    }
}
