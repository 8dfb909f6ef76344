package app.service

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Tells the modal sign-in screen (inside this app only) that a sign-in it handed to another screen
 * has finished (start) or that it should close (close, with the reason if any).
 */
class ServiceBridge(private val context: Context) {

    fun start() = send(Intent(ACTION_STARTED))

    fun close(reason: String?) = send(Intent(ACTION_CLOSE).putExtra("reason", reason))

    private fun send(intent: Intent) {
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_STARTED = "com.navercorp.nid.login.modal.started"
        const val ACTION_CLOSE = "com.navercorp.nid.login.modal.close"
    }
}
