/*
 * Login outcome details with helpers that classify the result code.
 */
package naver.login.model

import com.navercorp.nid.login.api.model.LoginResult

data class NidLoginInfo(
    val issueDateType: String,
    val code: LoginResult.LoginResultType,
    val text: String?,
    val title: String?,
    val inAppView: String?,
    val redirectUrl: String?,
    val serverTimestamp: String,
    val deviceTimestamp: String
) {
    fun hasInternalError(): Boolean {
        return this.code.isInternalErrorOccured
    }

    /**
     * Excludes internal errors, so a code that is neither a success nor an internal error counts
     * as a failure.
     */
    fun isLoginFailure(): Boolean {
        return !this.code.isLoginSuccess && !this.code.isInternalErrorOccured
    }

    fun isLoginSucceeded(): Boolean {
        return this.code.isLoginSuccess
    }
}
