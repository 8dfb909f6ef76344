/*
 * Broadcast receiver that, for any delivered intent, builds a long toast with a fixed text from
 * the given context.
 */
package com.navercorp.android.smartboard.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class UpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Toast.makeText(context, "receiveMessage", Toast.LENGTH_LONG)
    }
}
