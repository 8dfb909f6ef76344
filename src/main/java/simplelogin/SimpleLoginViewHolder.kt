/*
 * Binds one saved account id to a RecyclerView row. bind sets the id text, the row background and
 * which of the logged-in icon, delete and menu controls show, then writes the accessibility
 * descriptions. Tapping the button area opens a LOGIN, NON_TOKEN or LOGOUT dropdown chosen by
 * login state and token presence. For a logged-out row whose menu is hidden, the tap goes straight
 * to the delete callback. The popup reports to a wrapper that forwards each event and, on dismiss,
 * restores the menu icon and its closed description.
 */
package simplelogin

import android.content.Context
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import app.layout.binding.SimpleLoginIdItemBinding

import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.setAccessibilityButtonInfo

import naver.login.model.NidSimpleLoginId

class SimpleLoginViewHolder(
    val binding: SimpleLoginIdItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Used for a logged-in id that holds a simple-login token. It logs the kebab-menu click,
     * switches the menu icon to its on state, drops the LOGIN popup from the tapped view and marks
     * the menu description as open. onDismiss in bind reverses the icon and the description.
     */
    private fun onLoginMenuClick(
        context: Context,
        simpleLoginId: NidSimpleLoginId,
        popupCallback: NidSimpleMenuPopupWindow.Callback,
        view: View,
    ) {
        NidNClicks.send("modalsso.kebabmenu")
        binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
        val popupWindow = NidSimpleMenuPopupWindow(context, NidSimpleMenuPopupWindow.Type.LOGIN, simpleLoginId, popupCallback)
        // The offsets -102f and -0.5f recur in all three handlers, so a position change has to be
        // made in each of them.
        popupWindow.showAsDropDown(view, -102f, -0.5f)
        binding.menu.contentDescription = String.format(
            context.getString(R.string.nid_simple_login_modal_accessibility_menu_open),
            simpleLoginId.fullId
        )
    }

    /**
     * Same steps as onLoginMenuClick but with the NON_TOKEN popup, for a logged-in id that has no
     * simple-login token.
     */
    private fun onNonTokenMenuClick(
        context: Context,
        simpleLoginId: NidSimpleLoginId,
        popupCallback: NidSimpleMenuPopupWindow.Callback,
        view: View,
    ) {
        NidNClicks.send("modalsso.kebabmenu")
        binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
        val popupWindow = NidSimpleMenuPopupWindow(context, NidSimpleMenuPopupWindow.Type.NON_TOKEN, simpleLoginId, popupCallback)
        popupWindow.showAsDropDown(view, -102f, -0.5f)
        binding.menu.contentDescription = String.format(
            context.getString(R.string.nid_simple_login_modal_accessibility_menu_open),
            simpleLoginId.fullId
        )
    }

    /**
     * The popup gets the wrapping popupCallback, so its dismissal restores the icon. The
     * hidden-menu path calls the caller's callback directly, because no popup opens there and
     * nothing is dismissed.
     */
    private fun onLogoutMenuClick(
        context: Context,
        simpleLoginId: NidSimpleLoginId,
        popupCallback: NidSimpleMenuPopupWindow.Callback,
        callback: NidSimpleMenuPopupWindow.Callback,
        view: View,
    ) {
        // The menu is visible here only when some account is logged in (see bind). Otherwise the
        // delete icon shows, and a tap removes the id at once.
        if (binding.menu.visibility == View.VISIBLE) {
            NidNClicks.send("modalsso.kebabmenu")
            binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
            val popupWindow = NidSimpleMenuPopupWindow(context, NidSimpleMenuPopupWindow.Type.LOGOUT, simpleLoginId, popupCallback)
            popupWindow.showAsDropDown(view, -102f, -0.5f)
            binding.menu.contentDescription = String.format(
                context.getString(R.string.nid_simple_login_modal_accessibility_menu_open),
                simpleLoginId.fullId
            )
        } else {
            callback.onClickDelete(simpleLoginId)
        }
    }

    fun bind(
        simpleLoginId: NidSimpleLoginId,
        callback: NidSimpleMenuPopupWindow.Callback,
    ) {
        val context = binding.root.context

        // Forwards every event unchanged, and onDismiss also resets the menu icon and description,
        // using the simpleLoginId captured by this bind.
        val popupCallback = object : NidSimpleMenuPopupWindow.Callback {
            override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
                callback.onClickAccount(simpleLoginId)
            }

            override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
                callback.onClickDelete(simpleLoginId)
            }

            override fun onClickLogout() {
                callback.onClickLogout()
            }

            override fun onClickOTN() {
                callback.onClickOTN()
            }

            override fun onDismiss() {
                callback.onDismiss()
                binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account)
                binding.menu.contentDescription = String.format(
                    context.getString(R.string.nid_simple_login_modal_accessibility_menu_close),
                    simpleLoginId.fullId
                )
            }
        }

        binding.idText.text = simpleLoginId.fullId
        // A row is styled as logged in only if the manager reports a login and this id's own flag
        // is set. For example, when the app is logged in with a different id, the row falls to the
        // else branch but still shows the menu.
        if (NidLoginManager.isLoggedIn() && simpleLoginId.isLoggedIn) {
            binding.container.background =
                AppCompatResources.getDrawable(context, R.drawable.nid_simple_login_id_item_background_logged_in)
            binding.loggedIcon.visibility = View.VISIBLE
            binding.delete.visibility = View.INVISIBLE
            binding.menu.visibility = View.VISIBLE
            if (simpleLoginId.hasSimpleLoginToken) {
                binding.buttonLayout.setOnClickListener { view ->
                    onLoginMenuClick(context, simpleLoginId, popupCallback, view)
                }
            } else {
                binding.buttonLayout.setOnClickListener { view ->
                    onNonTokenMenuClick(context, simpleLoginId, popupCallback, view)
                }
            }
        } else {
            binding.container.background =
                AppCompatResources.getDrawable(context, R.drawable.nid_simple_login_id_item_background_logged_out)
            binding.loggedIcon.visibility = View.INVISIBLE
            // On a logged-out row, the menu (which opens the LOGOUT popup) shows if some account
            // is logged in, and the delete icon shows if none is. onLogoutMenuClick branches on
            // this visibility.
            if (NidLoginManager.isLoggedIn()) {
                binding.delete.visibility = View.INVISIBLE
                binding.menu.visibility = View.VISIBLE
            } else {
                binding.delete.visibility = View.VISIBLE
                binding.menu.visibility = View.INVISIBLE
            }
            binding.buttonLayout.setOnClickListener { view ->
                onLogoutMenuClick(context, simpleLoginId, popupCallback, callback, view)
            }
        }

        // The row description follows only the id's own flag, not NidLoginManager, so it can
        // disagree with the background chosen above.
        if (simpleLoginId.isLoggedIn) {
            binding.root.contentDescription =
                String.format(
                    context.getString(R.string.nid_simple_login_modal_accessibility_login_id),
                    simpleLoginId.fullId
                )
        } else {
            binding.root.contentDescription =
                String.format(
                    context.getString(R.string.nid_simple_login_modal_accessibility_id),
                    simpleLoginId.fullId
                )
        }
        binding.root.setAccessibilityButtonInfo()

        // Set to the closed text on every bind, because a reused holder may still carry the open
        // text from an earlier popup.
        binding.menu.contentDescription = String.format(
            context.getString(R.string.nid_simple_login_modal_accessibility_menu_close),
            simpleLoginId.fullId
        )
        binding.menu.setAccessibilityButtonInfo()

        binding.delete.contentDescription = String.format(
            context.getString(R.string.nid_simple_login_modal_accessibility_delete_id),
            simpleLoginId.fullId
        )
        binding.delete.setAccessibilityButtonInfo()
    }
}
