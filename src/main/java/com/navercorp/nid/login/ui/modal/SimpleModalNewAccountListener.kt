/*
 * Handles the new-account button in the simple-login modal header. After recording the click, it
 * switches the modal to the login view if another simple-login account may be added, and otherwise
 * shows the maximum-accounts error toast.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks

class SimpleModalNewAccountListener(
    private val modalView: NidSimpleLoginModalView,
) : NidModalHeaderView.OnNewAccountClickListener {
    override fun onClick(view: View) {
        NidNClicks.send("modalsso.newaccount")

        // The capacity check runs at click time against the modal's current context.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(modalView.requireContext())) {
            modalView.activityViewModel.onTransaction(NidModalViewType.LOGIN)
        } else {
            modalView.errorToast.show(
                modalView.binding.root.context.getString(R.string.nid_modal_toast_simple_account_max)
            )
        }
    }
}
