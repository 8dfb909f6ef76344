package com.navercorp.nid.popup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * The SDK screens' message popup: a message with up to three buttons.
 */
class NaverCommonPopup private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    val isShowing: Boolean
        get() = dialog.isShowing

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setMessage(message: String) = apply { builder.setMessage(message) }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setNegativeButton(text, listener) }

        fun setNeutralButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setNeutralButton(text, listener) }

        fun create() = NaverCommonPopup(builder.create())
    }
}
