/*
 * Binds one saved account id into a reusable list row and wires up its taps. bindAccount styles
 * the row using two checks: whether the id is shared (NidAccountManager.isSharedLoginId), and
 * whether it is the effective id while someone is logged in. From these it picks which popup menu
 * or action each tap leads to. bindAccountWithDelete instead gives every id a delete-style row.
 * The companion helpers send an NClicks code, then either open a NidSimpleMenuPopupWindow backed
 * by a SimpleLoginPopupCallback that holds this holder, or call the LoginCallback directly; since
 * rows are recycled, each bind resets the visibilities, background and listeners it uses.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import login.callback.LoginCallback
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import app.layout.binding.SimpleLoginIdItemBinding
import naver.login.model.NidSimpleLoginId

/**
 * The binding is internal so SimpleLoginPopupCallback can restore the menu icon when a popup
 * closes.
 */
class SimpleLoginItemViewHolder(
    internal val binding: SimpleLoginIdItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Picks one of four layouts. A shared id that is the effective id while logged in gets the
     * login background, the logged icon, a LOGIN popup, and a row tap that only toasts. Any other
     * shared id gets a LOGOUT popup and a row tap that goes to onAccountSelected. A non-shared
     * effective id gets a NON_TOKEN popup and no row tap. Any other non-shared id gets no button
     * at all.
     */
    fun bindAccount(
        activity: Activity,
        item: String,
        simpleIdCallback: LoginCallback,
        logoutCallback: LogoutEventCallback,
    ) {
        binding.idText.text = item
        // Reset first, because the non-shared, not-current branch below hides this layout and a
        // recycled row would otherwise stay hidden.
        binding.buttonLayout.visibility = View.VISIBLE

        // This test depends only on the global login state, not on the item, so while anyone is
        // logged in every row's button holds the menu icon, otherwise the delete icon.
        if (NidLoginManager.isLoggedIn()) {
            binding.menu.visibility = View.VISIBLE
            binding.delete.visibility = View.GONE
            binding.buttonLayout.contentDescription = "더보기 버튼"
        } else {
            binding.menu.visibility = View.GONE
            binding.delete.visibility = View.VISIBLE
            binding.buttonLayout.contentDescription = "아이디 삭제 버튼"
        }

        // Read once per bind and captured by the menu lambdas, so a popup opened later compares
        // against the effective id as it was at bind time.
        val loginEffectiveId = NidLoginManager.getEffectiveId()
        // One popup callback per bind, tied to this row's id and holder; the three menu variants
        // below share it.
        val popupCallback = SimpleLoginPopupCallback(
            activity,
            logoutCallback,
            simpleIdCallback,
            item,
            this
        )
        if (NidAccountManager.isSharedLoginId(item)) {
            if (NidLoginManager.isLoggedIn() && item == NidLoginManager.getEffectiveId()) {
                binding.container.background = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.nid_simple_login_item_login_background
                )
                binding.loggedIcon.visibility = View.VISIBLE
                binding.buttonLayout.setOnClickListener { view ->
                    showLoginMenu(
                        this,
                        item,
                        loginEffectiveId,
                        activity,
                        popupCallback,
                        view
                    )
                }
                // Tapping the account already in use only records a click and shows a toast; it
                // starts no login.
                binding.container.setOnClickListener { view -> onAlreadyLoggedInClick(view) }
            } else {
                binding.container.background = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.nid_simple_login_item_logout_background
                )
                binding.loggedIcon.visibility = View.INVISIBLE
                binding.buttonLayout.setOnClickListener { view ->
                    showLogoutMenu(
                        this,
                        item,
                        loginEffectiveId,
                        activity,
                        popupCallback,
                        view
                    )
                }
                // Any other shared id is passed to LoginCallback.onLogout through
                // onAccountSelected.
                binding.container.setOnClickListener { view ->
                    onAccountSelected(
                        simpleIdCallback,
                        item,
                        view
                    )
                }
            }
        } else {
            // Clears a row listener that a recycled holder may still carry from a shared-id bind.
            binding.container.setOnClickListener(null)
            if (NidLoginManager.isLoggedIn() && item == NidLoginManager.getEffectiveId()) {
                binding.container.background = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.nid_simple_login_item_login_background
                )
                binding.loggedIcon.visibility = View.VISIBLE
                binding.buttonLayout.setOnClickListener { view ->
                    showLoggedInMenu(
                        this,
                        item,
                        loginEffectiveId,
                        activity,
                        popupCallback,
                        view
                    )
                }
            } else {
                binding.container.background = AppCompatResources.getDrawable(
                    activity,
                    R.drawable.nid_simple_login_item_logout_background
                )
                binding.loggedIcon.visibility = View.INVISIBLE
                // With the button hidden and the container listener cleared above, this row reacts
                // to no tap.
                binding.buttonLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The delete icon, logged-out background and hidden logged icon are applied to every id here,
     * whatever the login state.
     */
    fun bindAccountWithDelete(
        activity: Activity,
        item: String,
        simpleIdCallback: LoginCallback,
    ) {
        binding.idText.text = item
        binding.buttonLayout.visibility = View.VISIBLE
        binding.menu.visibility = View.GONE
        binding.delete.visibility = View.VISIBLE
        binding.buttonLayout.contentDescription = "아이디 삭제 버튼"

        // Both branches wire the same two listeners; in the non-shared branch the button is
        // hidden, so a user can only tap the row.
        if (NidAccountManager.isSharedLoginId(item)) {
            binding.container.background = AppCompatResources.getDrawable(
                activity,
                R.drawable.nid_simple_login_item_logout_background
            )
            binding.loggedIcon.visibility = View.INVISIBLE
            // True when hosted by NidLoginActivity; it makes the handlers send the SSI rather than
            // the SSO click codes.
            val isSimpleLogin = activity is NidLoginActivity
            binding.container.setOnClickListener { view ->
                onSimpleAccountSelected(
                    isSimpleLogin,
                    simpleIdCallback,
                    item,
                    view
                )
            }
            binding.buttonLayout.setOnClickListener { view ->
                onAccountDeleteClicked(
                    isSimpleLogin,
                    simpleIdCallback,
                    item,
                    view
                )
            }
        } else {
            binding.buttonLayout.visibility = View.GONE
            binding.container.background = AppCompatResources.getDrawable(
                activity,
                R.drawable.nid_simple_login_item_logout_background
            )
            binding.loggedIcon.visibility = View.INVISIBLE
            val isSimpleLogin = activity is NidLoginActivity
            binding.container.setOnClickListener { v ->
                onSimpleAccountSelected(
                    isSimpleLogin,
                    simpleIdCallback,
                    item,
                    v
                )
            }
            binding.buttonLayout.setOnClickListener { v ->
                onAccountDeleteClicked(
                    isSimpleLogin,
                    simpleIdCallback,
                    item,
                    v
                )
            }
        }
    }

    companion object {
        /**
         * Unlike the other two menus, this passes false and 0 instead of reading a token creation
         * time.
         */
        @JvmStatic
        private fun showLoggedInMenu(
            holder: SimpleLoginItemViewHolder,
            loginId: String,
            loginEffectiveId: String?,
            activity: Activity,
            callback: SimpleLoginPopupCallback,
            view: View,
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)

            // Shows the "on" menu icon while the popup is open; SimpleLoginPopupCallback.onDismiss
            // puts back the plain icon.
            holder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            // The second argument is true only when this id equals the effective id captured at
            // bind time.
            val id = NidSimpleLoginId(
                loginId,
                loginEffectiveId == loginId,
                false,
                0L
            )
            val popupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.NON_TOKEN,
                id,
                callback
            )
            val layout = holder.binding.buttonLayout
            popupWindow.showAsDropDown(layout, -139f, -10f)
        }

        /**
         * Same steps as showLogoutMenu except for the LOGIN popup type, used for the shared id
         * that is logged in.
         */
        @JvmStatic
        private fun showLoginMenu(
            holder: SimpleLoginItemViewHolder,
            loginId: String,
            loginEffectiveId: String?,
            activity: Activity,
            callback: SimpleLoginPopupCallback,
            view: View,
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)

            holder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            val id = NidSimpleLoginId(
                loginId,
                loginEffectiveId == loginId,
                true,
                NidAccountManager.getTokenCreatedTimeStamp(loginId)
            )
            val popupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.LOGIN,
                id,
                callback
            )
            val layout = holder.binding.buttonLayout
            popupWindow.showAsDropDown(layout, -139f, -10f)
        }

        @JvmStatic
        private fun showLogoutMenu(
            holder: SimpleLoginItemViewHolder,
            loginId: String,
            loginEffectiveId: String?,
            activity: Activity,
            callback: SimpleLoginPopupCallback,
            view: View,
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)

            holder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            val id = NidSimpleLoginId(
                loginId,
                loginEffectiveId == loginId,
                true,
                NidAccountManager.getTokenCreatedTimeStamp(loginId)
            )
            val popupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.LOGOUT,
                id,
                callback
            )
            val layout = holder.binding.buttonLayout
            popupWindow.showAsDropDown(layout, -139f, -10f)
        }

        @JvmStatic
        private fun onAlreadyLoggedInClick(view: View) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)

            NidAppContext.toast(R.string.nid_simple_login_popup_already_login)
        }

        /**
         * Only called for shared ids from bindAccount, so it always sends the SSO code.
         */
        @JvmStatic
        private fun onAccountSelected(
            callback: LoginCallback,
            loginId: String,
            v: View,
        ) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)

            callback.onLogout(loginId)
        }

        /**
         * Sends SSI_ACCOUNT_DELETE inside NidLoginActivity and SSO_ACCOUNT_DELETE elsewhere, then
         * reports the id through LoginCallback.onLogin with false.
         */
        @JvmStatic
        private fun onAccountDeleteClicked(
            isSimpleLogin: Boolean,
            callback: LoginCallback,
            id: String,
            view: View,
        ) {
            if (isSimpleLogin) {
                NidNClicks.send(NClickCode.SSI_ACCOUNT_DELETE)

            } else {
                NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
            }
            callback.onLogin(id, false)
        }

        /**
         * Same click-code split as onAccountDeleteClicked but with the account-list codes, then
         * passes the id to LoginCallback.onLogout.
         */
        @JvmStatic
        private fun onSimpleAccountSelected(
            isSimpleLogin: Boolean,
            callback: LoginCallback, loginId: String,
            v: View,
        ) {
            if (isSimpleLogin) {
                NidNClicks.send(NClickCode.SSI_ACCOUNT_LIST)
            } else {
                NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)
            }

            callback.onLogout(loginId)
        }
    }
}
