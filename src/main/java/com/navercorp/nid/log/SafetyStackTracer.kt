package com.navercorp.nid.log

import android.content.Context
import com.navercorp.nid.nelo.NeloException
import com.navercorp.nid.nelo.NidNelo

/**
 * Reports failures the SDK recovers from: print logs one, request sends it with the current stack
 * to the SDK's diagnostic log.
 */
object SafetyStackTracer {
    @JvmStatic
    fun print(tag: String, throwable: Throwable) {
        NidLog.w(tag, throwable.toString())
    }

    @JvmStatic
    fun request(context: Context, message: String) {
        NidNelo.error(message, NeloException(null))
    }
}
