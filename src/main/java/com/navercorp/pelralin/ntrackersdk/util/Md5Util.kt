/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal text.
 */
package com.navercorp.pelralin.ntrackersdk.util

import java.math.BigInteger
import java.security.MessageDigest

class Md5Util {
    companion object {
        fun md5Hex(input: String): String {
            val md = MessageDigest.getInstance("MD5")
            return BigInteger(1, md.digest(input.toByteArray())).toString(16)
        }
    }
}
