package app.popup

import android.app.AlertDialog
import android.content.Context
import com.navercorp.nid.login.R

/**
 * Asks to confirm deleting a saved id from the login info screen.
 */
class DeletePopup(private val context: Context, private val callback: Callback) {

    interface Callback {
        fun onClickDelete()
    }

    fun show() {
        AlertDialog.Builder(context)
            .setMessage(R.string.nloginglobal_simple_delete_id_str_desc_logout)
            .setPositiveButton(R.string.nloginglobal_common_delete) { _, _ -> callback.onClickDelete() }
            .setNegativeButton(R.string.nloginglobal_common_cancel, null)
            .show()
    }
}
