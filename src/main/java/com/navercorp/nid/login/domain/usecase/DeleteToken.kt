/*
 * Builds and signs the request that revokes a login token, unless an already-removed account makes
 * the call unneeded. deleteToken first runs an optional gate on the account authenticator and the
 * battery optimization state. It then fills a parameter map with device, OAuth and service values,
 * signs that map with HMAC using the class key and the token secret, and hands it to
 * LoginHandler.loginWithParameters. The signature covers only what is in the map when it is
 * computed, so the order of those steps matters.
 */
package com.navercorp.nid.login.domain.usecase

import android.content.pm.PackageManager
import android.os.Build
import auth.LoginHandler
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.SignatureEncoder
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.utils.NidSystemInfo
import naver.login.model.NidDeleteToken
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

internal class DeleteToken constructor(
    private val repository: LoginHandler
) {

    /**
     * This is the only constant, and its version string is sent as the version parameter.
     */
    enum class Type(val version: String) {
        JSON("2.7")
    }

    suspend fun deleteToken(
        token: String,
        tokenSecret: String?,
        deviceId: String,
        isAlreadyRemoveAccount: Boolean,
    ): NidDeleteToken {

        // The labelled run lets return@check leave just this gate and fall through to sending the
        // request, while a plain return ends deleteToken with an empty result and no network call.
        if (isAlreadyRemoveAccount) run check@{
            val ctx = NidAppContext.ctx
            val packageName =
                NidAccountManager.getAuthenticatorPackageName(ctx)

            if (packageName.equals("com.nhn.android.search", ignoreCase = true)) {
                try {
                    val info = ctx.packageManager.getPackageInfo(
                        "com.nhn.android.search",
                        0
                    )
                    val currentVersion = info.versionCode
                    // below this version the request is sent without the remaining checks
                    if (currentVersion < 475) return@check
                } catch (e: Throwable) {
                    // Only a missing package is logged; any other Throwable is swallowed. In both
                    // cases the gate goes on to the app-name and battery checks.
                    if (e is PackageManager.NameNotFoundException)
                        NidLog.w("NidLoginLocalDataSource", e)
                }
            }

            val currentAppName = AppUtil.getApplicationName(ctx)
            val isAuthenticator = currentAppName == packageName

            val batteryOp = NidSystemInfo.isBatteryOptimization()

            // The request goes out past this point only when battery optimization is reported on
            // and the app name differs from the authenticator package. For example, battery
            // optimization off yields NidDeleteToken(null, null) at once.
            if (!batteryOp || isAuthenticator) return NidDeleteToken(null, null)
        }

        // Whitespace is stripped from the model before URL encoding, and the name stays "noname"
        // if encoding throws.
        var modelName = "noname"
        try {
            modelName = URLEncoder.encode(
                String.format("%s", Build.MODEL).replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (ignored: UnsupportedEncodingException) {
        }

        // mutableMapOf keeps insertion order, and keys are added here in alphabetical order, which
        // is the order buildSignatureBase receives them in.
        val parameters = mutableMapOf<String, String?>()

        val uniqueID = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        parameters["app_id"] = uniqueID
        parameters["device"] = modelName.replace(" ", "")
        SignatureEncoder.putParameter(parameters, "device_id", deviceId)
        parameters["mode"] = "del_xauth"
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

        // 0..19 is inclusive, giving 20 picks, each taken from the 61 entries of seed.
        for (i in 0..19) {
            oauthNonce.append(seed[r.nextInt(seed.size)])
        }
        parameters["oauth_nonce"] = oauthNonce.toString()

        parameters["oauth_signature_method"] = "HMAC_SHA1"
        parameters["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp(NidAppContext.ctx)
        parameters["oauth_token"] = SignatureEncoder.encodeString(token)
        parameters["oauth_version"] = "1.0"
        parameters["smart_LEVEL"] = "-1"
        parameters["svc"] = NaverLoginSdk.serviceCode
        parameters["version"] = Type.JSON.version

        // The base is built from every parameter put so far. tokenSecret, which may be null, then
        // goes with the class key into the HMAC helper.
        val param = SignatureEncoder.buildSignatureBase(parameters)

        val oauthSignature = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            param, hmacKey,
            tokenSecret
        )
        // oauth_signature is added after signing, so it is not part of its own base, and any
        // parameter put after this line would also go unsigned.
        parameters["oauth_signature"] = oauthSignature

        return repository.loginWithParameters(parameters)
    }

    companion object {
        private const val consumerKey = "YOUR_CONSUMER_KEY"
        private const val hmacKey = "YOUR_HMAC_KEY"
    }
}
