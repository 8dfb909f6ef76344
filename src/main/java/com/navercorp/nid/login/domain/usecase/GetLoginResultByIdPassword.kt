/*
 * Sends an id and password login in which the password is RSA-encrypted with a server-provided key
 * rather than HMAC-signed. The key's nonce header, modulus and exponent feed
 * Encrypt.encryptPassword, and the key name travels as encnm. The resulting map goes with the raw
 * id to LoginHandler.checkIdLogin.
 */
package com.navercorp.nid.login.domain.usecase

import auth.LoginHandler
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.network.repository.SignatureEncoder
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.NidAppContext
import naver.login.model.NidLoginResult
import naver.login.model.NidRSAKey
import java.util.Locale

internal class GetLoginResultByIdPassword constructor(
    private val repository: LoginHandler
) {
    enum class Type(val version: String) {
        JSON("2.7")
    }

    suspend fun loginByIdPassword(
        id: String,
        password: String,
        rsaKey: NidRSAKey, deviceId: String,
        otp: String?,
        locale: String,
        isAutoLogin: Boolean,
    ): NidLoginResult {

        val ridOfNaverEmail = NaverAccount.getRidOfNaverEmail(id)
        // won signs are replaced with backslashes
        val encryptedCredential = password.replace('￦', '\\').replace('₩', '\\')

        // The modulus is lowercased with Locale.ROOT, so the hex string does not depend on the
        // device locale.
        val encryptedResult = Encrypt().encryptPassword(
            rsaKey.nonceHeader, ridOfNaverEmail, encryptedCredential,
            rsaKey.n.lowercase(Locale.ROOT),
            rsaKey.e
        )

        ApplicationUtil.getUserAgent(NidAppContext.ctx)
        NidCookieManager.getInstance().getNidCookie(true)

        NidLoginEntryPoint(
            "modal_normal"
        ).payload

        val parameters = mutableMapOf<String, String?>()

        parameters["encpw"] = encryptedResult.encryptedPassword
        parameters["encnm"] = rsaKey.key
        parameters["enctp"] = "2"
        parameters["svctype"] = "131072"
        parameters["smart_LEVEL"] = "-1"
        parameters["requireinfo"] = "url"
        // ca and cs are always put as empty strings.
        SignatureEncoder.putParameter(parameters, "ca", "")
        SignatureEncoder.putParameter(parameters, "cs", "")
        SignatureEncoder.putParameter(parameters, "device_id", deviceId)
        SignatureEncoder.putParameter(parameters, "svc", NaverLoginSdk.serviceCode)
        SignatureEncoder.putParameter(parameters, "otp", otp)
        parameters["version"] = Type.JSON.version

        // nvlong is sent only for auto-login, unlike the token-based calls, which always set it.
        if (isAutoLogin) {
            parameters["nvlong"] = "on"
        }

        if (!locale.contains("ko")) {
            parameters["locale"] = locale
        }

        SignatureEncoder.putParameter(
            parameters, "app_id",
            ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        )
        parameters["network"] = NidNetworkUtil.state

        // Unlike the signed use cases, no nonce, timestamp or oauth_signature is added before
        // sending.
        return repository.checkIdLogin(id, parameters)

    }

    companion object {
        private const val consumerKey = "YOUR_CONSUMER_KEY"
    }

}
