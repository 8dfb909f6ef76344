package com.navercorp.nid.legacy.util

import android.content.Context
import com.navercorp.nid.login.R

/**
 * Messages the login screens show for conditions they detect themselves.
 */
enum class NLoginGlobalString(private val resId: Int) {
    NETWORK_STATE_NOT_AVAILABLE(R.string.nid_network_not_available_dialog_message);

    fun getValue(context: Context): String = context.getString(resId)
}
