package mapper

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.network.model.AdditionalUserInfo
import com.navercorp.nid.login.network.model.LoginInfo
import com.navercorp.nid.login.network.model.OAuth
import com.navercorp.nid.login.network.model.RSAKey

/** The web page screen's OAuth answer as the SDK's LoginResult. */
object OAuthResponseMapper {
    fun map(response: NidWebBrowserOAuthResponse?): LoginResult? {
        response ?: return null
        return LoginResult().apply {
            with(response.loginInfo) {
                setLoginResultData(LoginInfo(issueDateType, code, text, title, inappView, redirectUrl, timestamp))
            }
            with(response.userInfo) {
                setLoginResultData(AdditionalUserInfo(id, idNo, idType, junior, nbpterms, privateSign, birthday,
                    adult, confidentialId, realName, isGroup, null))
            }
            response.oauth?.let { setLoginResultData(OAuth(it.token, it.tokenSecret)) }
            response.rsaKey?.let { setLoginResultData(RSAKey(it.nvalue, it.evalue, it.keyName)) }
        }
    }
}
