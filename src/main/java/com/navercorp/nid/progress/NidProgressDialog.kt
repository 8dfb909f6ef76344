package com.navercorp.nid.progress

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * The SDK screens' busy indicator: one dialog per screen, shown with a message and hidden again.
 */
@Suppress("DEPRECATION")
class NidProgressDialog(private val context: Context) {
    private var dialog: ProgressDialog? = null
    private var cancelable = true

    fun setCancelable(flag: Boolean) {
        cancelable = flag
        dialog?.setCancelable(flag)
    }

    fun showProgress(@StringRes resourceId: Int) = showProgress(context.getString(resourceId), null)

    fun showProgress(@StringRes resourceId: Int, cancelListener: DialogInterface.OnCancelListener?) =
        showProgress(context.getString(resourceId), cancelListener)

    fun showProgress(message: String, cancelListener: DialogInterface.OnCancelListener?) {
        if (context is Activity && context.isFinishing) {
            return
        }
        val shown = dialog ?: ProgressDialog(context).also { dialog = it }
        shown.setMessage(message)
        shown.setCancelable(cancelable)
        shown.setOnCancelListener(cancelListener)
        if (!shown.isShowing) {
            shown.show()
        }
    }

    fun hideProgress() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
