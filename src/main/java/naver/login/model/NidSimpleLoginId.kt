/*
 * Holds a full ID with its login state and token creation time.
 */
package naver.login.model

data class NidSimpleLoginId(
    val fullId: String,
    val isLoggedIn: Boolean,
    val hasSimpleLoginToken: Boolean,
    val tokenCreatedTimeStamp: Long
)
