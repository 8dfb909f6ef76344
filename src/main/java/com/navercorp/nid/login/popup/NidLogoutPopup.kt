/*
 * Shows a logout confirmation dialog for the current effective id, with two checkbox rows whose
 * state lives in the isRemoveId and isRemoveAllId flags and is mirrored in an icon and an
 * accessibility description. The init block formats the effective id into string resources, wires
 * the button and row listeners, and decides which rows are visible from the shared-login status
 * and the account count. Pressing logout makes doLogout read the flags and launch one logout path
 * on a main-thread coroutine, while cancel only dismisses the dialog.
 */
package com.navercorp.nid.login.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import databinding.NidLogoutPopupBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.NidLog

/**
 * 로그아웃 확인 팝업
 */
class NidLogoutPopup(
    context: Context,
    val naverFullId: String,
    val logoutEventCallback: LogoutEventCallback?
) : AlertDialog(context, R.style.Theme_AppCompat_Dialog) {
    /**
     * Resolved on first read by casting the constructor context, so a context that is not an
     * Activity throws ClassCastException only at that point, not at construction.
     */
    private val activityLazy: Activity by lazy{context as Activity}
    private val binding = NidLogoutPopupBinding.inflate(LayoutInflater.from(context))
    /**
     * Both flags start unchecked and change only through the row click toggles.
     */
    private var isRemoveId = false
    private var isRemoveAllId = false

    init {
        setView(binding.root)
        setCanceledOnTouchOutside(false)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The id is inserted with String.format before Html.fromHtml parses the markup, so the id
        // text is parsed as part of the HTML.
        binding.confirmMessageText.text = Html.fromHtml(
            String.format(
                NidAppContext.getString(R.string.nloginresource_logoutpopup_confirm_msg_detail_id),
                NidLoginManager.getEffectiveId()
            )
        )
        binding.checkDeleteIdText.text = Html.fromHtml(
            String.format(
                NidAppContext.getString(R.string.nloginglobal_logoutpopup_check_delete_id),
                NidLoginManager.getEffectiveId()
            )
        )
        binding.cancelButton.setOnClickListener { onCancelClick() }
        binding.logoutButton.setOnClickListener { doLogout() }

        binding.idCheckLayout.contentDescription = String.format(
            NidAppContext.getString(R.string.nid_logout_dialog_check_accessibility_unchecked),
            NidLoginManager.getEffectiveId()
        )
        binding.idCheckLayout.setOnClickListener { toggleRemoveId(context) }

        binding.allIdCheckLayout.contentDescription = NidAppContext.getString(R.string.nid_logout_dialog_all_id_check_accessibility_unchecked)
        binding.allIdCheckLayout.setOnClickListener { toggleRemoveAllId(context) }

        // Checked once at construction, so row visibility does not change while the dialog is
        // open.
        val isSharedLoginId = NidAccountManager.isSharedLoginId(NidLoginManager.getEffectiveId())
        binding.idCheckLayout.visibility = if (isSharedLoginId) View.VISIBLE else View.GONE
        // The all-ids row is hidden only with at most one account and a shared id: for example 1
        // account and shared gives GONE, 1 account and not shared gives VISIBLE, 3 accounts and
        // shared gives VISIBLE; any exception from getAccountCount also hides it.
        binding.allIdCheckLayout.visibility = try { if (NidAccountManager.getAccountCount() <= 1 && isSharedLoginId) View.GONE else View.VISIBLE } catch (e: Exception) {
            View.GONE
        }

    }

    /**
     * Each click flips the flag, then picks the icon and the accessibility string from the new
     * value; these strings take the effective id as their format argument.
     */
    private fun toggleRemoveId(context: Context) {
        isRemoveId = !isRemoveId
        binding.idCheckIcon.setImageDrawable(
            NidAppContext.getDrawable(if (isRemoveId) R.drawable.logout_icon_check else R.drawable.logout_icon_noncheck, context))
        binding.idCheckLayout.contentDescription = String.format(NidAppContext.getString(if (isRemoveId) R.string.nid_logout_dialog_check_accessibility_checked else R.string.nid_logout_dialog_check_accessibility_unchecked), NidLoginManager.getEffectiveId())
    }

    /**
     * Works like toggleRemoveId, but its accessibility strings take no id argument.
     */
    private fun toggleRemoveAllId(context: Context) {
        isRemoveAllId = !isRemoveAllId
        binding.allIdCheckIcon.setImageDrawable(NidAppContext.getDrawable(if (isRemoveAllId) R.drawable.logout_icon_check else R.drawable.logout_icon_noncheck, context))
        binding.allIdCheckLayout.contentDescription = NidAppContext.getString(if (isRemoveAllId) R.string.nid_logout_dialog_all_id_check_accessibility_checked else R.string.nid_logout_dialog_all_id_check_accessibility_unchecked)
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun doLogout() {
        NidLog.log("NidLogoutPopup", "called doLogout() | isRemoveAllId: $isRemoveAllId, isRemoveId: $isRemoveId")
        // A new Main-dispatcher scope is created on every press.
        val defaultScope = CoroutineScope(Dispatchers.Main)
        // Exactly one branch launches, checked in order, so when both boxes are ticked the all-ids
        // path wins over the single-id path.
        when {
            isRemoveAllId -> { defaultScope.launch{removeAllIdAndLogout()} }
            isRemoveId -> { defaultScope.launch{removeIdAndLogout()} }
            else -> { defaultScope.launch{logout()} }
        }
    }

    companion object
}
