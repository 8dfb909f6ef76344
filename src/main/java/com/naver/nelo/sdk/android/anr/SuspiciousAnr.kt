/*
 * Serializable record pairing an optional log with a process id, printed as " pid = …, log = …".
 */
package com.naver.nelo.sdk.android.anr

import com.naver.nelo.sdk.android.log.Log

import java.io.Serializable

internal data class SuspiciousAnr(
    val log: Log?,
    val pid: Int
) : Serializable {

    override fun toString(): String {
        return " pid = $pid, log = $log"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
