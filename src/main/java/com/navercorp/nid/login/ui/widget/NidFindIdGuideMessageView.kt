/*
 * Dismissible guide banner. At construction it inflates its binding, fills the message from an
 * HTML string resource, and wires the close button to hide the whole view.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.login.R
import com.navercorp.nid.utils.setAccessibilityButtonInfo
import app.layout.binding.FindIdGuideMessageBinding

class NidFindIdGuideMessageView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private var binding: FindIdGuideMessageBinding? = null

    init {
        this.binding = FindIdGuideMessageBinding.inflate(LayoutInflater.from(context), this, true)
        setUpViews()
    }

    private fun setUpViews() {
        binding!!.run {
            message.text = Html.fromHtml(root.context.getString(R.string.nid_modal_toast_guide_find_id_modal))
            btnClose.setOnClickListener { onCloseClicked() }

            // The root is taken out of focus and accessibility so that screen readers reach the
            // message and the close button separately.
            root.focusable = View.NOT_FOCUSABLE
            root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            message.setAccessibilityButtonInfo()
            btnClose.contentDescription =
                context.getString(R.string.nid_find_id_guide_message_view_accessibility_close)
        }
    }

    private fun onCloseClicked() {
        // GONE, unlike INVISIBLE, also frees the layout space, and nothing in this class shows the
        // view again.
        visibility = GONE
    }
}
