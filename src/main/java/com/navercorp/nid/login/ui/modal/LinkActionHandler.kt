/*
 * Handles the find-account popup's choices for the login modal. Sign-up, find-password and find-ID
 * each fill a URL string resource with the two constructor arguments and open it in the in-app web
 * browser, started from the modal view, with login state sync turned off. Dismissal resets the
 * modal's option widgets instead of opening anything.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import app.popup.FindAccountPopup

class LinkActionHandler(
    private val firstUrlArg: String,
    private val secondUrlArg: String,
    private val modalView: NidLoginModalView,
) : FindAccountPopup.Listener {
    override fun onSignUp() {
        // The real-name flag on the activity view model picks the template. Both templates receive
        // firstUrlArg and then secondUrlArg, so their placeholders must expect the arguments in
        // that order.
        val url = if (modalView.activityViewModel.isRealName) {
            String.format(
                NidAppContext.getString(R.string.nid_url_sign_up_is_realname),
                firstUrlArg,
                secondUrlArg
            )
        } else {
            String.format(
                NidAppContext.getString(R.string.nid_url_sign_up),
                firstUrlArg,
                secondUrlArg
            )
        }
        // Sign-up uses the modal browser intent, while the two find flows below use the regular
        // one.
        modalView.startActivityForResult(
            NidWebBrowserActivity.FACTORY.createModalIntent(
                context = modalView.requireContext(),
                openUrl = url,
                enableLoginStateSync = false
            )
        )
    }

    override fun onFindPassword() {
        val url = String.format(
            NidAppContext.getString(R.string.nid_url_found_pw),
            firstUrlArg,
            secondUrlArg
        )
        modalView.startActivityForResult(
            NidWebBrowserActivity.FACTORY.createIntent(
                context = modalView.requireContext(),
                openUrl = url,
                enableLoginStateSync = false
            )
        )
    }

    override fun onFindId() {
        val url = String.format(
            NidAppContext.getString(R.string.nid_url_found_id),
            firstUrlArg,
            secondUrlArg
        )
        modalView.startActivityForResult(
            NidWebBrowserActivity.FACTORY.createIntent(
                context = modalView.requireContext(),
                openUrl = url,
                enableLoginStateSync = false
            )
        )
    }

    override fun onDismiss() {
        NidLog.d("NidLoginModalView", "called onDismiss()")
        // The resets run in order. If one throws, the later ones are skipped and the error is
        // dropped without being rethrown.
        try {
            // Sets the option icon's rotation back to 0 degrees before the option popup and icon
            // state are closed.
            modalView.binding.nidLoginOptionImageView.optionIconRotation = 0f
            modalView.binding.nidLoginOptionPopupView.close()
            modalView.binding.nidLoginOptionImageView.dismiss()
            modalView.binding.nidLoginView.closeIme()
            modalView.binding.nidLoginAdOptionView.dismiss()
            modalView.binding.nidLoginServiceMsgView.dismiss()
        } catch (e: Throwable) {
            // ignore
        }
    }
}
