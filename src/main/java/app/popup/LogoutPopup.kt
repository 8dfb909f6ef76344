/*
 * Builds a dialog that asks whether to log out or to delete stored ids, either the current one or
 * all of them. It reports the choice through Listener when the positive button is pressed. The
 * init block inflates the content, builds the NidCustomPopup around it, fills labels and click
 * handlers, and calls updateAccessibility to set the starting state. The four NidRadioButtonView
 * rows form two pairs whose handlers keep each pair exclusive: logout against openDelete, and
 * deleteCurrent against deleteAll. The second pair sits in deleteView, which is shown only after
 * openDelete is picked with more than one account.
 */
package app.popup

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.layout.binding.LogoutPopupContentBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ui.widget.NidRadioButtonView
import com.navercorp.nid.popup.NidCustomPopup
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidNetworkUtil

/**
 * context and callback are constructor parameters, not properties; only init and the button
 * lambdas use them.
 */
class LogoutPopup(
    context: Context,
    callback: Listener
) {
    /**
     * Kept so the companion handlers can read and change the rows' checked state.
     */
    private val binding: LogoutPopupContentBinding
    private val popup: NidCustomPopup

    interface Listener {
        fun onCancel()
        fun onDeleteAll()
        fun onConfirm()
        fun onClickLogout()
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = LogoutPopupContentBinding.inflate(inflater)

        // Inside these lambdas, this is the LogoutPopup, so the handlers reach the same binding
        // that the dialog shows.
        popup = NidCustomPopup.Builder(context)
            .setPositiveButton(R.string.nid_logout_popup_positive) {
                onConfirmClicked(context, this, callback, it)
            }
            .setNegativeButton(R.string.nid_logout_popup_negative) {
                onCancelClicked(callback, it)
            }
            .build()
            .apply { setView(binding.root) }

        val rootContext = binding.root.context

        // The color's alpha is masked off and the rest is printed as six lowercase hex digits; for
        // example, 0xFF12AB34 becomes #12ab34. The message template receives that string as its
        // format argument.
        val highlightColorHex = String.format(
            "#%06x",
            ContextCompat.getColor(rootContext, R.color.nid_logout_popup_highlight) and 0xFFFFFF
        )
        // The AppUtil check chooses between two message templates; either one is formatted with
        // the color and rendered as HTML.
        val messageRes = if (AppUtil.isNaverApp()) {
            R.string.nid_logout_popup_message_naverapp_only
        } else {
            R.string.nid_logout_popup_message
        }
        val message = rootContext.resources.getString(messageRes)
        val styledMessage = Html.fromHtml(String.format(message, highlightColorHex))

        binding.description.text = styledMessage

        val logoutLabel = rootContext.getString(R.string.nid_logout_popup_logout)
        binding.logout.setText(logoutLabel)
        binding.logout.setOnClickListener {
            onLogoutRadioClicked(binding.logout, this, it)
        }

        val deleteLabel = rootContext.getString(R.string.nid_logout_popup_delete)
        binding.openDelete.setText(deleteLabel)
        binding.openDelete.setOnClickListener {
            onDeleteRadioClicked(binding.openDelete, this, it)
        }

        // A null id becomes empty. Ids longer than 12 characters keep their first 12 plus an
        // ellipsis, so a 15-character abcdefghijklmno shows as abcdefghijkl...
        val fullId = NidLoginManager.getNaverFullId() ?: ""
        val displayId = if (fullId.length > 12) {
            fullId.substring(0, 12) + "..."
        } else {
            fullId
        }
        val currentIdLabel = String.format(
            rootContext.resources.getString(R.string.nid_logout_popup_delete_current_id),
            displayId
        )
        binding.deleteCurrent.apply {
            setText(currentIdLabel)
            // The highlight targets displayId, the same possibly truncated text placed in the
            // label, so the two match.
            setHighlight(displayId, ContextCompat.getColor(rootContext, R.color.nid_logout_popup_highlight))
        }
        binding.deleteCurrent.setOnClickListener {
            onDeleteCurrentClicked(this, it)
        }

        val allIdLabel = rootContext.getString(R.string.nid_logout_popup_delete_all_id)
        binding.deleteAll.setText(allIdLabel)
        binding.deleteAll.setOnClickListener {
            onDeleteAllClicked(this, it)
        }

        updateAccessibility()
    }

    companion object {

        private fun onConfirmClicked(
            context: Context,
            logoutPopup: LogoutPopup,
            callback: Listener,
            view: View
        ) {
            // Without a data connection, only a toast is shown and no Listener method is called.
            if (!NidNetworkUtil.isDataConnected()) {
                val message = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)
                NidAppContext.toast(message)
                return
            }
            // The first view whose isChecked() is true picks the callback, checked in this order. Both
            // deleteCurrent and openDelete lead to onConfirm.
            if (logoutPopup.binding.logout.isChecked()) {
                callback.onClickLogout()
                return
            }
            if (logoutPopup.binding.deleteCurrent.isChecked()) {
                callback.onConfirm()
                return
            }
            if (logoutPopup.binding.deleteAll.isChecked()) {
                callback.onDeleteAll()
                return
            }
            if (logoutPopup.binding.openDelete.isChecked()) {
                callback.onConfirm()
            }
        }

        private fun onLogoutRadioClicked(
            logoutRadio: NidRadioButtonView,
            logoutPopup: LogoutPopup,
            view: View
        ) {
            // Acts only when isChecked() is false. A repeat tap still refreshes the description.
            if (!logoutRadio.isChecked()) {
                logoutPopup.binding.logout.check()
                logoutPopup.binding.openDelete.uncheck()
                // Switching to logout hides the delete scope rows.
                logoutPopup.binding.deleteView.visibility = View.GONE
            }
            logoutPopup.updateDeleteDescription()
        }

        private fun onCancelClicked(callback: Listener, view: View) {
            callback.onCancel()
        }

        private fun onDeleteCurrentClicked(logoutPopup: LogoutPopup, view: View) {
            // Tapping a row that is already checked changes nothing; each handler of this pair
            // unchecks the other row.
            if (!logoutPopup.binding.deleteCurrent.isChecked()) {
                logoutPopup.binding.deleteCurrent.check()
                logoutPopup.binding.deleteAll.uncheck()
            }
        }

        private fun onDeleteRadioClicked(
            openDelete: NidRadioButtonView,
            logoutPopup: LogoutPopup,
            view: View
        ) {
            if (!openDelete.isChecked()) {
                logoutPopup.binding.logout.uncheck()
                logoutPopup.binding.openDelete.check()
                // The scope rows appear only when hasMultipleAccounts is true; otherwise they stay
                // hidden and their checked state is left as it was.
                logoutPopup.binding.deleteView.visibility = if (hasMultipleAccounts()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            logoutPopup.updateDeleteDescription()
        }

        private fun onDeleteAllClicked(logoutPopup: LogoutPopup, view: View) {
            if (!logoutPopup.binding.deleteAll.isChecked()) {
                logoutPopup.binding.deleteCurrent.uncheck()
                logoutPopup.binding.deleteAll.check()
            }
        }

        // False only when the current id is the single stored account.
        private fun hasMultipleAccounts(): Boolean {
            val currentId = NidLoginManager.getEffectiveId()
            // A null account list is treated as empty.
            val accounts = NidAccountManager.getAccountList() ?: emptyList()
            // A null or empty current id counts as multiple, even with no stored accounts.
            if (currentId == null || currentId.isEmpty()) {
                return true
            }
            // For example, accounts [a, b] with current a gives true, [a] with current a gives
            // false, and [b] with current a gives true.
            return !(accounts.contains(currentId) && accounts.size == 1)
        }
    }

    /**
     * Resets the selection to logout, with deleteCurrent as the scope and deleteView hidden, then
     * sets the spoken labels. Both init and show call it, so each display starts from this state.
     */
    private fun updateAccessibility() {
        binding.openDelete.visibility = View.VISIBLE
        binding.deleteView.visibility = View.GONE
        binding.logout.check()
        binding.openDelete.uncheck()
        binding.deleteCurrent.check()
        binding.deleteAll.uncheck()

        val id = NidLoginManager.getNaverFullId() ?: ""
        val context = binding.root.context
        binding.logout.contentDescription = context.getString(R.string.nid_logout_popup_logout_radio)
        // The spoken label uses the full id, while the visible label uses the truncated displayId.
        binding.deleteCurrent.contentDescription = String.format(
            context.getString(R.string.nid_logout_popup_delete_current_id_radio),
            id
        )
        binding.deleteAll.contentDescription = context.getString(R.string.nid_logout_popup_delete_all_id_radio)
        updateDeleteDescription()
    }

    /**
     * Runs after each change to openDelete or deleteView, so the spoken description of the
     * openDelete row follows its state.
     */
    private fun updateDeleteDescription() {
        val radio = binding.openDelete
        // Uses the open description only when openDelete is checked and deleteView is visible.
        // Otherwise the account count decides.
        val descriptionRes = when {
            radio.isChecked() && binding.deleteView.visibility == View.VISIBLE -> {
                R.string.nid_logout_popup_delete_radio_is_open
            }
            hasMultipleAccounts() -> {
                R.string.nid_logout_popup_delete_radio_is_close
            }
            else -> {
                R.string.nid_logout_popup_delete_radio
            }
        }
        radio.contentDescription = binding.root.context.getString(descriptionRes)
    }

    fun show() {
        // The selection is reset before the dialog is shown again.
        updateAccessibility()
        popup.show(true)
    }
}
