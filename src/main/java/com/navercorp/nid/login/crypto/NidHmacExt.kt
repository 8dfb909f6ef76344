/*
 * Builds OAuth-style HMAC-SHA1 signatures from a request string and a consumer/token secret pair.
 * Both functions sign the same value, "GET&" plus the URL-encoded fixed endpoint plus "&" plus the
 * URL-encoded url argument. They differ only in the last step: the first URL-encodes the Base64
 * signature for use inside a query string, and the second returns the raw Base64 text.
 */
package com.navercorp.nid.login.crypto

import android.util.Base64
import androidx.annotation.Keep
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.network.repository.SignatureEncoder
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * To get oauth signature
 */
@Keep
@Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun NidHmac.loginHmacSignature(
    url: String?,
    consumerSecret: String?,
    tokenSecret: String?,
): String? {

    // With no url or no consumer secret there is nothing to sign, so null is returned before any
    // key or Mac is created.
    if (url == null || consumerSecret == null) {
        return null
    }

    // The key is the encoded consumer secret followed by "&", and then the encoded token secret
    // when one is given; a null token secret still leaves the trailing "&".
    val macStr = buildString {
        append(SignatureEncoder.encode(consumerSecret))
        append("&")
        if (tokenSecret != null) {
            append(SignatureEncoder.encode(tokenSecret))
        }
    }


    val encodedEndpoint = URLEncoder.encode(
        "https://nid.naver.com/naver.oauth",
        LoginDefine.ENCODE_MODE_URL
    )
    val encodedUrl = URLEncoder.encode(url, LoginDefine.ENCODE_MODE_URL)
    val key = SecretKeySpec(macStr.toByteArray(StandardCharsets.UTF_8), "HmacSHA1")
    val mac = Mac.getInstance("HmacSHA1")
    mac.init(key)
    // The url argument fills the third segment of the base string after being URL-encoded a second
    // time, separate from any encoding its own query parts already carry.
    val value = "GET&${encodedEndpoint}&${encodedUrl}"
    val rawHmac =
        mac.doFinal(value.toByteArray(StandardCharsets.UTF_8))
    // HmacSHA1 yields 20 bytes, which Base64 turns into 28 characters ending in one "=". NO_WRAP
    // keeps a line break out of the signature.
    val signatureString = Base64.encodeToString(rawHmac, Base64.NO_WRAP)
    // Base64 output can hold "+", "/" and "=", so URL-encoding turns them into %2B, %2F and %3D
    // before the value goes into a URL.
    return URLEncoder.encode(signatureString, LoginDefine.ENCODE_MODE_URL)
}

/**
 * Same signing steps as loginHmacSignature, but it declares no checked exceptions for Java callers
 * and leaves the result unencoded.
 */
@Keep
fun NidHmac.loginHmacSignatureWithoutUrlEncoder(
    url: String?,
    consumerSecret: String?,
    tokenSecret: String?,
): String? {

    if (url == null || consumerSecret == null) {
        return null
    }

    val macStr = buildString {
        append(SignatureEncoder.encode(consumerSecret))
        append("&")
        if (tokenSecret != null) {
            append(SignatureEncoder.encode(tokenSecret))
        }
    }


    val encodedEndpoint = URLEncoder.encode(
        "https://nid.naver.com/naver.oauth",
        LoginDefine.ENCODE_MODE_URL
    )
    val encodedUrl = URLEncoder.encode(url, LoginDefine.ENCODE_MODE_URL)
    val key = SecretKeySpec(macStr.toByteArray(StandardCharsets.UTF_8), "HmacSHA1")
    val mac = Mac.getInstance("HmacSHA1")
    mac.init(key)
    val value = "GET&${encodedEndpoint}&${encodedUrl}"
    val rawHmac =
        mac.doFinal(value.toByteArray(StandardCharsets.UTF_8))
    val signatureString = Base64.encodeToString(rawHmac, Base64.NO_WRAP)
    // The Base64 text is returned as is, so a caller placing it in a URL must encode it there.
    return signatureString
}
