package com.navercorp.pelralin.ntrackersdk.util

import android.util.Log

/**
 * Every tag is prefixed with "PelraLin.". info, error and errorWithThrowable always log. The
 * others log only when enabled is true, otherwise they return 0.
 */
object PelraLinLogger {

    private var enabled: Boolean = false

    fun info (tag: String, msg: String): Int {
        // Always log
        return Log.i("PelraLin.$tag", msg)
    }

    /**
     * A null tag is logged as "PelraLin.null".
     */
    fun debugIfEnabled (tag: String?, msg: String): Int {
        return if (enabled) Log.d("PelraLin.$tag", msg) else 0
    }

    fun error(tag: String, msg: String): Int  {
        return Log.e("PelraLin.$tag", msg)
    }

    fun infoIfEnabled (tag: String?, msg: String): Int {
        return if (enabled) Log.i("PelraLin.$tag", msg) else 0
    }

    fun warnIfEnabled (tag: String?, msg: String): Int {
        return if (enabled) Log.w("PelraLin.$tag", msg) else 0
    }

    fun errorWithThrowable(tag: String, msg: String, tr: Exception): Int {
        return Log.e("PelraLin.$tag", msg, tr)
    }

    fun warnWithThrowable (tag: String?, msg: String, tr: Exception): Int {
        return if(enabled) Log.w("PelraLin.$tag", msg, tr) else 0
    }
}
