package com.navercorp.nid.login.network.repository

import java.net.URLEncoder
import java.security.SecureRandom

/**
 * Builds the signed query strings of the sign-in requests: parameters are kept in the order they
 * are put (callers put them sorted), values already in their encoded form, and joined as
 * "k=v&k2=v2"; absent values are left out.
 */
object SignatureEncoder {
    private const val NONCE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz123456789"
    private val random = SecureRandom()

    /** Puts the value only when there is one. */
    @JvmStatic
    fun putOptional(params: MutableMap<String, String?>, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            params[key] = value
        }
    }

    @JvmStatic
    fun putParameter(params: MutableMap<String, String?>, key: String, value: String?) = putOptional(params, key, value)

    /** A random text of length letters and digits. */
    @JvmStatic
    fun nonce(length: Int): String {
        val out = StringBuilder(length)
        repeat(length) { out.append(NONCE_LETTERS[random.nextInt(NONCE_LETTERS.length)]) }
        return out.toString()
    }

    @JvmStatic
    fun toQueryString(params: Map<String, String?>): String =
        params.filterValues { it != null }.entries.joinToString("&") { "${it.key}=${it.value}" }

    @JvmStatic
    fun buildSignatureBase(params: Map<String, String?>): String = toQueryString(params)

    /** OAuth percent-encoding (RFC 3986): spaces as %20, "~" kept. */
    @JvmStatic
    fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    @JvmStatic
    fun encodeString(value: String): String = encode(value)
}
