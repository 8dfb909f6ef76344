/*
 * Builds and sends one signed request that trades a login token for a join xauth response.
 * requestJoinXauth gathers the device, locale, network and application identifiers and adds a
 * fresh 20-character nonce and a timestamp. It signs the whole parameter map's query string
 * through NidHmac and hands the map, with the signature added, to the remote data source. It
 * returns that source's response unchanged.
 */
package login

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.SignatureEncoder
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NetworkState

import repository.NidWebBrowserRepository

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

class JoinXauthRepository(
    private val remote: NidWebBrowserDataSource,
) : NidWebBrowserRepository {

    /**
     * Computed once per instance as the device model with all whitespace removed and then
     * URL-encoded; it falls back to "noname" if the encoding is not supported.
     */
    private val deviceName: String = try {
        URLEncoder.encode(
            String.format("%s", android.os.Build.MODEL).replace("\\s".toRegex(), ""),
            LoginDefine.ENCODE_MODE_URL
        )
    } catch (e: UnsupportedEncodingException) {
        "noname"
    }

    override suspend fun requestJoinXauth(loginToken: String): NidWebBrowserOAuthResponse? {
        val ctx = NidAppContext.ctx
        val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(ctx)
        val applicationId = ApplicationUtil.getUniqueApplicationId("YOUR_CONSUMER_KEY", deviceId)
        val deviceName = this.deviceName.replace(" ", "")
        val countryCode: String = DeviceUtil.getLocale(ctx)
        val network: String = NetworkState.getNetworkState(ctx)
        val sb = StringBuffer()
        val randomNum = SecureRandom()
        // The alphabet has 61 symbols: both letter cases plus the digits 1 to 9, with no 0. Twenty
        // SecureRandom draws from it make the nonce.
        val letters = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9".split(",")
        for (i in 0..19) {
            sb.append(letters[randomNum.nextInt(letters.size)])
        }
        val nonce = sb.toString()
        val timestamp = DeviceUtil.getCorrectedTimeStamp(ctx)
        // The OS field is a value such as "Android13", with whitespace stripped and URL-encoded,
        // or "noname" if encoding fails.
        val version: String = try {
            URLEncoder.encode(
                String.format("Android%s", android.os.Build.VERSION.RELEASE).replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL
            )
        } catch (e: UnsupportedEncodingException) {
            "noname"
        }

        // mutableMapOf keeps insertion order, and the keys go in alphabetically, so iterating the
        // map yields them sorted. oauth_signature is added only after signing, so it is never part
        // of its own base string.
        val signatureBaseMao = mutableMapOf<String, String>().apply {
            put("access_token", loginToken)
            put("app_id", applicationId)
            put("device", deviceName)
            put("device_id", deviceId)
            put("locale", countryCode)
            put("mode", "req_join_xauth")
            put("network", network)
            put("nvlong", "on")
            put("oauth_consumer_key", "YOUR_CONSUMER_KEY")
            put("oauth_nonce", nonce)
            put("oauth_signature_method", "HMAC_SHA1")
            put("oauth_timestamp", timestamp)
            put("oauth_version", "1.0")
            put("os", version)
            put("smart_LEVEL", "-1")
            put("statistics", "post_join")
            put("svc", LoginDefine.SVC)
            put("version", "2.7")
        }
        signatureBaseMao["oauth_signature"] =
            NidHmac.loginHmacSignatureWithoutUrlEncoder(SignatureEncoder.toQueryString(signatureBaseMao), "YOUR_CONSUMER_SECRET", null).orEmpty()
        // Returns whatever the data source yields, which may be null.
        return remote.getLoginResult(signatureBaseMao)
    }
}
