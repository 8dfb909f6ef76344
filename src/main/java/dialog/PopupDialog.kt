package dialog

import android.app.AlertDialog
import android.content.Context
import com.navercorp.nid.login.R

/**
 * Asks to confirm deleting a saved id.
 */
class PopupDialog(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onConfirm()
    }

    fun showPopup() {
        AlertDialog.Builder(context)
            .setMessage(R.string.nloginglobal_simple_delete_id_str_desc_logout)
            .setPositiveButton(R.string.nloginglobal_common_delete) { _, _ -> listener.onConfirm() }
            .setNegativeButton(R.string.nloginglobal_common_cancel, null)
            .show()
    }
}
