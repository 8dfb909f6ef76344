/*
 * Pairs optional login info and user info for token deletion.
 */
package naver.login.model

data class NidDeleteToken(val loginInfo: NidLoginInfo?, val userInfo: NidUserInfo?)
