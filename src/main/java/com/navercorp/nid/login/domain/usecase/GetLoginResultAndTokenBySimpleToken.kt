/*
 * Logs in again with the token and token secret already stored for an account id.
 * NidAccountManager supplies both values. The token goes into the signed parameters as
 * oauth_token, and the secret is the second HMAC input beside the class key. The request is tagged
 * with the simple-login entry point, can carry an optional statistics reason, and then goes to
 * LoginHandler.loginWithEntryPoint.
 */
package com.navercorp.nid.login.domain.usecase

import android.os.Build
import auth.LoginHandler
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.SignatureEncoder
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import naver.login.model.NidLoginResult
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

internal class GetLoginResultAndTokenBySimpleToken constructor(private val repository: LoginHandler) {

    enum class Type(val version: String) {
        JSON("2.7")
    }

    suspend fun loginBySimpleToken(
        id: String, deviceId: String, locale: String,
        reasonForStatistics: LoginRequestReasonForStatistics?
    ): NidLoginResult {
        // modal_simple_login
        val entryPointProperty = NidLoginEntryPoint(MODAL_SIMPLE_LOGIN).payload

        // Either value may be null when nothing is stored for id. A null token leaves oauth_token
        // null, and a null secret is passed straight to the HMAC helper.
        val token = NidAccountManager.getToken(id)
        val tokenSecret = NidAccountManager.getTokenSecret(id)

        var modelName = "noname"
        try {
            modelName = URLEncoder.encode(
                String.format("%s", Build.MODEL).replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (ignored: UnsupportedEncodingException) {
        }

        var osName = "noname"
        try {
            osName = URLEncoder.encode(
                String.format("Android%s", Build.VERSION.RELEASE).replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (ignored: UnsupportedEncodingException) {
        }

        val parameters = mutableMapOf<String, String?>()

        val uniqueID = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        parameters["app_id"] = uniqueID

        parameters["device"] = modelName.replace(" ", "")
        SignatureEncoder.putParameter(parameters, "device_id", deviceId)

        // Locale is left out for any value containing "ko": "ko_KR" sends nothing, while "en_US"
        // is sent.
        if (!locale.contains("ko")) {
            parameters["locale"] = locale
        }

        parameters["mode"] = "req_xauth"
        parameters["network"] = NidNetworkUtil.state
        parameters["nvlong"] = "on"
        parameters["oauth_consumer_key"] = consumerKey

        // 20-character random nonce
        val oauthNonce = StringBuffer()
        val r = SecureRandom()
        val seed =
            "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9".split(
                ","
            ).toTypedArray()

        // The loop takes twenty characters from the 61-entry seed, using a fresh SecureRandom on
        // each call.
        for (i in 0..19) {
            oauthNonce.append(seed[r.nextInt(seed.size)])
        }
        parameters["oauth_nonce"] = oauthNonce.toString()

        parameters["oauth_signature_method"] = "HMAC_SHA1"
        parameters["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp(NidAppContext.ctx)
        parameters["oauth_token"] = if (token != null) SignatureEncoder.encodeString(token) else null
        parameters["oauth_version"] = "1.0"
        parameters["os"] = osName

        parameters["smart_LEVEL"] = "-1"
        // reasonForStatistics?.value is null when no reason is given, and putParameter decides how
        // that null is handled.
        SignatureEncoder.putParameter(parameters, "statistics", reasonForStatistics?.value)
        parameters["svc"] = NaverLoginSdk.serviceCode

        parameters["version"] = Type.JSON.version

        // The signature base covers every entry put so far. oauth_signature is added afterward and
        // so stays outside it.
        val param = SignatureEncoder.buildSignatureBase(parameters)

        val oauthSignature = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            param, hmacKey,
            tokenSecret
        )
        parameters["oauth_signature"] = oauthSignature

        return repository.loginWithEntryPoint(id, entryPointProperty, parameters)
    }

    companion object {
        private const val consumerKey = "YOUR_CONSUMER_KEY"
        private const val hmacKey = "YOUR_HMAC_KEY"
        private const val MODAL_SIMPLE_LOGIN = "modal_simple_login"
    }
}
