/*
 * Shows a small popup next to an anchor view with find password, find id and sign up actions, and
 * reports the choice through Listener. The constructor inflates the layout once and builds the
 * PopupWindow with its click handlers and accessibility labels, so showAt and dismissIfShowing
 * only reuse that window. Each action button sends a click-log event, dismisses the window and
 * then calls its Listener method. Dismissing the window also reports onDismiss through its dismiss
 * listener.
 */
package app.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import app.layout.binding.FindAndSignUpPopupBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.setAccessibilityButtonInfo
import com.navercorp.nid.utils.show

class FindAccountPopup(
    private val context: Context,
    private val callback: Listener
) {
    private val popupWindow: PopupWindow

    interface Listener {
        fun onDismiss()
        fun onFindPassword()
        fun onFindId()
        fun onSignUp()
    }

    init {
        val inflater = LayoutInflater.from(context)
        val viewBinding = FindAndSignUpPopupBinding.inflate(inflater)
        // Width is fixed at 129dp and height wraps the content; the last argument creates the
        // window without focus.
        popupWindow = PopupWindow(viewBinding.root, DimensionUtil.dpToPx(129F), ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.isFocusable = false
        // With focus and outside touches off, a tap outside does not close the popup; it closes
        // from a button, dismissIfShowing, or a root tap under accessibility.
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        // A color resource loaded as a drawable gives the window a transparent background behind
        // the layout.
        popupWindow.setBackgroundDrawable(
            AppCompatResources.getDrawable(
                viewBinding.root.context,
                R.color.transparent
            )
        )
        popupWindow.setOnDismissListener {
            notifyDismissed(this)
        }
        viewBinding.findPassword.setOnClickListener {
            onSearchPasswordClicked(this, it)
        }
        viewBinding.findId.setOnClickListener {
            onSearchIdClicked(this, it)
        }
        viewBinding.signUp.setOnClickListener {
            onSignUpClicked(this, it)
        }
        // The root is labelled as a close control, to match what onRootClicked does under
        // accessibility.
        viewBinding.root.contentDescription = context.getString(R.string.nid_find_and_sign_up_popup_accessibility_close)
        viewBinding.findPassword.contentDescription = context.getString(R.string.nid_find_and_sign_up_popup_accessibility_find_password)
        viewBinding.findId.contentDescription = context.getString(R.string.nid_find_and_sign_up_popup_accessibility_find_id)
        viewBinding.signUp.contentDescription = context.getString(R.string.nid_find_and_sign_up_popup_accessibility_sign_up)
        viewBinding.root.setAccessibilityButtonInfo()
        viewBinding.findPassword.setAccessibilityButtonInfo()
        viewBinding.findId.setAccessibilityButtonInfo()
        viewBinding.signUp.setAccessibilityButtonInfo()
        viewBinding.root.setOnClickListener {
            onRootClicked(this, it)
        }
        // Traversal runs find password, find id, sign up, then the root close control.
        viewBinding.findPassword.accessibilityTraversalBefore = viewBinding.findId.id
        viewBinding.findId.accessibilityTraversalBefore = viewBinding.signUp.id
        viewBinding.signUp.accessibilityTraversalBefore = viewBinding.root.id
    }

    companion object {
        private fun notifyDismissed(popup: FindAccountPopup) {
            popup.callback.onDismiss()
        }

        private fun onSearchPasswordClicked(popup: FindAccountPopup, view: View) {
            // The event is sent first, and the Listener is told only after the window has been
            // dismissed.
            NidNClicks.send("modallog.searchpass")
            popup.popupWindow.dismiss()
            popup.callback.onFindPassword()
        }

        private fun onSearchIdClicked(popup: FindAccountPopup, view: View) {
            NidNClicks.send("modallog.searchid")
            popup.popupWindow.dismiss()
            popup.callback.onFindId()
        }

        private fun onSignUpClicked(popup: FindAccountPopup, view: View) {
            NidNClicks.send("modallog.signup")
            popup.popupWindow.dismiss()
            popup.callback.onSignUp()
        }

        // Tapping outside the buttons only closes the popup when accessibility is on.
        private fun onRootClicked(popup: FindAccountPopup, view: View) {
            if (NidSystemInfo.isAccessibilityEnabled()) {
                popup.popupWindow.dismiss()
            }
        }
    }

    fun dismissIfShowing() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun showAt(anchor: View) {
        // x is measured from the anchor's left edge, 95dp short of its width; for example, if 95dp
        // is 190px, a 300px-wide anchor gives x = 110. y is the pixel value of -6dp.
        val x = anchor.width - DimensionUtil.dpToPx(95F)
        val y = DimensionUtil.dpToPx(-6F)
        popupWindow.show(anchor, x, y)
    }
}
