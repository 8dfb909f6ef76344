package com.navercorp.nid.popup

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes

/**
 * A popup with the caller's own content view and two buttons; a button's click gets the button and
 * then closes the popup. show(cancelable) decides whether back or a tap outside closes it too.
 */
class NidCustomPopup private constructor(
    private val context: Context,
    @StringRes private val positiveText: Int?,
    private val positiveListener: ((View) -> Unit)?,
    @StringRes private val negativeText: Int?,
    private val negativeListener: ((View) -> Unit)?,
) {
    private var content: View? = null
    private var dialog: AlertDialog? = null

    fun setView(view: View) {
        content = view
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(cancelable: Boolean) {
        val builder = AlertDialog.Builder(context).setView(content).setCancelable(cancelable)
        positiveText?.let { builder.setPositiveButton(it, null) }
        negativeText?.let { builder.setNegativeButton(it, null) }
        val shown = builder.create()
        shown.setOnShowListener {
            shown.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { button ->
                positiveListener?.invoke(button)
                shown.dismiss()
            }
            shown.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { button ->
                negativeListener?.invoke(button)
                shown.dismiss()
            }
        }
        dialog = shown
        shown.show()
    }

    class Builder(private val context: Context) {
        private var positiveText: Int? = null
        private var positiveListener: ((View) -> Unit)? = null
        private var negativeText: Int? = null
        private var negativeListener: ((View) -> Unit)? = null

        fun setPositiveButton(@StringRes text: Int, listener: (View) -> Unit) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setNegativeButton(@StringRes text: Int, listener: (View) -> Unit) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun build() = NidCustomPopup(context, positiveText, positiveListener, negativeText, negativeListener)
    }
}
