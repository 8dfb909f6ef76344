/*
 * Bundles optional login, user, OAuth and RSA key results together.
 */
package naver.login.model

data class NidLoginResult(
    val loginInfo: NidLoginInfo?,
    val userInfo: NidUserInfo?,
    val oauth: NidOAuth?,
    val rsaKey: NidRSAKey?
)
