/*
 * Holds a token and a token secret, both of which may be null.
 */
package naver.login.model

data class NidOAuth(val token: String?, val tokenSecret: String?)
