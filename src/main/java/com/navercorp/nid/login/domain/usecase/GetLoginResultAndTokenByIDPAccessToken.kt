/*
 * Logs in with an access token issued by an external identity provider. The provider type,
 * provider user id and access token are either read from the returning Intent and stored through
 * the LoginHandler, or, when saveToPreference is false, read back from it, so the same call can
 * replay a stored provider login. These values, device and OS details, an optional OTP and a
 * random nonce go into a parameter map. The map is HMAC-signed with the class key and no token
 * secret, then sent with a provider-specific entry point label through loginWithEntryPoint.
 */
package com.navercorp.nid.login.domain.usecase

import android.content.Intent
import android.os.Build
import auth.LoginHandler
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.SignatureEncoder
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import naver.login.model.NidLoginResult
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

internal class GetLoginResultAndTokenByIDPAccessToken constructor(private val repository: LoginHandler) {

    enum class Type(val version: String) {
        JSON("2.7")
    }

    suspend fun loginByIdpAccessToken(
        id: String,
        saveToPreference: Boolean,
        requestingUpdateUserInfo: Boolean,
        data: Intent?,
        otp: String?,
        deviceId: String,
        locale: String
    ): NidLoginResult {
        // Each name falls back to "noname" if encoding throws. The OS name is "Android" plus the
        // release with whitespace removed, so release "14" gives "Android14".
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

        // values come from the intent and are stored, or are read back from the repository
        val idpType: NidIDPType
        if (saveToPreference) {
            idpType = NidIDPType.from(data?.getStringExtra("SNS_NAME"))
            repository.loginWithProvider(idpType.toString())
        } else {
            idpType = repository.getIdpType()
        }

        val idpId: String?
        if (saveToPreference) {
            idpId = data?.getStringExtra("SNS_ID")
            repository.selectUser(idpId)
        } else {
            idpId = repository.getIdpId()
        }

        var encodedAccessToken: String? = null
        if (saveToPreference) {
            val accessTokenString = data?.getStringExtra("SNS_TOKEN")
            try {
                // A missing SNS_TOKEN extra makes URLEncoder.encode throw on null. The catch logs
                // it, and null is then stored and sent as access_token.
                encodedAccessToken = URLEncoder.encode(accessTokenString, "UTF-8")
            } catch (e: Throwable) {
                NidLog.e("GetLoginResultAndTokenByIDPAccessToken", "encoding failed, msg:${e.message}")
            }
            repository.setAccessToken(encodedAccessToken)
        } else {
            encodedAccessToken = repository.getAccessToken()
        }

        // The id token is only taken from the Intent on the saving path. The stored path, or a
        // missing extra, sends an empty string.
        val idToken = (if (saveToPreference) data?.getStringExtra("SNS_ID_TOKEN") else null) ?: ""

        NidCookieManager.getInstance().getNidCookie(true)
        // Any provider type other than the three listed is tagged "undefined".
        val entryPointProperty = NidLoginEntryPoint(
            when (idpType) {
                NidIDPType.GOOGLE -> "model_idp_google"
                NidIDPType.LINE -> "model_idp_line"
                NidIDPType.FACEBOOK -> "model_idp_facebook"
                else -> "undefined"
            }
        ).payload

        val parameters = mutableMapOf<String, String?>()

        val uniqueID = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        parameters["access_token"] = encodedAccessToken
        parameters["app_id"] = uniqueID

        // change_status is present only when a user info update is requested, so the signature
        // base differs between the two cases.
        if (requestingUpdateUserInfo) {
            parameters["change_status"] = "need_update"
        }

        parameters["device"] = modelName.replace(" ", "")
        SignatureEncoder.putParameter(parameters, "device_id", deviceId)
        SignatureEncoder.putParameter(parameters, "id_token", idToken)
        // The enum name is lowercased, so GOOGLE becomes "google".
        parameters["idp_cd"] = idpType.name.lowercase()
        SignatureEncoder.putParameter(parameters, "idp_id", idpId)

        parameters["locale"] = locale
        parameters["mode"] = "req_sns_xauth"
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

        for (i in 0..19) {
            oauthNonce.append(seed[r.nextInt(seed.size)])
        }
        parameters["oauth_nonce"] = oauthNonce.toString()

        parameters["oauth_signature_method"] = "HMAC_SHA1"
        parameters["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp(NidAppContext.ctx)
        parameters["oauth_version"] = "1.0"
        parameters["os"] = osName

        SignatureEncoder.putParameter(parameters, "otp", otp)
        parameters["smart_LEVEL"] = "-1"
        parameters["svc"] = NaverLoginSdk.serviceCode
        parameters["version"] = Type.JSON.version

        val param = SignatureEncoder.buildSignatureBase(parameters)

        // The token secret is null here because this request carries no oauth_token. Every
        // parameter above, including the optional ones, is in the base.
        val oauthSignature = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            param, hmacKey, null
        )
        // oauth_signature is put after the base is built, so it is not signed itself.
        parameters["oauth_signature"] = oauthSignature
        // id is passed apart from the signed map, together with the entry point payload.
        return repository.loginWithEntryPoint(id, entryPointProperty, parameters)

    }

    companion object {
        private const val consumerKey = "YOUR_CONSUMER_KEY"
        private const val hmacKey = "YOUR_HMAC_KEY"
    }
}
