package rsa

import android.content.Context
import com.navercorp.nid.login.network.repository.SignatureEncoder

/**
 * The sign-in server's password key as stored: its name, exponent (keyVersion) and modulus
 * (publicKey), in hex ("" when none is kept). sessionKey is a fresh random text that goes in front
 * of the id and password, so that two encryptions of one password differ.
 */
class RsaKey(
    private val context: Context,
    keyName: String?,
    eValue: String?,
    nValue: String?,
) {
    val keyName: String = keyName.orEmpty()
    val keyVersion: String = eValue.orEmpty()
    val publicKey: String = nValue.orEmpty()
    val sessionKey: String = SignatureEncoder.nonce(16)

    val isValid: Boolean
        get() = keyName.isNotEmpty() && keyVersion.isNotEmpty() && publicKey.isNotEmpty()
}
