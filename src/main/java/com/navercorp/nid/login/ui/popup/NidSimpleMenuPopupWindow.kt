/*
 * Builds a per-account menu popup for the simple-login list, with a layout chosen by Type: LOGIN
 * offers logout, delete and an option entry, NON_TOKEN offers logout and the option entry, and
 * LOGOUT offers only delete. The option entry calls onClickOTN when the SDK service code is
 * "naverapp" and onClickAccount otherwise. Every item closes the popup before calling its own
 * Callback method, and each close also reports onDismiss. showAsDropDown places the popup just
 * below its anchor using screen coordinates.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.NidSystemInfo
import naver.login.model.NidSimpleLoginId
import app.layout.binding.SimpleMenuLoginPopupBinding
import app.layout.binding.SimpleMenuNonTokenPopupBinding
import app.layout.binding.SimpleMenuLogoutPopupBinding

@Keep
class NidSimpleMenuPopupWindow(
    val context: Context,
    val type: Type,
    val simpleLoginId: NidSimpleLoginId,
    val callback: Callback,
) {
    /**
     * The width is fixed at 176dp converted to pixels. Being focusable lets the popup take key
     * input while shown.
     */
    private val popupWindow = PopupWindow(context).apply {
        width = DimensionUtil.dpToPx(DP_MENU_POPUP_WIDTH)
        isFocusable = true
        isTouchable = true
        // Fires for every dismissal, whether it comes from an item, a background tap or the
        // system.
        setOnDismissListener {
            callback.onDismiss()
        }
    }

    /**
     * Exact string comparison, so any other service code, including null, takes the account
     * branch.
     */
    private fun isNaverApp(): Boolean = NaverLoginSdk.serviceCode == "naverapp"

    init {
        // Every branch must set contentView, because the click listener after this block reads it.
        when (type) {
            Type.LOGIN -> {
                val binding = SimpleMenuLoginPopupBinding.inflate(LayoutInflater.from(context))

                binding.logout.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickLogout()
                }

                binding.delete.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickDelete(simpleLoginId)
                }

                // Only one of otn or account is made visible, and both share the same option click
                // target, so the visible label matches the callback it triggers.
                if (isNaverApp()) {
                    binding.otn.visibility = View.VISIBLE

                    binding.option.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickOTN()
                    }
                } else {
                    binding.account.visibility = View.VISIBLE

                    binding.option.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickAccount(simpleLoginId)
                    }
                }

                // A transparent background lets the inflated layout supply all visible drawing.
                popupWindow.setBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )
                popupWindow.contentView = binding.root

                // accessibility
                binding.logout.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_logout)
                binding.delete.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_delete)
                binding.otn.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_otn)
                binding.account.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_account)
                binding.root.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_close)
                // The screen-reader order is logout, then delete, then option, then the root,
                // which is labelled as close.
                binding.logout.accessibilityTraversalBefore = binding.delete.id
                binding.delete.accessibilityTraversalBefore = binding.option.id
                binding.option.accessibilityTraversalBefore = binding.root.id
            }

            Type.NON_TOKEN -> {
                val binding = SimpleMenuNonTokenPopupBinding.inflate(LayoutInflater.from(context))

                binding.logout.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickLogout()
                }

                if (isNaverApp()) {
                    binding.otn.visibility = View.VISIBLE

                    binding.option.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickOTN()
                    }
                } else {
                    binding.account.visibility = View.VISIBLE

                    binding.option.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickAccount(simpleLoginId)
                    }
                }

                popupWindow.setBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )
                popupWindow.contentView = binding.root

                // accessibility
                binding.logout.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_logout)
                binding.otn.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_otn)
                binding.account.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_account)
                binding.root.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_close)
                // With no delete item, the order is logout, then option, then the close-labelled
                // root.
                binding.logout.accessibilityTraversalBefore = binding.option.id
                binding.option.accessibilityTraversalBefore = binding.root.id
            }

            Type.LOGOUT -> {
                val binding = SimpleMenuLogoutPopupBinding.inflate(LayoutInflater.from(context))

                binding.delete.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickDelete(simpleLoginId)
                }

                popupWindow.setBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )
                popupWindow.contentView = binding.root

                // accessibility
                binding.delete.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_delete)
                binding.root.contentDescription =
                    context.getString(R.string.nid_simple_menu_popup_accessibility_close)
                // Delete is read first, then the close-labelled root.
                binding.delete.accessibilityTraversalBefore = binding.root.id
            }
        }

        // Tapping the background closes the popup only when accessibility is enabled, so a screen
        // reader has a reachable close target. Otherwise the tap does nothing.
        popupWindow.contentView.setOnClickListener {
            if (NidSystemInfo.isAccessibilityEnabled()) {
                popupWindow.dismiss()
            }
        }
    }

    /**
     * x and y are offsets in dp. They are converted to pixels and added to the anchor's on-screen
     * position.
     */
    fun showAsDropDown(anchor: View, x: Float = 0.0f, y: Float = 0.0f) {
        val xDp = DimensionUtil.dpToPx(x)
        val yDp = DimensionUtil.dpToPx(y)
        // For example, an anchor at screen (40, 300) px with height 120 and y = 8dp at density 2
        // gives 16 px, so the popup's top sits at 300 + 120 + 16 = 436.
        val yPlusHeightDp = anchor.height + yDp
        val location = IntArray(2) { 0 }

        anchor.getLocationOnScreen(location)

        popupWindow.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            location[0] + xDp,
            location[1] + yPlusHeightDp
        )
    }

    /**
     * Chooses which layout and items the popup shows, set once at construction.
     */
    enum class Type {
        LOGIN,
        NON_TOKEN,
        LOGOUT,
    }

    /**
     * Receives item choices. The popup has already been dismissed when the account, delete, logout
     * or OTN methods are called.
     */
    @Keep
    interface Callback {
        fun onClickAccount(simpleLoginId: NidSimpleLoginId)
        fun onClickDelete(simpleLoginId: NidSimpleLoginId)
        fun onClickLogout()
        fun onClickOTN()
        fun onDismiss()
    }

    companion object {
        private const val DP_MENU_POPUP_WIDTH = 176.0f
    }
}
