/*
 * Overwrites each byte of a non-null array in place with the space character code.
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep

@Keep
fun ByteArray?.clear() {
    this?.let {
        val whiteSpace = ' '.code.toByte()
        for (i in it.indices) {
            it[i] = whiteSpace
        }
    }
}
